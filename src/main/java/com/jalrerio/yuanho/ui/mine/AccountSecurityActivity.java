/*
 * Shows the account and security screen, with rows for password, mobile, email, blacklist and
 * account deletion. The bound mobile number and email are displayed in masked form. Data comes
 * from two sources: the UserBean cached in preferences is shown at once in init and onResume, and
 * a request is started through userPresenter. Only a successful result named "getUserInfo" is
 * written back to preferences and redisplayed. refreshAccountInfo is the one place that turns a
 * UserBean into row visibility and text, masking values through formatSensitiveInfo and
 * formatSensitiveEmail.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityAccountSecurityBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;

public class AccountSecurityActivity extends BaseActivity implements IBaseView {

    public ActivityAccountSecurityBinding binding;
    public static final int resultCode = 0;
    /**
     * Null until init creates it, which is why onResume checks it before requesting.
     */
    public UserPresenter userPresenter;

    @Override
    public final void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_account_security, null, false);
        // id follows the first missing view so the final message can name it; rlTitle is only
        // checked for presence and is not kept in the binding.
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.rlBindEmail;
            LinearLayout rlBindEmail = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rlBindEmail != null) {
                id = R.id.rlBindMobile;
                LinearLayout rlBindMobile = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (rlBindMobile != null) {
                    id = R.id.rlBlacklist;
                    LinearLayout rlBlacklist = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (rlBlacklist != null) {
                        id = R.id.rlDeleteAccount;
                        LinearLayout rlDeleteAccount = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (rlDeleteAccount != null) {
                            id = R.id.rlTitle;
                            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.rlUpdatePwd;
                                LinearLayout rlUpdatePwd = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (rlUpdatePwd != null) {
                                    id = R.id.tvBindEmail;
                                    TextView tvBindEmail = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvBindEmail != null) {
                                        id = R.id.tvBindEmailTitle;
                                        TextView tvBindEmailTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvBindEmailTitle != null) {
                                            id = R.id.tvBindMobile;
                                            TextView tvBindMobile = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvBindMobile != null) {
                                                id = R.id.tvTitle;
                                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvTitle != null) {
                                                    LinearLayout root = (LinearLayout) view;
                                                    binding = new ActivityAccountSecurityBinding(root, ivBack,
                                                            rlBindEmail, rlBindMobile, rlBlacklist, rlDeleteAccount,
                                                            rlUpdatePwd, tvBindEmail, tvBindEmailTitle, tvBindMobile,
                                                            tvTitle);
                                                    setContentView(root);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child view was not found; the message gives the resource
        // name held in id.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        binding.tvTitle.setText(getString(R.string.label_setting_account_security));
        // Each row gets an AccountSecurityClickListener with its own code, from 0 for back to 5
        // for account deletion, so a new row needs an unused code.
        binding.ivBack.setOnClickListener(new AccountSecurityClickListener(this, 0));
        //更新密码
        binding.rlUpdatePwd.setOnClickListener(new AccountSecurityClickListener(this, 1));
        //绑定电话
        binding.rlBindMobile.setOnClickListener(new AccountSecurityClickListener(this, 2));
        //绑定邮箱
        binding.rlBindEmail.setOnClickListener(new AccountSecurityClickListener(this, 3));
        //黑名单
        binding.rlBlacklist.setOnClickListener(new AccountSecurityClickListener(this, 4));
        //注销账号
        binding.rlDeleteAccount.setOnClickListener(new AccountSecurityClickListener(this, 5));
        // The cached user is shown before any network answer arrives; a null bean hides both
        // values and shows the bind-email title.
        refreshAccountInfo(PreferencesUtils.getObject(UserBean.class));
        userPresenter = new UserPresenter(this);
        // This activity is passed to the presenter as the IBaseView, so results come back through
        // requestSuccess or requestFail.
        userPresenter.fetchFavorites();
        // Only the mobile row container is hidden outside a Chinese locale; refreshAccountInfo
        // touches only the text inside it, so the row never reappears.
        if (!Utils.isChineseLocale()) {
            binding.rlBindMobile.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rereads the cache and requests again on every resume, so changes made on the bind or
        // change screens appear when the user returns.
        refreshAccountInfo(PreferencesUtils.getObject(UserBean.class));
        if (userPresenter != null) {
            userPresenter.fetchFavorites();
        }
    }

    @Override
    public final void requestSuccess(Object data) {
        // Any result other than a UserResult named "getUserInfo" with non-null data is ignored, so
        // other presenter calls that land here change nothing.
        if (data instanceof UserResult) {
            UserResult userResult = (UserResult) data;
            if (userResult.getFunctionName() != null && userResult.getFunctionName().equals("getUserInfo")) {
                if (userResult.getData() != null) {
                    // The cache is updated before display, so the next init or onResume shows the
                    // same data.
                    PreferencesUtils.putObject(userResult.getData());
                    refreshAccountInfo(userResult.getData());
                }
            }
        }
    }

    @Override
    public final void requestFail(int type, String msg) {
        // Shows the message as given; type is not used and the displayed account data stays as it
        // was.
        ToastUtils.showToast(msg, 1);
    }

    /**
     * A value row is shown only when its field is non-empty. The email title switches between the
     * change and bind labels, so an account without an email is offered binding.
     */
    public final void refreshAccountInfo(UserBean userBean) {
        if (userBean != null && !TextUtils.isEmpty(userBean.getMobile())) {
            binding.tvBindMobile.setVisibility(View.VISIBLE);
            binding.tvBindMobile.setText(formatSensitiveInfo(userBean.getMobile()));
        } else {
            binding.tvBindMobile.setVisibility(View.GONE);
        }
        if (userBean != null && !TextUtils.isEmpty(userBean.getEmail())) {
            binding.tvBindEmail.setVisibility(View.VISIBLE);
            binding.tvBindEmail.setText(formatSensitiveEmail(userBean.getEmail()));
            binding.tvBindEmailTitle.setText(R.string.label_account_change_email);
        } else {
            binding.tvBindEmail.setVisibility(View.GONE);
            binding.tvBindEmailTitle.setText(R.string.label_account_bind_email);
        }
    }

    private static String formatSensitiveEmail(String email) {
        if (TextUtils.isEmpty(email)) return "";

        String trimmed = email.trim();
        int atIndex = trimmed.indexOf('@');

        // An index of -1 (no @) or 0 (@ first) returns the trimmed text unmasked, so "abc" and
        // "@x.org" are shown as given; past this point the local part has at least one character.
        if (atIndex <= 0) return trimmed;

        String localPart = trimmed.substring(0, atIndex);
        // The substring starts at the @, so the returned domain keeps its @ sign.
        String domainPart = trimmed.substring(atIndex);

        if (localPart.length() <= 2) {
            return localPart.charAt(0) + "****" + domainPart;
        } else {
            String maskedLocal = localPart.substring(0, 2) + "****";
            return maskedLocal + domainPart;
        }
    }

    /**
     * Puts four asterisks between the first three and last four characters: "13812345678" becomes
     * "138****5678". Input shorter than 7 after trimming is returned unchanged. At exactly 7, the
     * prefix and suffix together cover the whole value: "1234567" gives "123****4567".
     */
    private static String formatSensitiveInfo(String input) {
        if (TextUtils.isEmpty(input)) return "";

        String trimmed = input.trim();
        int length = trimmed.length();

        if (length < 7) return trimmed;

        String prefix = trimmed.substring(0, 3);
        String suffix = trimmed.substring(length - 4);
        return prefix + "****" + suffix;
    }

}
