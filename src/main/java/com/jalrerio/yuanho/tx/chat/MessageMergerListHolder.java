/*
 * Static slots pairing one SDK message with a title string.
 */
package com.jalrerio.yuanho.tx.chat;

import com.tencent.imsdk.v2.V2TIMMessage;

public final class MessageMergerListHolder {

    public static V2TIMMessage message;

    public static String mergerTitle;
}
