/*
 * Declares a final class in the util package with no members.
 */
package com.jalrerio.yuanho.util;

public final class EmulatorCheckUtil {
}
