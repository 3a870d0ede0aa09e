// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

/**
 * Fields are set only through the constructor, whereas the SDK's V2TIMCustomElem also has setters.
 */
public class V2TIMCustomElem extends V2TIMElem {
    final byte[] data;
    final String description;
    final String extension;

    V2TIMCustomElem(byte[] data, String description, String extension) {
        this.data = data;
        this.description = description;
        this.extension = extension;
    }

    public byte[] getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }
}
