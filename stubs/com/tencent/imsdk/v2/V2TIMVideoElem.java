// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import java.util.UUID;

public class V2TIMVideoElem extends V2TIMElem {
    final String videoPath;
    final String snapshotPath;
    final int duration;
    /**
     * Random per instance in this stub, unlike the SDK, which assigns the UUID on upload.
     */
    final String videoUUID = UUID.randomUUID().toString();
    final int[] snapshotSize;

    V2TIMVideoElem(String videoPath, int duration, String snapshotPath) {
        this.videoPath = videoPath;
        this.duration = duration;
        this.snapshotPath = snapshotPath;
        this.snapshotSize = bounds(snapshotPath);
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoUUID() {
        return videoUUID;
    }

    public int getVideoSize() {
        return (int) size(videoPath);
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public int getSnapshotWidth() {
        return snapshotSize[0];
    }

    public int getSnapshotHeight() {
        return snapshotSize[1];
    }

    public void downloadVideo(String path, V2TIMDownloadCallback callback) {
        download(videoPath, path, callback);
    }
}
