package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

/**
 * One entry of the music list reply. No caller reads a field yet.
 */
public class MusicBean implements Serializable {

}
