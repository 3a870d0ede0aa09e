package com.jalrerio.yuanho.tx.chat.interfaces;

/**
 * Display properties (bubbles, fonts, avatar size) of a message list, read by its holders.
 */
public interface IMessageProperties {
}
