package com.netease.lava.nertc.sdk.video;

/**
 * video frame 叠加配置
 *
 */
public class NERtcVideoExternalBlendConfig {
    /**
     * 叠加图片在 targetFrame 中的相对位置
     */
    public float x = 0.0f;

    /**
     * 叠加图片在 targetFrame 中的相对位置
     */
    public float y = 0.0f;

    /**
     * 叠加图片在 targetFrame 中的相对大小
     */
    public float w = 0.0f;

    /**
     * 叠加图片在 targetFrame 中的相对大小
     */
    public float h = 0.0f;

    /**
     * overlay是否镜像
     */
    public boolean mirror = false;

    /**
     * 叠加图片是否在targetFrame外
     */
    public boolean overlay = false;

    /**
     * 叠加模式
     */
    public int scaleMode = 0;

    /**
     * 背景色 16进制整数，例如0x30aad0
     */
    public int bgColor = 0;

    /**
     * Every field defaults to zero or false, so an unset config has w=h=0. bgColor prints in
     * decimal, so 0x30aad0 shows as 3189456.
     */
    @Override
    public String toString() {
        return "NERtcVideoExternalBlendConfig{" +
                "x=" + x +
                ", y=" + y +
                ", w=" + w +
                ", h=" + h +
                ", mirror=" + mirror +
                ", overlay=" + overlay +
                ", scaleMode=" + scaleMode +
                ", bgColor=" + bgColor +
                '}';
    }
}
