/*
 * Shows the details of a one-to-one chat partner and runs actions on that partner through the
 * Tencent IM SDK: pinning the conversation, blacklisting, clearing history, deleting the friend,
 * setting a remark, reporting and searching history. init reads the partner from the launching
 * intent, derives the conversation id, draws the avatar with floating tag chips, and starts
 * asynchronous loads of the pin and blacklist states. SDK callbacks set the switches under guard
 * flags, so a change made from code never sends another SDK request. Confirmation and input
 * dialogs are kept in one shared field that the confirm handlers dismiss. Deleting the friend or
 * blacklisting ends in deleteConversation, which broadcasts "conversation_update" and closes the
 * chat screens and this one.
 */
package com.jalrerio.yuanho.ui.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityChatDetailBinding;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.plp.ReportUserActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailActivity extends BaseActivity {
    /**
     * Created in initView; init and every handler dereference it, so initView has to run before
     * init.
     */
    private ActivityChatDetailBinding binding;
    /**
     * Comes from the "friendUserBean" intent extra; if it is absent, init finishes before any
     * listener exists, so later methods assume it is non-null.
     */
    private UserBean friendUserBean;
    /**
     * Built from the partner's id, e.g. id 1024 gives "c2c_1024"; pinning, search and conversation
     * deletion all use this id.
     */
    private String conversationId;
    /**
     * Holds only the most recently shown dialog; each confirm handler dismisses it without a null
     * check, so it must have been set by the matching show method first.
     */
    private Dialog dialog;
    // Set while a switch is changed from code so its listener ignores the change.
    private boolean updatingPinSwitch;

    /**
     * Guard for the blacklist switch, set around every programmatic setChecked on it.
     */
    private boolean updatingBlacklistSwitch;


    @Override
    @SuppressLint("SetTextI18n")
    public void init(Bundle savedInstanceState) {
        ThemeManager.apply(this);
        Intent intent = getIntent();
        friendUserBean = (UserBean) intent.getSerializableExtra("friendUserBean");
        // A missing extra closes the screen before any view is filled or any listener is set.
        if (friendUserBean == null) {
            finish();
            return;
        }
        conversationId = "c2c_" + friendUserBean.getId();

        binding.tvTitle.setText(friendUserBean.getNickname());
        ImageLoaderUtil.getInstance().loadCircleImage(this, binding.ivHead, friendUserBean.getAvatar());
        // Tags are drawn synchronously, while the pin and blacklist switches keep their layout
        // defaults until the SDK callbacks below arrive.
        bindSparkleTags();
        binding.rlRemark.setVisibility(View.GONE);
        loadPinState();
        loadBlacklistState();
        binding.ivBack.setOnClickListener(new ChatDetailClickListener(this, 0));
        binding.rlSearchHistory.setOnClickListener(new ChatDetailClickListener(this, 3));
        binding.rlDeleteMsgRecord.setOnClickListener(new ChatDetailClickListener(this, 4));
        binding.rlRemark.setOnClickListener(new ChatDetailClickListener(this, 5));
        binding.rlReport.setOnClickListener(new ChatDetailClickListener(this, 6));
        // Both switch listeners read the guard flags, so programmatic updates in the loaders do
        // not reach the SDK.
        binding.switchPin.setOnCheckedChangeListener(new ChatDetailCheckListener(this, 0));
        binding.switchBlacklist.setOnCheckedChangeListener(new ChatDetailCheckListener(this, 1));
        binding.tvDeleteContact.setOnClickListener(new ChatDetailClickListener(this, 7));
    }

    /**
     * Collects the MBTI value first, then each non-empty sparkle tag not already present, and
     * places up to four of them at fixed offsets around the avatar. The bottom slot shows the
     * constellation if there is one, otherwise the fifth collected tag. For example, MBTI "A" and
     * tags [A, b, c, d, e] with no constellation give A, b, c, d at the four corners and e at the
     * bottom.
     */
    private void bindSparkleTags() {
        // Keep the first two fixed children of the avatar area and drop previously added tags.
        while (binding.flAvatarArea.getChildCount() > 2) {
            // Removing index 2 each time shifts the next tag into that index, so the loop ends
            // once only the two fixed children remain.
            binding.flAvatarArea.removeViewAt(2);
        }

        ArrayList<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(friendUserBean.getMbti())) {
            tags.add(friendUserBean.getMbti());
        }
        if (friendUserBean.getSparkleTags() != null) {
            for (String tag : friendUserBean.getSparkleTags()) {
                // The contains check stops a sparkle tag equal to the MBTI value from showing
                // twice.
                if (!TextUtils.isEmpty(tag) && !tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }

        // Pairs of x and y offsets in dp from the centre of the avatar area; addFloatingTag turns
        // them into margins.
        int[][] tagLayouts = new int[][]{
                {-95, -60}, // top-left
                {85, -55},  // top-right
                {-115, 5},  // left
                {105, 15}   // right
        };
        // Caps placement at the four slots; any tags beyond the fifth are dropped.
        int tagCount = Math.min(tags.size(), tagLayouts.length);
        for (int i = 0; i < tagCount; i++) {
            addFloatingTag(tags.get(i), tagLayouts[i][0], tagLayouts[i][1]);
        }
        if (!TextUtils.isEmpty(friendUserBean.getConstellation())) {
            addFloatingTag(friendUserBean.getConstellation(), 0, 72);
        } else if (tags.size() > tagLayouts.length) {
            addFloatingTag(tags.get(tagLayouts.length), 0, 72);
        }
    }

    /**
     * With centre gravity in a FrameLayout, leftMargin and topMargin shift the child away from the
     * centre, so (-95, -60) puts the chip 95dp left of and 60dp above the centre.
     */
    private void addFloatingTag(String text, int offsetXDp, int offsetYDp) {
        TextView tagView = createTagChip(text);
        FrameLayout.LayoutParams tagParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        tagParams.gravity = Gravity.CENTER;
        tagParams.leftMargin = Utils.dpToPx(offsetXDp);
        tagParams.topMargin = Utils.dpToPx(offsetYDp);
        tagView.setLayoutParams(tagParams);
        binding.flAvatarArea.addView(tagView);
    }

    private TextView createTagChip(String text) {
        TextView tagView = new TextView(this);
        tagView.setText(text);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagView.setTextColor(ContextCompat.getColor(this, R.color.white));
        tagView.setBackgroundResource(R.drawable.bg_chat_detail_tag);
        tagView.setGravity(Gravity.CENTER);
        tagView.setPadding(Utils.dpToPx(10), Utils.dpToPx(4), Utils.dpToPx(10), Utils.dpToPx(4));
        tagView.setMaxLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        return tagView;
    }

    /**
     * This and the other static one-line methods forward to the private instance methods, letting
     * the separate listener classes call them.
     */
    public static void clearChatHistoryClick(ChatDetailActivity activity, View view){activity.clearChatHistoryClick(view);}

    /**
     * Clears only the stored C2C messages for this partner; the conversation entry stays. The
     * success toast is skipped once the activity is finishing or destroyed, and error codes go to
     * the application-wide IM handler.
     */
    private void clearChatHistory() {
        String friendUserId = String.valueOf(friendUserBean.getId());
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(friendUserId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                YhLog.info("clearHistoryMessage cleared chat history");
                if (!isFinishing() && !isDestroyed()) {
                    ToastUtils.show(getString(R.string.label_delete_msg_record_succeed), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(int code, String desc) {
                YhLog.info("clearHistoryMessage failed errCode:" + code + ", desc:" + desc);
                FrApplication.instance.onImErrorCode(code);
            }
        });
    }

    /**
     * Removes the friendship in both directions; only on success does it go on to
     * deleteConversation, which closes this screen. A failure shows the raw code and description
     * in a toast.
     */
    private void deleteFriend() {
        List<String> userIDList = new ArrayList<>();
        userIDList.add(String.valueOf(friendUserBean.getId()));
        V2TIMManager.getFriendshipManager().deleteFromFriendList(userIDList, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> result) {
                YhLog.info("deleteFromFriendList success");
                deleteConversation();
            }

            @Override
            public void onError(int code, String desc) {
                YhLog.error("deleteFromFriendList err code = " + code + ", desc = " + desc);
                ToastUtils.show("Error code = " + code + ", desc = " + desc, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * On success the switch is set checked under the guard, because onBlacklistCheckedChanged
     * reset it to unchecked before showing the confirmation, and the conversation is then deleted.
     */
    private void addToBlackList() {
        List<String> userIDList = new ArrayList<>();
        userIDList.add(String.valueOf(friendUserBean.getId()));
        V2TIMManager.getFriendshipManager().addToBlackList(userIDList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
                YhLog.info("addToBlackList success");
                updatingBlacklistSwitch = true;
                binding.switchBlacklist.setChecked(true);
                updatingBlacklistSwitch = false;
                deleteConversation();
            }

            @Override
            public void onError(int code, String desc) {
                YhLog.error("addToBlackList err code = " + code + ", desc = " + desc);
                ToastUtils.show("Error code = " + code + ", desc = " + desc, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Runs when the user unchecks the switch; if the SDK call fails, the switch is put back to
     * checked so it matches the unchanged blacklist.
     */
    private void deleteFromBlackList() {
        List<String> userIDList = new ArrayList<>();
        userIDList.add(String.valueOf(friendUserBean.getId()));
        V2TIMManager.getFriendshipManager().deleteFromBlackList(userIDList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
                YhLog.info("deleteFromBlackList success");
            }

            @Override
            public void onError(int code, String desc) {
                YhLog.info("deleteFromBlackList err code = " + code + ", desc = " + desc);
                updatingBlacklistSwitch = true;
                binding.switchBlacklist.setChecked(true);
                updatingBlacklistSwitch = false;
            }
        });
    }

    /**
     * Fetches the whole blacklist and scans it for the partner's id as a string; a null list or no
     * match leaves the switch unchecked.
     */
    private void loadBlacklistState() {
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> blackList) {
                // The callback can arrive after the user has left, so it returns before touching
                // the views.
                if (isFinishing() || isDestroyed() || binding == null) {
                    return;
                }

                String targetUserID = String.valueOf(friendUserBean.getId());
                boolean isInBlackList = false;
                if (blackList != null) {
                    for (V2TIMFriendInfo friendInfo : blackList) {
                        if (friendInfo != null && targetUserID.equals(friendInfo.getUserID())) {
                            isInBlackList = true;
                            break;
                        }
                    }
                }

                updatingBlacklistSwitch = true;
                binding.switchBlacklist.setChecked(isInBlackList);
                updatingBlacklistSwitch = false;
            }

            @Override
            public void onError(int code, String desc) {
                YhLog.info("getBlackList err code = " + code + ", desc = " + desc);
            }
        });
    }

    /**
     * Expects dialog to be the remark input dialog. Only the user id and the remark are filled in
     * before the SDK update, and the result is only logged.
     */
    private void saveRemark(String remark) {
        dialog.dismiss();
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        String friendUserID = String.valueOf(friendUserBean.getId());
        info.setUserID(friendUserID);
        info.setFriendRemark(remark);

        V2TIMManager.getFriendshipManager().setFriendInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                YhLog.info("modifyRemark success");
            }

            @Override
            public void onError(int code, String desc) {
                YhLog.info("modifyRemark err code = " + code + ", desc = " + desc);
            }
        });
    }

    public static void onBlacklistCheckedChanged(ChatDetailActivity activity, CompoundButton buttonView, boolean isChecked){activity.onBlacklistCheckedChanged(buttonView,isChecked);}

    public static void onBackClick(ChatDetailActivity activity, View view){activity.onBackClick(view);}

    public static void onPinCheckedChanged(ChatDetailActivity activity, CompoundButton buttonView, boolean isChecked){activity.onPinCheckedChanged(buttonView,isChecked);}

    public static void onReportClick(ChatDetailActivity activity, View view){activity.onReportClick(view);}

    public static void onSearchHistoryClick(ChatDetailActivity activity, View view){activity.onSearchHistoryClick(view);}

    private void onSearchHistoryClick(View v) {
        searchChatHistory();
    }

    private void clearChatHistoryClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        clearChatHistory();
    }

    private void onPinCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skips changes made by loadPinState or the error rollback in pinConversation.
        if (updatingPinSwitch) {
            return;
        }
        pinConversation(isChecked);
    }

    /**
     * Checking does not blacklist at once: the switch is reset to unchecked and a confirmation
     * dialog is shown, and the switch becomes checked only after addToBlackList succeeds.
     * Unchecking calls deleteFromBlackList straight away.
     */
    private void onBlacklistCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (updatingBlacklistSwitch) {
            return;
        }

        if (isChecked) {
            updatingBlacklistSwitch = true;
            binding.switchBlacklist.setChecked(false);
            updatingBlacklistSwitch = false;
            dialog = DialogUtils.showMessageDialog(this, getString(R.string.label_friend_black_tip),
                    new ChatDetailClickListener(this, 8));
            return;
        }
        deleteFromBlackList();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRemarkClick(View v) {
        setRemark();
    }

    /**
     * Passes the partner id as a string under "friendUserId".
     */
    private void onReportClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("friendUserId", String.valueOf(friendUserBean.getId()));
        IntentUtils.startActivityWithBundle(this, ReportUserActivity.class, bundle);
    }

    public static void showDeleteFriendDialog(ChatDetailActivity activity, View view){activity.showDeleteFriendDialog(view);}

    /**
     * Stores the dialog so confirmDeleteFriend can dismiss it.
     */
    private void showDeleteFriendDialog(View v) {
        dialog = DialogUtils.showMessageDialog(this, getString(R.string.label_delete_friend_tip),
                new ChatDetailClickListener(this, 2));
    }

    public static void confirmDeleteFriend(ChatDetailActivity activity, View view){activity.confirmDeleteFriend(view);}

    /**
     * Relies on dialog having been set by showDeleteFriendDialog.
     */
    private void confirmDeleteFriend(View v) {
        dialog.dismiss();
        deleteFriend();
    }

    public static void onRemarkClick(ChatDetailActivity activity, View view){activity.onRemarkClick(view);}

    public static void showDeleteMsgRecordDialog(ChatDetailActivity activity, View view){activity.showDeleteMsgRecordDialog(view);}

    private void showDeleteMsgRecordDialog(View v) {
        dialog = DialogUtils.showMessageDialog(this, getString(R.string.label_delete_msg_record_tip),
                new ChatDetailClickListener(this, 1));
    }

    public static void saveRemark(ChatDetailActivity activity, String remark){activity.saveRemark(remark);}

    /**
     * Opens the input dialog with empty initial text; the entered value later reaches saveRemark,
     * which dismisses this dialog.
     */
    private void setRemark() {
        dialog = DialogUtils.showInputDialog(this, getString(R.string.label_profile_remark),
                getString(R.string.label_profile_remark_edit), "",
                new MessageActionListener(this, 1));
    }

    public static void confirmBlacklist(ChatDetailActivity activity, View view){activity.confirmBlacklist(view);}

    /**
     * Relies on dialog being the blacklist confirmation shown in onBlacklistCheckedChanged.
     */
    private void confirmBlacklist(View view) {
        dialog.dismiss();
        addToBlackList();
    }

    private void loadPinState() {
        V2TIMManager.getConversationManager().getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                // A null conversation leaves the switch at its layout default.
                if (isFinishing() || isDestroyed() || binding == null || conversation == null) {
                    return;
                }
                updatingPinSwitch = true;
                binding.switchPin.setChecked(conversation.isPinned());
                updatingPinSwitch = false;
            }

            @Override
            public void onError(int code, String desc) {
                YhLog.info("getConversation pin err code = " + code + ", desc = " + desc);
            }
        });
    }

    /**
     * On success it broadcasts "conversation_update" so receivers can refresh. On error it
     * restores the switch to the opposite of the requested state under the guard, so the rollback
     * does not trigger another request.
     */
    private void pinConversation(boolean isPinned) {
        V2TIMManager.getConversationManager().pinConversation(conversationId, isPinned, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                YhLog.info("pinConversation success pin=" + isPinned);
                Intent intent = new Intent("conversation_update");
                sendBroadcast(intent);
            }

            @Override
            public void onError(int code, String desc) {
                YhLog.info("pinConversation err code = " + code + ", desc = " + desc);
                updatingPinSwitch = true;
                binding.switchPin.setChecked(!isPinned);
                updatingPinSwitch = false;
            }
        });
    }

    /**
     * Opens the history search for this conversation, passing the partner's nickname as
     * "peerName".
     */
    private void searchChatHistory() {
        Bundle bundle = new Bundle();
        bundle.putString("conversationId", conversationId);
        bundle.putString("peerName", friendUserBean.getNickname());
        IntentUtils.startActivityWithBundle(this, ChatSearchActivity.class, bundle);
    }

    public static void applyNavBarHeight(ChatDetailActivity activity, Integer height){activity.applyNavBarHeight(height);}

    private void applyNavBarHeight(Integer bottomOriginalNavBarHeight) {
        // Sets the bottom padding view's height in place to the reported navigation bar height.
        binding.mainNavigationBarPadding.getLayoutParams().height = bottomOriginalNavBarHeight;
    }

    /**
     * On success it broadcasts "conversation_update", finishes the open ChatActivity and
     * PlpChatActivity instances held in their static fields, and then finishes itself. Errors go
     * to the application-wide IM handler.
     */
    public void deleteConversation() {
        List<String> conversationIDList = new ArrayList<>();
        conversationIDList.add(conversationId);
        V2TIMManager.getConversationManager().deleteConversationList(conversationIDList, false, new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMConversationOperationResult> v2TIMConversationOperationResults) {
                YhLog.info("pro_log deleteConversation success");
                Intent intent = new Intent("conversation_update");
                sendBroadcast(intent);

                if (null != ChatActivity.mActivity) {
                    ChatActivity.mActivity.finish();
                }
                if (null != PlpChatActivity.mActivity) {
                    PlpChatActivity.mActivity.finish();
                }
                finish();
            }
            @Override
            public void onError(int code, String desc) {
                FrApplication.instance.onImErrorCode(code);
                YhLog.info("deleteConversation error:" + code + ", desc:" + desc);
            }
        });
    }

    @Override
    public void initView() {
        // Inflates the binding and sets the content view before registering the insets listener,
        // which looks up the content view that setContentView has just attached.
        ActivityChatDetailBinding binding_inflate =
                ActivityChatDetailBinding.inflate(getLayoutInflater());
        binding = binding_inflate;
        setContentView(binding_inflate.getRoot());
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                new ActivityIntegerConsumer(this, 2));
    }

    /**
     * Same forwarding as the static saveRemark, under a name for the input dialog's result.
     */
    public static void onRemarkInput(ChatDetailActivity activity, String value) {
        activity.saveRemark(value);
    }
}
