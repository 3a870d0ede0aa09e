/*
 * Single static slot holding a raw list of reply messages.
 */
package com.jalrerio.yuanho.tx.chat;

import java.util.ArrayList;

public final class MessageReplyListHolder {

    public static ArrayList replyMessages;
}
