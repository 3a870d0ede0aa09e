/*
 * Declares a type with no fields or methods.
 */
package com.jalrerio.yuanho.util;

public final class SceneWhitelistGuide {
}
