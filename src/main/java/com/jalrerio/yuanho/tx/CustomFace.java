/*
 * Declares an empty public class that has no fields or methods.
 */
package com.jalrerio.yuanho.tx;

public class CustomFace {
}
