/*
 * Handles the hide-comment reply: on success the raw body goes to ShareModel.handleCommonResponse,
 * tagged hideComment, which reads code and message from it.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestUtils;

/** 隐藏评论的响应处理，没有回调对象 */
class HideCommentListener implements RequestUtils.ResponseListener {
   @Override
   public void onFailure(String errorMsg) {
      throw null;
   }

   @Override
   public void onSuccess(String json) {
      ShareModel.handleCommonResponse(null, json, "hideComment", null);
      throw null;
   }
}
