// Stand-in for the Tencent cloud speech SDK's QCloudFileRecognitionParams (not served): the
// request that creates a recording-file recognition task.
package com.tencent.cloud.qcloudasrsdk.filerecognize.param;

import java.util.HashMap;
import java.util.Map;

public class QCloudFileRecognitionParams extends QCloudCommonParams {
    public static String interfaceAction() {
        return "CreateRecTask";
    }

    @Override
    public Map thisInterfaceParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("EngineModelType", "16k_zh");
        params.put("ChannelNum", 1);
        params.put("ResTextFormat", 0);
        params.put("SourceType", 0);
        return params;
    }

    @Override
    public String getAction() {
        return interfaceAction();
    }

    @Override
    protected String serviceHost() {
        return "asr.tencentcloudapi.com";
    }
}
