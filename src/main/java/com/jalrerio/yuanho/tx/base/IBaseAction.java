/*
 * Empty interface with no methods, so implementers must define nothing.
 */
package com.jalrerio.yuanho.tx.base;

public interface IBaseAction {
}
