package com.jalrerio.yuanho.tx;

/**
 * Marker for the data a chat controller hands to the message list, such as MessageInfoBean.
 */
public interface IBaseInfo {
}
