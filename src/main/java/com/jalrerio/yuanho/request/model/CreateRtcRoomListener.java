/*
 * Parses the create-RTC-room response. On code 10000 it copies the channel name, cid, task id,
 * data id and safety flag from data into a UserResult tagged "createRtcRoom", along with the
 * server's code and message. Other codes and transport failures go to onError.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class CreateRtcRoomListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public CreateRtcRoomListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        int code = commonResult.getCode();
        if (code == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            String channelName = JsonUtils.getJsonString(data, "channel_name");
            // cid stays 0 whenever the field does not parse as a long, since the parse error is
            // swallowed; for example "abc" gives 0.
            long cid = 0;
            try {
                cid = Long.parseLong(JsonUtils.getJsonString(data, "cid"));
            } catch (Exception e) {
            }
            UserResult ur = new UserResult();
            ur.setRtcChannelName(channelName);
            ur.setRtcCid(cid);
            ur.setRtcTaskId(JsonUtils.getJsonString(data, "task_id"));
            ur.setRtcDataId(JsonUtils.getJsonString(data, "data_id"));
            // Only the text "true", in any letter case, sets the flag; "1" or any other value
            // leaves it false.
            ur.setRtcSafetyTask("true".equalsIgnoreCase(JsonUtils.getJsonString(data, "safety_task")));
            ur.setFunctionName("createRtcRoom");
            ur.setCode(commonResult.getCode());
            ur.setMessage(commonResult.getMessage());
            this.callBack.onSuccess(ur);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }

    @Override
    public final void onFailure(String error) {
        this.callBack.onError(0, error);
    }
}
