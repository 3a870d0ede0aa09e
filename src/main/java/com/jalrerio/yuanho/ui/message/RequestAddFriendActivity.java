/*
 * Shows the profile of one user passed in the intent and sends a two-way friend request to them
 * through the Tencent IM friendship manager. initView builds the view binding by looking up each
 * child view, init fills the title, id, name and avatar and wires the back and add buttons, and a
 * tap on add leads through RequestAddFriendClickListener to addFriend. The request's result code
 * picks a toast; only code 0 closes this screen and the stored AddFriendActivity, and an SDK error
 * instead reports the code and calls loginIM.
 */
package com.jalrerio.yuanho.ui.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityRequestAddFriendBinding;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public class RequestAddFriendActivity extends BaseActivity {

    /**
     * Read from the intent extra "friendBean" in init; when it is null no name or avatar is shown
     * and addFriend does nothing.
     */
    private UserBean friendBean;

    /**
     * Set in initView; init reads it, so initView must run before init.
     */
    private ActivityRequestAddFriendBinding binding;


    @Override
    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_request_add_friend, null, false);
        // id is updated before each lookup so that, when a lookup returns null, it still holds
        // that view's id for the exception below.
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.ivHead;
            MyImageView ivHead = (MyImageView) ViewBindings.findChildViewById(view, id);
            if (ivHead != null) {
                // The root is cast rather than looked up, since the inflated layout's root is the
                // RelativeLayout itself.
                RelativeLayout rootLayout = (RelativeLayout) view;
                id = R.id.rlTitle;
                // rlTitle is only checked for presence and is not passed to the binding.
                if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.tvAdd;
                    TextView tvAdd = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvAdd != null) {
                        id = R.id.tvIdNum;
                        TextView tvIdNum = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvIdNum != null) {
                            id = R.id.tvName;
                            TextView tvName = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvName != null) {
                                id = R.id.tvTitle;
                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvTitle != null) {
                                    binding = new ActivityRequestAddFriendBinding(rootLayout, ivBack, ivHead, tvAdd,
                                            tvIdNum, tvName, tvTitle);
                                    // Returning here skips the exception, which runs only when
                                    // some required view is missing.
                                    setContentView(rootLayout);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // 报告第一个缺失的视图 id
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init(Bundle savedInstanceState) {
        binding.tvTitle.setText(getString(R.string.label_add_friend));

        // getSerializableExtra returns null when the extra is absent, which the checks below allow
        // for.
        friendBean = (UserBean) getIntent().getSerializableExtra("friendBean");
        String idNum = getIntent().getStringExtra("idNum");

        if (!TextUtils.isEmpty(idNum)) {
            // For example idNum "1024" shows as "id:1024"; a null or empty idNum leaves the
            // layout's own text.
            binding.tvIdNum.setText("id:" + idNum);
        }

        if (friendBean != null) {
            binding.tvName.setText(friendBean.getNickname());//名称

            if (friendBean != null && !TextUtils.isEmpty(friendBean.getAvatar())) {
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivHead, friendBean.getAvatar());
            }
        }

        // Action 0 maps to back; 1 falls to the listener's default, the friend request.
        binding.ivBack.setOnClickListener(new RequestAddFriendClickListener(this, 0));
        binding.tvAdd.setOnClickListener(new RequestAddFriendClickListener(this, 1));//点击添加好友
    }

    /**
     * Static entries used by RequestAddFriendClickListener to reach the private handlers below.
     */
    public static void onAddFriendClick(RequestAddFriendActivity activity, View view) {
        activity.handleAddFriendClick(view);
    }

    public static void onBackClick(RequestAddFriendActivity activity, View view) {
        activity.handleBackClick(view);
    }

    private void handleBackClick(View view) {
        finish();
    }

    private void handleAddFriendClick(View view) {
        addFriend();
    }

    /**
     * 添加好友
     */
    private void addFriend() {
        // Without a bean there is no user id to send to, so the tap is ignored silently.
        if (friendBean == null) {
            return;
        }

        // The user id is the bean's id as text, for example 42 becomes "42".
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(String.valueOf(friendBean.getId()));
        application.setAddWording(getString(R.string.label_friend_apply));
        // Asks for a two-way friendship rather than a one-way one.
        application.setAddType(V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH);
        application.setAddSource("android");
        V2TIMManager.getFriendshipManager()
                .addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                    @Override
                    public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                        // A successful callback can still carry a refusal, so the result code
                        // picks the toast.
                        switch (v2TIMFriendOperationResult.getResultCode()) {
                            case 0://成功
                                UmengAnalytics.trackEvent(RequestAddFriendActivity.this, "friend_request_send", null);
                                ToastUtils.show2(getString(R.string.label_friend_application), Toast.LENGTH_LONG);
                                // Closes the AddFriendActivity held in its static field, if any,
                                // before this screen, so both pages leave the stack.
                                if (AddFriendActivity.activity != null) {
                                    AddFriendActivity.activity.finish();
                                }
                                finish();
                                break;
                            case 30001://已经是好友
                                // The result-info match and the fallback show the same toast.
                                if (TextUtils.equals(v2TIMFriendOperationResult.getResultInfo(),
                                        "Err_SNS_FriendAdd_Friend_Exist")) {
                                    ToastUtils.show2(getString(R.string.label_have_be_friend), Toast.LENGTH_LONG);
                                    break;
                                }
                                ToastUtils.show2(getString(R.string.label_have_be_friend), Toast.LENGTH_LONG);
                                break;
                            // Shows the same toast as 30001.
                            case 30015:
                                ToastUtils.show2(getString(R.string.label_have_be_friend), Toast.LENGTH_LONG);
                                break;
                            case 30010://已触达加好友的上限
                                ToastUtils.show2(getString(R.string.label_friend_limit), Toast.LENGTH_LONG);
                                break;
                            case 30525://被对方加入黑名单导致添加失败
                                ToastUtils.show2(getString(R.string.label_set_in_blacklist), Toast.LENGTH_LONG);
                                break;
                            case 30516://配置了禁止加好友，加好友时返回撞墙错误码
                                ToastUtils.show2(getString(R.string.label_forbid_add_friend), Toast.LENGTH_LONG);
                                break;
                            case 30014://对方已触达加好友的上限
                                ToastUtils.show2(getString(R.string.label_other_friend_limit), Toast.LENGTH_LONG);
                                break;
                            case 30515://在对方的黑名单中
                                ToastUtils.show2(getString(R.string.label_in_blacklist), Toast.LENGTH_LONG);
                                break;
                            case 30539://好友请求已发送，等待对方同意。
                                // Counted like a success for analytics, but this screen stays
                                // open.
                                UmengAnalytics.trackEvent(RequestAddFriendActivity.this, "friend_request_send", null);
                                ToastUtils.show2(getString(R.string.label_wait_agree_friend), Toast.LENGTH_LONG);
                                break;
                            default:
                                // Unlisted codes show raw, for example code 12345 with info "err"
                                // appears as "12345 err".
                                ToastUtils.show2(v2TIMFriendOperationResult.getResultCode() + " " + v2TIMFriendOperationResult.getResultInfo(), Toast.LENGTH_LONG);
                                break;


                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // No toast is shown on this path; the error code goes to the application's
                        // handler first.
                        FrApplication.instance.onImErrorCode(code);
                        //重新尝试登录IM
                        FrApplication.instance.loginIM();
                    }
                });//添加好友
    }
}
