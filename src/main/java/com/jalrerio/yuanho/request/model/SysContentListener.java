/*
 * Response listener for a system-content request: it reads the envelope code through JsonUtils
 * and, when the code is 10000, copies the content string from the data object into a ShellResult
 * named getSysContent.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.ShellResult;
import com.jalrerio.yuanho.util.JsonUtils;

class SysContentListener implements RequestUtils.ResponseListener {
    @Override
    public final void onFailure(String msg) {
        throw null;
    }

    @Override
    public final void onSuccess(String json) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
        int code = commonResult.getCode();
        if (code != 10000) {
            commonResult.getCode();
            commonResult.getMessage();
            throw null;
        }
        // Two lookups: data is extracted as a JSON string, then content from within it.
        String data = JsonUtils.getJsonString(json, "data");
        String content = JsonUtils.getJsonString(data, "content");
        ShellResult sysResult = new ShellResult();
        sysResult.setContent(content);
        sysResult.setFunctionName("getSysContent");
        throw null;
    }
}
