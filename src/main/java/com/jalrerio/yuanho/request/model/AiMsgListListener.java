/*
 * Handles the reply to the AI message list request. onSuccess reads the whole body as a
 * CommonResult to get the status code. Only code 10000 counts as success. On success the array at
 * data.list is read into AiChatMsgBean items and wrapped in a ShareResult tagged getAiMsgList.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.AiChatMsgBean;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** AI 消息列表的响应处理，没有回调对象 */
class AiMsgListListener implements RequestUtils.ResponseListener {
   @Override
   public void onSuccess(String json) {
      CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
      if (commonResult.getCode() == 10000) {
         // The two getJsonString calls step into data and then into list, so the array must sit at
         // data.list to be read here.
         ArrayList<AiChatMsgBean> listBeans = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"), new TypeToken<ArrayList<AiChatMsgBean>>() {
         });
         ShareResult shareResult = new ShareResult();
         shareResult.setAiChatMsgBeans(listBeans);
         shareResult.setFunctionName("getAiMsgList");
         throw null;
      } else {
         commonResult.getCode();
         commonResult.getMessage();
         throw null;
      }
   }

   @Override
   public void onFailure(String errorMsg) {
      throw null;
   }
}
