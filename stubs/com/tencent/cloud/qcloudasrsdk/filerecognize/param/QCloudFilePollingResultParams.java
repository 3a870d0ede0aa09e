// Stand-in for the Tencent cloud speech SDK's QCloudFilePollingResultParams (not served): asks for
// the state of a recognition task.
package com.tencent.cloud.qcloudasrsdk.filerecognize.param;

import java.util.HashMap;
import java.util.Map;

public class QCloudFilePollingResultParams extends QCloudCommonParams {
    private long taskId;

    public static QCloudCommonParams defaultRequestParams() {
        return new QCloudFilePollingResultParams();
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getTaskId() {
        return taskId;
    }

    @Override
    public Map thisInterfaceParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("TaskId", taskId);
        return params;
    }

    @Override
    public String getAction() {
        return "DescribeTaskStatus";
    }

    @Override
    protected String serviceHost() {
        return "asr.tencentcloudapi.com";
    }
}
