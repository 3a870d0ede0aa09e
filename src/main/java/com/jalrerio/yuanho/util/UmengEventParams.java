/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalrerio.yuanho.util;

public final class UmengEventParams {
}
