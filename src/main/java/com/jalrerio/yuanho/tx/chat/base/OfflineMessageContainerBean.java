/*
 * Empty class with no fields or methods.
 */
package com.jalrerio.yuanho.tx.chat.base;

public class OfflineMessageContainerBean {

}
