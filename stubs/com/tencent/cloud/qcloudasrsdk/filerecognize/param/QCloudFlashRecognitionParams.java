// Stand-in for the Tencent cloud speech SDK's QCloudFlashRecognitionParams (not served): one flash
// recognition of an audio file. The map holds the query parameters, and the file under "PATH".
package com.tencent.cloud.qcloudasrsdk.filerecognize.param;

import java.util.HashMap;
import java.util.Map;

public class QCloudFlashRecognitionParams extends QCloudCommonParams {
    private String path;
    private String voiceFormat = "wav";
    private String engineModelType = "16k_zh";

    public static QCloudCommonParams defaultRequestParams() {
        return new QCloudFlashRecognitionParams();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVoiceFormat(String voiceFormat) {
        this.voiceFormat = voiceFormat;
    }

    public void setEngineModelType(String engineModelType) {
        this.engineModelType = engineModelType;
    }

    @Override
    public Map thisInterfaceParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("engine_type", engineModelType);
        params.put("voice_format", voiceFormat);
        params.put("timestamp", String.valueOf(getTimestamp()));
        if (path != null) {
            params.put("PATH", path);
        }
        return params;
    }

    @Override
    public String getAction() {
        return "FlashRecognize";
    }

    @Override
    protected String serviceHost() {
        return "asr.cloud.tencent.com";
    }
}
