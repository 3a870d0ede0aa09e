package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.QiniuAuditItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token used by QiniuAuditListener to read data.list as an
 * ArrayList<QiniuAuditItemBean>.
 */
class QiniuAuditListToken extends TypeToken<ArrayList<QiniuAuditItemBean>> {
    public QiniuAuditListToken() {
    }
}
