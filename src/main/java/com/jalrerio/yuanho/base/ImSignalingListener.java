/*
 * Receives IM signaling invitations and treats their data as a JSON command for this user. A
 * payload is handled only if it contains mode, is not a recent duplicate and its receiverId equals
 * the stored userId. The mode then picks an action, in most cases a broadcast to the app's own
 * receivers through broadcastExtra or sendBroadcast. The busyness preference acts as a call lock:
 * an interact invite sets it, a second invite while it is set gets a busyness reply, and cancel
 * clears it. The remaining callbacks only log after calling the superclass.
 */
package com.jalrerio.yuanho.base;

import android.app.Dialog;
import android.content.Intent;

import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMSignalingListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ImSignalingListener extends V2TIMSignalingListener {
    public final FrApplication app;

    public ImSignalingListener(FrApplication application) {
        this.app = application;
    }

    public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
        super.onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, data);
        FrApplication.logCallDebug("onReceiveNewInvitation inviteID=" + inviteID + " inviter=" + inviter + " message=" + data);
        // The check is a plain substring test on the raw text, so payloads without mode anywhere
        // are dropped before any JSON parsing.
        if (data.contains("mode")) {
            try {
                // Data text that Utils.isRecentDuplicate reports as seen again, checked with 800,
                // is logged and dropped.
                if (Utils.isRecentDuplicate(800, data)) {
                    FrApplication.logCallDebug("signaling ignored: fastClick duplicate");
                    return;
                }
                JSONObject jsonObject = new JSONObject(data);
                // optString returns an empty string for a missing key. A payload without
                // receiverId therefore matches only when no userId is stored, and a missing mode
                // falls through to the default case.
                String receiverId = jsonObject.optString("receiverId");
                String myUserId = PreferencesUtils.getString("userId", "");
                String mode = jsonObject.optString("mode");
                // Payloads addressed to other users are logged with both ids and skipped.
                if (receiverId.equals(myUserId)) {
                    FrApplication.logCallDebug("signaling dispatch mode=" + mode + " fromUserId=" + jsonObject.optString("userId") + " data=" + FrApplication.summarizeData(jsonObject.optString("data")));
                    Intent intent;
                    Dialog dialog;
                    switch (mode) {
                        case "interact": {
                            // While the flag is set, the sender gets a busyness signal with empty
                            // data and no dialog is shown. The flag is set before the dialog
                            // opens, so a second interact arriving in the meantime is refused.
                            if (PreferencesUtils.getBoolean("busyness")) {
                                FrApplication.logCallDebug("HD_INVITE rejected: local busy, reply busyness to " + jsonObject.optString("userId"));
                                FrApplication.sendSignaling(jsonObject.optString("userId"), "", "busyness");
                            } else {
                                PreferencesUtils.putBoolean("busyness", true);
                                FrApplication.logCallDebug("HD_INVITE accepted, show invite UI");
                                FrApplication.showInviteDialog(app, jsonObject);
                            }
                            break;
                        }
                        case "agree":
                            FrApplication.logCallDebug("HD_JT agree broadcast data=" + FrApplication.summarizeData(jsonObject.optString("data")));
                            app.broadcastExtra("agree", "hdAgreeData", jsonObject.optString("data"));
                            break;
                        case "refuse":
                            FrApplication.logCallDebug("HD_REFUSE broadcast");
                            app.broadcastExtra("refuse", null, null);
                            break;
                        case "video":
                            FrApplication.logCallDebug("HD_VIDEO roomNum=" + jsonObject.optString("data"));
                            // The room number is both saved under roomNum and sent in the
                            // broadcast; setPackage limits delivery to receivers in this app.
                            PreferencesUtils.putString("roomNum", jsonObject.optString("data"));
                            intent = new Intent("video");
                            intent.putExtra("roomNum", jsonObject.optString("data"));
                            intent.setPackage(app.getPackageName());
                            app.sendBroadcast(intent);
                            break;
                        case "voice":
                            FrApplication.logCallDebug("HD_VOICE roomNum=" + jsonObject.optString("data"));
                            PreferencesUtils.putString("roomNum", jsonObject.optString("data"));
                            intent = new Intent("voice");
                            intent.putExtra("roomNum", jsonObject.optString("data"));
                            intent.setPackage(app.getPackageName());
                            app.sendBroadcast(intent);
                            break;
                        case "hangup":
                            FrApplication.logCallDebug("HD_HANGUP broadcast");
                            app.broadcastExtra("hangup", null, null);
                            break;
                        case "busyness":
                            FrApplication.logCallDebug("handle busyness reply broadcast");
                            app.broadcastExtra("busyness", null, null);
                            break;
                        case "command":
                            // getString throws JSONException when data is missing, and the catch
                            // below logs it. So command, customCommand and Connected need a data
                            // field, while the other modes tolerate its absence.
                            app.broadcastExtra("command", "command", jsonObject.getString("data"));
                            break;
                        case "customCommand":
                            app.broadcastExtra("customCommand", "command", jsonObject.getString("data"));
                            break;
                        case "close":
                            FrApplication.logCallDebug("HD_CLOSE broadcast data=" + FrApplication.summarizeData(jsonObject.optString("data")));
                            app.broadcastExtra("close", "hdCloseData", jsonObject.optString("data"));
                            break;
                        case "cancel":
                            FrApplication.logCallDebug("HD_CANCEL broadcast, clear busy");
                            // Clearing the flag lets the next interact invite through; the invite
                            // dialog is dismissed only if it is still showing.
                            PreferencesUtils.putBoolean("busyness", false);
                            dialog = app.currentDialog;
                            if (dialog != null && dialog.isShowing()) {
                                app.currentDialog.dismiss();
                            }
                            app.broadcastExtra("cancel", null, null);
                            break;
                        case "Connected":
                            app.broadcastExtra("Connected", "product_code", jsonObject.getString("data"));
                            break;
                        default:
                            FrApplication.logCallDebug("signaling unknown mode=" + mode);
                            break;
                    }
                } else {
                    FrApplication.logCallDebug("signaling skip: receiverId=" + receiverId + " myUserId=" + myUserId);
                }
            } catch (JSONException e) {
                YhLog.logErrorWithTag("VerifyCallHd", "signaling parse error: " + e.getMessage() + " raw=" + data);
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onInvitationCancelled(String inviteID, String inviter, String data) {
        // These callbacks only log; none of them changes the busyness flag or broadcasts.
        super.onInvitationCancelled(inviteID, inviter, data);
        FrApplication.logCallDebug("onInvitationCancelled inviteID=" + inviteID + " inviter=" + inviter + " data=" + data);
    }

    @Override
    public void onInviteeAccepted(String inviteID, String invitee, String data) {
        super.onInviteeAccepted(inviteID, invitee, data);
        FrApplication.logCallDebug("onInviteeAccepted inviteID=" + inviteID + " invitee=" + invitee + " data=" + data);
    }

    @Override
    public void onInviteeRejected(String inviteID, String invitee, String data) {
        super.onInviteeRejected(inviteID, invitee, data);
        FrApplication.logCallDebug("onInviteeRejected inviteID=" + inviteID + " invitee=" + invitee + " data=" + data);
    }

    @Override
    public void onInvitationTimeout(String inviteID, List<String> inviteeList) {
        super.onInvitationTimeout(inviteID, inviteeList);
        FrApplication.logCallDebug("onInvitationTimeout inviteID=" + inviteID + " inviteeCount=" + (inviteeList != null ? inviteeList.size() : 0));
    }
}
