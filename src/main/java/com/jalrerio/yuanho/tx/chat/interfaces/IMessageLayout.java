package com.jalrerio.yuanho.tx.chat.interfaces;

/**
 * A message list view.
 */
public interface IMessageLayout {
    void scrollToEnd();
}
