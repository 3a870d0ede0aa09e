/*
 * Static slots set before opening ForwardSelectActivity. Forward mode defaults to 1.
 */
package com.jalrerio.yuanho.tx.chat;

import java.util.ArrayList;

public final class ForwardMessageHolder {

    public static ArrayList messages;

    public static int forwardMode = 1;
}
