/*
 * Handles the article detail reply: on success the raw body goes to
 * ShareModel.handleCommonResponse, tagged getArticlesDetail, which reads it as a ShareResult.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestUtils;

/** 文章详情的响应处理，没有回调对象 */
class ArticlesDetailListener implements RequestUtils.ResponseListener {
   @Override
   public void onFailure(String errorMsg) {
      throw null;
   }

   @Override
   public void onSuccess(String json) {
      ShareModel.handleCommonResponse(null, json, "getArticlesDetail", null);
      throw null;
   }
}
