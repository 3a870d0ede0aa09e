/*
 * Empty holder class with no fields or methods.
 */
package com.jalrerio.yuanho.ui.mine;

public final class VisitorMockData {}
