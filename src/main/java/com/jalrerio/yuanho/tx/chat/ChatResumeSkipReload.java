/*
 * Empty final class with no fields and no methods.
 */
package com.jalrerio.yuanho.tx.chat;

public final class ChatResumeSkipReload {
}
