package com.jalrerio.yuanho.util;

/**
 * The type of the app's image loader (ImageLoaderUtil). Callers use the loader's own methods, so
 * the type declares none.
 */
public interface ImageLoaderInterface {
}
