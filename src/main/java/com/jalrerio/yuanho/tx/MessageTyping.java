/*
 * Declares an empty class with no fields or methods.
 */
package com.jalrerio.yuanho.tx;

public class MessageTyping {
}
