/*
 * Marker interface with no methods, implemented by NoticeLayout.
 */
package com.jalrerio.yuanho.tx.chat.base;

public interface INoticeLayout {
}
