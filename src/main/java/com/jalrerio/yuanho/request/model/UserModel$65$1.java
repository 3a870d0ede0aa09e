package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.QiniuAuditItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token for the list of audit items in the audit reply.
 */
class UserModel$65$1 extends TypeToken<ArrayList<QiniuAuditItemBean>> {
    public UserModel$65$1() {
    }
}
