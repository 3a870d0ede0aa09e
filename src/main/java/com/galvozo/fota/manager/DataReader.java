/*
 * Contract for reading a sized, hashed data source by position into caller buffers.
 */
package com.galvozo.fota.manager;

import androidx.annotation.NonNull;

public interface DataReader {
    void close();

    @NonNull
    byte[] getHash();

    int getSize();

    void open();

    int read(int position, byte[] buffer, int offset, int length);
}
