/*
 * Empty interface with no methods, so implementers must define nothing.
 */
package com.jalrerio.yuanho.tx.chat;

public interface IBaseMessageSender {
}
