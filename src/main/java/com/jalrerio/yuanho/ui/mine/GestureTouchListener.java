/*
 * Handles every click on the profile screen with one listener class: the action code fixed at
 * construction picks one branch of the switch in onClick. Most branches open another activity from
 * the fragment, some switch the fragment's tab or open its follow lists, and code 12 builds and
 * shows a likes dialog. The branches read the fragment's userBean, userLevel and currentDialog,
 * and code 12 writes currentDialog so that other code can dismiss it later. Code 15 is the
 * listener MineRefreshListener gives to its low-balance tip dialog. Any code outside 0–20 falls to
 * the default branch, which selects tab 0.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.ui.plp.ShellMarketActivity;
import com.jalrerio.yuanho.util.DismissDialogListener;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;

import java.util.ArrayList;

public final class GestureTouchListener implements View.OnClickListener {
    /**
     * Fixed for the life of the instance and read only by the switch in onClick, so each view
     * needs its own instance with its own code.
     */
    public final int action;
    public final MineFragment fragment;

    public GestureTouchListener(MineFragment mineFragment, int action) {
        this.action = action;
        this.fragment = mineFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Stays null when there is no user or no tags, so the extra is left out entirely
                // rather than sent as an empty list.
                ArrayList<String> arrayList = null;
                UserBean tagsUser = fragment.userBean;
                if (tagsUser != null && tagsUser.getSparkleTags() != null) {
                    // The tags are copied into an ArrayList because putStringArrayListExtra
                    // accepts only that type.
                    arrayList = new ArrayList<>(fragment.userBean.getSparkleTags());
                }
                Context requireContext = fragment.requireContext();
                int defaultValue = SparkleTagsActivity.DEFAULT_VALUE;
                Intent intent = new Intent(requireContext, SparkleTagsActivity.class);
                if (arrayList != null) {
                    intent.putStringArrayListExtra("extra_selected_tags", arrayList);
                }
                fragment.startActivity(intent);
                return;
            case 1:
                fragment.selectTab(1);
                return;
            case 2:
                fragment.selectTab(2);
                return;
            case 3:
                fragment.selectTab(3);
                return;
            case 4:
                // Stays null when userBean is null, and the preview is then opened with a null
                // bg_url.
                String background = null;
                UserBean bgUser = fragment.userBean;
                if (bgUser != null) {
                    background = bgUser.getBackground();
                }
                // Changing the profile background requires user level 2 or higher
                if (Utils.getCurrentUserLevel() >= 2) {
                    // requireActivity throws if the fragment is not attached, so this branch
                    // assumes an attached fragment.
                    Context previewContext = fragment.requireActivity();
                    int previewDefaultValue = ProfileBgPreviewActivity.DEFAULT_VALUE;
                    if (previewContext != null) {
                        Intent previewIntent = new Intent(previewContext, ProfileBgPreviewActivity.class);
                        previewIntent.putExtra("bg_url", background);
                        previewIntent.putExtra("can_change", true);
                        previewContext.startActivity(previewIntent);
                    }
                } else {
                    ToastUtils.show2(fragment.getString(R.string.label_profile_bg_need_level), 1);
                }
                return;
            case 5:
                // Codes 5 and 6 behave identically: both open UserInfoActivity.
                IntentUtils.startActivity(fragment.getActivity(), UserInfoActivity.class);
                return;
            case 6:
                IntentUtils.startActivity(fragment.getActivity(), UserInfoActivity.class);
                return;
            case 7:
                IntentUtils.startActivity(fragment.getActivity(), SignCenterActivity.class);
                return;
            case 8:
                Bundle bundle2 = new Bundle();
                UserBean giftUser = fragment.userBean;
                if (giftUser != null) {
                    // Without a user the bundle stays empty, and GiftWallActivity receives no
                    // EXTRA_USER_ID.
                    bundle2.putInt("EXTRA_USER_ID", giftUser.getId());
                }
                IntentUtils.startActivityWithBundle(fragment.getActivity(), GiftWallActivity.class, bundle2);
                return;
            case 9:
                IntentUtils.startActivity(fragment.getActivity(), UserVoiceCardActivity.class);
                return;
            case 10:
                fragment.openFollowList("followings");
                return;
            case 11:
                fragment.openFollowList("followers");
                return;
            case 12:
                // The whole dialog branch is skipped when the fragment has no activity or that
                // activity is finishing.
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    UserBean myInfo = fragment.userBean;
                    String nickname = myInfo != null ? myInfo.getNickname() : "";
                    // Falls back to 0 without a user; the Math.max below also turns a negative
                    // count into 0, so -3 is shown as 0.
                    int like_count = myInfo != null ? fragment.userBean.getLikeCount() : 0;
                    FragmentActivity requireActivity = fragment.requireActivity();
                    Dialog dialog = new Dialog(requireActivity, R.style.DialogTheme);
                    dialog.setContentView(R.layout.dialog_likes_received);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams attributes = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
                        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT sizes and gravity 17 is
                        // CENTER, so the dialog spans the full width at content height, centred
                        // over a background dimmed to 0.8.
                        attributes.width = -1;
                        attributes.height = -2;
                        window.setGravity(17);
                        window.setAttributes(attributes);
                        window.setDimAmount(0.8f);
                    }
                    TextView textView = (TextView) dialog.findViewById(R.id.tvMsg);
                    TextView confirmView = (TextView) dialog.findViewById(R.id.tvConfirm);
                    // A null or empty nickname is shown as an empty string rather than null.
                    String shownNickname = "";
                    if (!TextUtils.isEmpty(nickname)) {
                        shownNickname = nickname;
                    }
                    textView.setText(requireActivity.getString(R.string.label_mine_likes_dialog, shownNickname, Integer.valueOf(Math.max(like_count, 0))));
                    confirmView.setOnClickListener(new DismissDialogListener(dialog, 12));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    // The activity is checked again just before showing, since it may have started
                    // finishing while the dialog was being built.
                    if (!requireActivity.isFinishing()) {
                        dialog.show();
                    }
                    // Stored even when the dialog was not shown, so currentDialog always refers to
                    // the most recently built dialog.
                    fragment.currentDialog = dialog;
                    return;
                }
                return;
            case 13:
                // The analytics event is sent before navigating, using requireContext, which
                // throws if the fragment is detached.
                UmengAnalytics.trackEvent(fragment.requireContext(), "mine_wallet_click", null);
                IntentUtils.startActivity(fragment.getActivity(), WalletActivity.class);
                return;
            case 14:
                IntentUtils.startActivity(this.fragment.getActivity(), ShellActivity.class);
                return;
            case 15:
                // Requires currentDialog to be set; it is the recharge tip dialog that
                // MineRefreshListener created with this code.
                fragment.currentDialog.dismiss();
                IntentUtils.startActivity(fragment.requireActivity(), ShellActivity.class);
                return;
            case 16:
                IntentUtils.startActivity(this.fragment.getActivity(), SettingActivity.class);
                return;
            case 17:
                // The entry bundle is tagged "personal_page" so ShellMarketActivity receives where
                // it was opened from.
                IntentUtils.startActivityWithBundle(fragment.getActivity(), ShellMarketActivity.class, UmengAnalytics.createEnterBundle("personal_page"));
                return;
            case 18:
                Bundle bundle3 = new Bundle();
                // userLevel is passed as a Serializable exactly as the fragment holds it,
                // including when it is null.
                bundle3.putSerializable("userLevelBean", fragment.userLevel);
                IntentUtils.startActivityWithBundle(fragment.getActivity(), LevelActivity.class, bundle3);
                return;
            case 19:
                IntentUtils.startActivity(fragment.getActivity(), ProfileVisitorActivity.class);
                return;
            case 20:
                UmengAnalytics.trackEvent(fragment.requireContext(), "mine_frequency_click", null);
                IntentUtils.startActivity(fragment.getActivity(), MyPlActivity.class);
                return;
            default:
                this.fragment.selectTab(0);
                return;
        }
    }
}
