/*
 * Handles a tap on one of the two action buttons of a caught-bottle dialog. Type 0 takes the path
 * logged as "plp_reply", and any other type takes the path logged as "plp_return". Both paths
 * close the fragment's dialog first. They continue only while the fragment is attached and the
 * bottle has an id, and then send that id in a JSON body through the fragment's shellPresenter.
 * The request is chosen by whether PlpCatchDialog.isVoiceBottle reports a voice bottle. The reply
 * path then opens PlpChatActivity for the bottle's user, while the return path sets the fragment
 * state to 2 before its request.
 */
package com.jalrerio.yuanho.ui.plp;

import android.content.Intent;
import android.view.View;

import com.jalrerio.yuanho.ui.bean.BottleBean;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * type picks the branch: 0 runs the reply path, and every other value runs the return path. All
 * three fields are fixed at construction.
 */
public final class PlpBottleClickListener implements View.OnClickListener {
    public final int type;
    public final PlpFragment fragment;
    public final BottleBean bottle;

    public PlpBottleClickListener(PlpFragment plpFragment, BottleBean bottleBean, int type) {
        this.type = type;
        this.fragment = plpFragment;
        this.bottle = bottleBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // The dismiss comes before the attached and id checks, so the dialog closes even
                // when nothing else runs.
                fragment.dialog.dismiss();
                // isAdded protects requireContext and startActivity, which need an attached
                // fragment. A null bottle id skips the analytics, the request and the chat launch.
                if (fragment.isAdded() && bottle.getId() != null) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("bottle_id", String.valueOf(bottle.getId()));
                    UmengAnalytics.trackEvent(fragment.requireContext(), "plp_reply", hashMap);
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("bottle_id", bottle.getId());
                        // Voice bottles go to requestShellExchange and all others to
                        // requestShellCollect, each with the same body holding only bottle_id.
                        if (PlpCatchDialog.isVoiceBottle(bottle)) {
                            fragment.shellPresenter.requestShellExchange(jSONObject);
                        } else {
                            fragment.shellPresenter.requestShellCollect(jSONObject);
                        }
                        // The chat info is created with argument 1, and its id is the bottle's
                        // user id as a string.
                        ChatInfoBean chatInfo = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1);
                        chatInfo.setId(String.valueOf(bottle.getUserId()));
                        // Both preference flags are written before startActivity, so they are
                        // already stored when PlpChatActivity is launched.
                        PreferencesUtils.putBoolean("isXzsMsg", false);
                        PreferencesUtils.putBoolean("isPlpMsg", true);
                        Intent intent = new Intent(fragment.getActivity(), PlpChatActivity.class);
                        intent.putExtra("ChatInfo", chatInfo);
                        fragment.startActivity(intent);
                        return;
                    } catch (JSONException e) {
                        // A failed put means no request was sent and no chat was opened.
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                }
                return;
            default:
                fragment.dialog.dismiss();
                if (fragment.isAdded() && bottle.getId() != null) {
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("bottle_id", String.valueOf(bottle.getId()));
                    UmengAnalytics.trackEvent(fragment.requireContext(), "plp_return", hashMap2);
                    // The state changes before the JSON body is built, so it stays at 2 even if
                    // the put below throws.
                    fragment.setState(2);
                    JSONObject jSONObject2 = new JSONObject();
                    try {
                        jSONObject2.put("bottle_id", bottle.getId());
                        // Voice bottles go to requestShellUpdate and all others to
                        // requestShellAward.
                        if (PlpCatchDialog.isVoiceBottle(bottle)) {
                            fragment.shellPresenter.requestShellUpdate(jSONObject2);
                        } else {
                            fragment.shellPresenter.requestShellAward(jSONObject2);
                        }
                        return;
                    } catch (JSONException e2) {
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e2);
                        return;
                    }
                }
                return;
        }
    }
}
