/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.jalrerio.yuanho.util;

public class JsonFileParser {
}
