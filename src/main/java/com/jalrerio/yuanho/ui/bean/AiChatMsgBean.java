package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

/**
 * One stored AI chat message of data.list. No caller reads a field yet.
 */
public class AiChatMsgBean implements Serializable {

}
