package com.jalrerio.yuanho.tx;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

public class TUIKitConfigs {
    public V2TIMSDKConfig sdkConfig;
    public GeneralConfig generalConfig = new GeneralConfig();

    /**
     * Created lazily on first call. The general chat settings start with their defaults
     * (no read receipts); the IM SDK settings stay null until a caller assigns them.
     */
    public static TUIKitConfigs getInstance() {
        if (instance == null) {
            instance = new TUIKitConfigs();
        }
        return instance;
    }

    public static TUIKitConfigs instance;
}
