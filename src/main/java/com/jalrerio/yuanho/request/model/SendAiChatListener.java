/*
 * Handles the reply to sending an AI chat message. The status code comes from reading the whole
 * body as a CommonResult, and only 10000 is success. On success data is read as a single
 * AiChatBean and wrapped in a ShareResult tagged sendAiChat.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.AiChatBean;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.util.JsonUtils;

/** AI 聊天发送的响应处理，没有回调对象 */
class SendAiChatListener implements RequestUtils.ResponseListener {
   @Override
   public void onSuccess(String json) {
      CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
      if (commonResult.getCode() == 10000) {
         // data is read straight into AiChatBean by JsonUtils, without the reply and audio
         // fallbacks that ShareModel.parseAiChatData applies.
         AiChatBean listBeans = (AiChatBean) JsonUtils.fromJson(JsonUtils.getJsonString(json, "data"), AiChatBean.class);
         ShareResult shareResult = new ShareResult();
         shareResult.setAiChatBean(listBeans);
         shareResult.setFunctionName("sendAiChat");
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
