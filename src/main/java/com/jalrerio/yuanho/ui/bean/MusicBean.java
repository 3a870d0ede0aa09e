package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

/**
 * One entry of the music list reply: an online track of the music screen.
 */
public class MusicBean extends MusicTrack implements Serializable {

}
