package com.jalrerio.yuanho.tx;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

public class TUIKitConfigs {
    public V2TIMSDKConfig sdkConfig;
    public GeneralConfig generalConfig;

    /**
     * Created lazily on first call, and its fields stay null until callers assign them.
     */
    public static TUIKitConfigs getInstance() {
        if (instance == null) {
            instance = new TUIKitConfigs();
        }
        return instance;
    }

    public static TUIKitConfigs instance;
}
