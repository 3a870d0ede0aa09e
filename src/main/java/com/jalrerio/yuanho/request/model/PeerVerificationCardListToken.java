package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.VerifyCardConfigBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token for ArrayList<VerifyCardConfigBean>; subclassing TypeToken keeps the generic
 * element type that erasure would drop.
 */
class PeerVerificationCardListToken extends TypeToken<ArrayList<VerifyCardConfigBean>> {
    public PeerVerificationCardListToken() {
    }
}
