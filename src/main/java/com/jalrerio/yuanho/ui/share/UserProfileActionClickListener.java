/*
 * Click handler for the user profile screen, where the constructor's action code selects one of
 * fifteen branches. The branches cover blocking through the IM friendship manager, loading peer
 * call settings, opening the background preview, gift wall, report or ShellActivity screens, voice
 * card playback, following, the chat access check and closing the screen. Action 10 builds two
 * more instances of this class, for actions 0 and 5, to back the "more" dialog. Action 8 is used
 * by UserProfileCallback for its recharge dialog.
 */
package com.jalrerio.yuanho.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.mine.GiftWallActivity;
import com.jalrerio.yuanho.ui.mine.ProfileBgPreviewActivity;
import com.jalrerio.yuanho.ui.plp.ReportUserActivity;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfileActionClickListener implements View.OnClickListener {
    public final int action;
    public final UserProfileActivity activity;
    public UserProfileActionClickListener(UserProfileActivity userProfileActivity, int action) { this.action = action; activity = userProfileActivity; }
    @Override public final void onClick(View view) { switch (action) { case 0: UserProfileActivity blockActivity = activity; UserBean userBean = blockActivity.userBean;
        // The loaded bean's id is preferred, and the activity's userId is used until the bean
        // exists. An id of "0" blocks nothing.
        String userIdStr = userBean != null ? String.valueOf(userBean.getId()) : String.valueOf(blockActivity.userId);
        if (TextUtils.isEmpty(userIdStr) || "0".equals(userIdStr)) return;
        ArrayList arrayList = new ArrayList();
        arrayList.add(userIdStr);
        V2TIMManager.getFriendshipManager().addToBlackList(arrayList, new UserProfileBlockCallback(blockActivity));
        return;
    // Runs only for a loaded user with a positive id, and the result goes to
    // UserProfilePeerConfigCallback.
    case 1: UserProfileActivity callActivity = activity; UserBean callUser = callActivity.userBean; if (callUser != null && callUser.getId() > 0) VerifyCardCallHelper.loadPeerConfig(callActivity.userBean.getId(), new UserProfilePeerConfigCallback(callActivity)); return;
    // Same intent as the default branch: bg_url is null when the user bean has not loaded, and
    // can_change is always false.
    case 2: int dynamicIdx = UserProfileActivity.DEFAULT_FLAG; UserProfileActivity previewActivity = activity; UserBean ub = previewActivity.userBean; String bgUrl = ub != null ? ub.getBackground() : null; Intent previewIntent = new Intent(previewActivity, ProfileBgPreviewActivity.class); previewIntent.putExtra("bg_url", bgUrl); previewIntent.putExtra("can_change", false); previewActivity.startActivity(previewIntent); return;
    case 3: UserProfileActivity giftActivity = activity; int dynamicIdxLg = UserProfileActivity.DEFAULT_FLAG; Bundle bundle = new Bundle(); bundle.putInt("EXTRA_USER_ID", giftActivity.userId); IntentUtils.startActivityWithBundle(giftActivity, GiftWallActivity.class, bundle); return;
    case 4: int dynamicIdxShell = UserProfileActivity.DEFAULT_FLAG; IntentUtils.startActivity(activity, ShellActivity.class); return;
    // friendUserId is always sent. The nickname and IM id are added only once the bean is loaded,
    // so the report screen may receive just the id.
    case 5: UserProfileActivity reportActivity = activity; int dynamicIdxRep = UserProfileActivity.DEFAULT_FLAG; Bundle reportBundle = new Bundle(); reportBundle.putString("friendUserId", String.valueOf(reportActivity.userId)); UserBean reportUser = reportActivity.userBean; if (reportUser != null) { reportBundle.putString("userName", reportUser.getNickname()); reportBundle.putString("imUserId", String.valueOf(reportActivity.userBean.getId())); }
        IntentUtils.startActivityWithBundle(reportActivity, ReportUserActivity.class, reportBundle); return;
    case 6: int dynamicIdxVoice = UserProfileActivity.DEFAULT_FLAG; activity.toggleVoicePlayback(); return;
    case 7: int dynamicIdxStop = UserProfileActivity.DEFAULT_FLAG; activity.stopVoicePlayer(); return;
    // Closes the recharge tip dialog that UserProfileCallback stored in activity.dialog before
    // opening ShellActivity.
    case 8: activity.dialog.dismiss(); IntentUtils.startActivity(activity, ShellActivity.class); return;
    case 9: int dynamicIdxBack = UserProfileActivity.DEFAULT_FLAG; activity.finish(); return;
    case 10: int dynamicIdxDm = UserProfileActivity.DEFAULT_FLAG; UserProfileActivity moreActivity = activity; DialogUtils.showDynamicMoreDialog(moreActivity, null, new UserProfileActionClickListener(moreActivity, 0), new UserProfileActionClickListener(moreActivity, 5)); return;
    // Sends the opposite of the current followed flag, so followed true submits follow false. A
    // JSON error is reported and nothing is submitted, and without a loaded bean the click is
    // ignored.
    case 11: UserProfileActivity followActivity = activity; if (followActivity.userBean != null) { JSONObject jSONObject = new JSONObject(); try { jSONObject.put("user_id", followActivity.userId); jSONObject.put("follow", !followActivity.followed); } catch (JSONException e) { com.google.gson.internal.ExceptionHelpers.reportCaught(e); return; } followActivity.sharePresenter.submitShareRecord(jSONObject); } return;
    case 12: int dynamicIdxChat = UserProfileActivity.DEFAULT_FLAG; activity.checkChatAccess(null); return;
    case 13: UserProfileActivity userProfileActivity = activity;
        UserBean voiceUser = userProfileActivity.userBean;
        // Requires a voice card with audio. When the card is visible the current playback is
        // toggled, otherwise playVoiceCard starts it.
        if (voiceUser != null && voiceUser.getVoiceCard() != null && userProfileActivity.userBean.getVoiceCard().hasAudio()) {
            if (userProfileActivity.isVoiceCardVisible()) {
                userProfileActivity.toggleVoicePlayback();
                return;
            } else {
                userProfileActivity.playVoiceCard();
                return;
            }
        }
        return;
    default: int dynamicIdxBg = UserProfileActivity.DEFAULT_FLAG; UserProfileActivity bgActivity = activity; UserBean bgUser = bgActivity.userBean; String bgPreviewUrl = bgUser != null ? bgUser.getBackground() : null; Intent bgIntent = new Intent(bgActivity, ProfileBgPreviewActivity.class); bgIntent.putExtra("bg_url", bgPreviewUrl); bgIntent.putExtra("can_change", false); bgActivity.startActivity(bgIntent);
    } }
}
