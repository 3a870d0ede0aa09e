package com.jalrerio.yuanho.tx;

/**
 * General chat settings read by the message holders.
 */
public class GeneralConfig {
    /** Whether own one-to-one messages show a read or unread label. */
    public boolean readReceiptEnabled;
}
