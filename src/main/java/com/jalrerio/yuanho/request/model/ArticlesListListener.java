/*
 * Handles the article list reply. The whole body is first read as a CommonResult for its code, and
 * only 10000 counts as success. On success the array at data.list becomes ArticlesBean items,
 * stored through setList in a ShareResult tagged getArticlesList.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.ArticlesBean;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** 文章列表的响应处理，没有回调对象 */
class ArticlesListListener implements RequestUtils.ResponseListener {
   @Override
   public void onFailure(String errorMsg) {
      throw null;
   }

   @Override
   public void onSuccess(String json) {
      CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
      // A 200 code goes to the else branch here, because this check compares with 10000 alone,
      // unlike ShareModel.isSuccessCode.
      if (commonResult.getCode() == 10000) {
         ArrayList<ArticlesBean> listBeans = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"), new TypeToken<ArrayList<ArticlesBean>>() {
         });
         ShareResult shareResult = new ShareResult();
         shareResult.setList(listBeans);
         shareResult.setFunctionName("getArticlesList");
         throw null;
      } else {
         commonResult.getCode();
         commonResult.getMessage();
         throw null;
      }
   }
}
