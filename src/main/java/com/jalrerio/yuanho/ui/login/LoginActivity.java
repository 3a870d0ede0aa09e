/*
 * Runs the password login screen. initView builds the view binding by looking up each required
 * child view and fails with the missing view's resource name if one is absent; init reads that
 * binding, so initView must run first. init finishes any open main screen, clears the stored
 * merchant list and user id, asks the presenter for the country, pre-fills the last account and
 * wires the agreement links, input watchers and buttons. login sends trimmed credentials through
 * the presenter, which answers through requestSuccess or requestFail; success stores the token and
 * profile and opens the next screen.
 */
package com.jalrerio.yuanho.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.core.widgets.WidgetUtils;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityLoginBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.google.gson.internal.ErrorUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements IBaseView {

    /**
     * Holds the screen most recently set up by init.
     */
    public static LoginActivity instance;
    public ActivityLoginBinding binding;
    /**
     * Created in init with this screen as its IBaseView, so both the country lookup and the login
     * report back to requestSuccess and requestFail.
     */
    public UserPresenter presenter;
    public Dialog progressDialog;

    /**
     * Each lookup stores its ID in id before the null check, so when any of the eleven lookups
     * fails, id still names that view. mScrollView, tvLogin and tvLoginJiZc are only checked and
     * are not kept in the binding.
     */
    @Override
    public final void initView() {
        //通过控件ID手动创建binding，缺少控件时报错
        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        int id = R.id.btnLogin;
        Button btnLogin = (Button) ViewBindings.findChildViewById(view, id);
        if (btnLogin != null) {
            id = R.id.btnRegister;
            Button btnRegister = (Button) ViewBindings.findChildViewById(view, id);
            if (btnRegister != null) {
                id = R.id.checkBox;
                CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
                if (checkBox != null) {
                    id = R.id.etAccount;
                    EditText etAccount = (EditText) ViewBindings.findChildViewById(view, id);
                    if (etAccount != null) {
                        id = R.id.etPwd;
                        EditText etPwd = (EditText) ViewBindings.findChildViewById(view, id);
                        if (etPwd != null) {
                            // The layout's root must be a RelativeLayout, or this cast throws
                            // ClassCastException.
                            RelativeLayout root = (RelativeLayout) view;
                            id = R.id.mScrollView;
                            if ((ScrollView) ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.tvCodeLogin;
                                TextView tvCodeLogin = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvCodeLogin != null) {
                                    id = R.id.tvGetPwd;
                                    TextView tvGetPwd = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvGetPwd != null) {
                                        id = R.id.tvLogin;
                                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                            id = R.id.tvLoginJiZc;
                                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                id = R.id.tvXy;
                                                TextView tvXy = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvXy != null) {
                                                    binding = new ActivityLoginBinding(root, btnLogin, btnRegister,
                                                            checkBox, etAccount, etPwd, tvCodeLogin, tvGetPwd, tvXy);
                                                    setContentView(root);
                                                    // Returning here skips the failure call below.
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
        // Reached only after a lookup returned null; for example, a missing etPwd leaves id at
        // R.id.etPwd, and its resource name goes into the message.
        ErrorUtils.fail("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * The button is enabled only when neither field is reported empty. The account is checked
     * first, so an account "abc" with an empty password still disables it.
     */
    public static void updateButtonState(LoginActivity activity) {
        if (WidgetUtils.isEmpty(activity.binding.etAccount)) {
            //禁用登录按钮
            activity.binding.btnLogin.setEnabled(false);
        } else {
            if (WidgetUtils.isEmpty(activity.binding.etPwd)) {
                //禁用登录按钮
                activity.binding.btnLogin.setEnabled(false);
            } else {
                //启用登录按钮
                activity.binding.btnLogin.setEnabled(true);
            }
        }
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        instance = this;

        presenter = new UserPresenter(this);

        // Finishes an existing main screen, so the old home screen is not left behind the login
        // screen.
        if (MainActivity.instance != null) {
            MainActivity.instance.finish();
        }

        // Clears the session's merchant list and user id; a later successful password login writes
        // userId again.
        PreferencesUtils.putList("merchantsBeans", new ArrayList<>());

        PreferencesUtils.putString("userId", "");

        // The reply comes back to requestSuccess under the function name "getIpCountry" and is
        // stored as "country".
        presenter.getIpCountry();

        if (!TextUtils.isEmpty(PreferencesUtils.getString("account", ""))) {
            binding.etAccount.setText(PreferencesUtils.getString("account", ""));

            // The agreement flag is kept per account, for example "isTyXy" + "13800000000".
            // requestSuccess sets it after a password login.
            if (PreferencesUtils.getBoolean("isTyXy" + PreferencesUtils.getString("account", ""))) {
                binding.checkBox.setChecked(true);
            }
        }

        String xyStr = getResources().getString(R.string.label_xy);

        String userXyStr = getString(R.string.label_user_xy);
        String ysZcStr = getString(R.string.label_ys_zc);

        // label_xy must hold two format placeholders, filled with the user agreement label first
        // and the privacy label second.
        String result = String.format(xyStr, userXyStr, ysZcStr);

        SpannableString spannableString = new SpannableString(result);

        // 找出 A 文字的起始和结束位置
        int startA = result.indexOf(userXyStr);
        // End is exclusive: a label of length 4 found at index 10 spans 10 to 14.
        int endA = startA + userXyStr.length();

        // 找出 B 文字的起始和结束位置
        int startB = result.lastIndexOf(ysZcStr);
        int endB = startB + ysZcStr.length();

        ClickableSpan clickA = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                String url = Constants.getUserAgreementUrl();

                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", getString(R.string.label_user_xy));
                startActivity(intent);

            }

            // Only the colour is set and super is not called, so the link text gets no default
            // underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getColor(R.color.color_6d));
            }
        };

        spannableString.setSpan(clickA, startA, endA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickB = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                String url = Constants.getPrivacyPolicyUrl();

                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", getString(R.string.label_ys_zc));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getColor(R.color.color_6d));
            }
        };

        spannableString.setSpan(clickB, startB, endB, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, taps never reach the spans' onClick even though the spans
        // are drawn.
        binding.tvXy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvXy.setText(spannableString);

        //输入账号后，更新登录按钮状态
        binding.etAccount.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, so the button state follows both fields as they change.
            public void afterTextChanged(Editable s) {
                updateButtonState(LoginActivity.this);
            }

        });

        //输入密码后，更新登录按钮状态
        binding.etPwd.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                updateButtonState(LoginActivity.this);
            }

        });

        //验证码登录
        binding.tvCodeLogin.setOnClickListener(v -> {
            IntentUtils.startActivity(LoginActivity.this, LoginCodeActivity.class);
        });

        //忘记密码
        binding.tvGetPwd.setOnClickListener(v -> {
            IntentUtils.startActivity(LoginActivity.this, SetPwdActivity.class);
        });

        //注册
        binding.btnRegister.setOnClickListener(v -> {
            IntentUtils.startActivity(LoginActivity.this, RegisterActivity.class);
        });

        //登录
        binding.btnLogin.setOnClickListener(v -> {
            // The agreement box gates the request: unchecked, login is never called and only the
            // hint is shown.
            if (!binding.checkBox.isChecked()) {
                ToastUtils.show(getString(R.string.label_tips_ty_xy), Toast.LENGTH_LONG);
                return;
            }

            //登录
            login();
        });

    }

    public final void login() {
        // The progress dialog opened here is closed in requestFail, or in requestSuccess for any
        // result that is not the country lookup.
        showProgress("");
        JSONObject object = new JSONObject();

        try {
            // The account is saved before the request is sent, so it pre-fills the next visit even
            // if the login fails.
            PreferencesUtils.putString("account", binding.etAccount.getText().toString().trim());

            object.put("password", binding.etPwd.getText().toString().trim());
            object.put("username", binding.etAccount.getText().toString().trim());

            // The presenter reports this request back to requestSuccess with the function name
            // "accountPwdLogin".
            presenter.login(object);
        } catch (
                JSONException e) {
            // On JSONException the presenter call is skipped.
            ErrorUtils.report(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fires on every resume, including returns from the register, reset and code login
        // screens.
        UmengAnalytics.trackEvent(this, "login_show", null);
    }

    @Override
    public final void requestFail(int errCode, String msg) {
        // A failure from either presenter call closes the dialog.
        dismissProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("login_type", "phone");
        params.put("error_code", String.valueOf(errCode));
        // A null message becomes "" only in the analytics parameters; the toast below gets msg as
        // it is.
        params.put("error_msg", msg != null ? msg : "");
        UmengAnalytics.trackEvent(this, "login_fail", params);

        ToastUtils.show(msg, Toast.LENGTH_LONG);
    }

    @Override
    public final void requestSuccess(Object result) {
        // Both presenter calls report here; a country lookup result alone leaves the dialog open.
        if (!(result instanceof UserResult)
                || !"getIpCountry".equals(((UserResult) result).getFunctionName())) {
            dismissProgress();
        }

        // Dispatches on the function name. "getIpCountry" stores the country, "accountPwdLogin"
        // completes the sign-in, and any other name only closes the dialog above.
        if (result instanceof UserResult) {
            UserResult baseResult = (UserResult) result;

            if (!TextUtils.isEmpty(baseResult.getFunctionName()) &&
                    baseResult.getFunctionName().equals("getIpCountry")) {
                PreferencesUtils.putString("country", baseResult.getCountry());
            } else if (baseResult.getFunctionName() != null &&
                    baseResult.getFunctionName().equals("accountPwdLogin")) {

                UmengAnalytics.trackEvent(this, "login_success", WidgetUtils.mapOf(
                        "login_type", "phone",
                        "is_new_user", "false"));

                // The user id and nickname are written only when data is present; otherwise userId
                // keeps the "" written in init.
                if (baseResult.getData() != null) {
                    MobclickAgent.onProfileSignIn(String.valueOf(baseResult.getData().getId()));

                    PreferencesUtils.putString("userId", String.valueOf(baseResult.getData().getId()));

                    PreferencesUtils.putString("nickname", baseResult.getData().getNickname());
                }

                // This key uses the trimmed field text, matching the account stored by login.
                PreferencesUtils.putBoolean("isTyXy" + binding.etAccount.getText().toString().trim(), true);

                PreferencesUtils.putString("userSign", "");

                // Runs after the account flag and the cleared userSign are stored, but before the
                // token and user object are written.
                FrApplication.instance.onUserLogin();

                PreferencesUtils.putString("token", baseResult.getToken());

                // Stores the returned data object, which may be null.
                PreferencesUtils.putObject(baseResult.getData());

                // Data present with is_complete false opens the completion screen; complete data
                // or null data opens the main screen.
                if (baseResult.getData() != null && !baseResult.isIs_complete()) {
                    IntentUtils.startActivity(this, CompleteInformationActivity.class);
                } else {
                    IntentUtils.startActivity(this, MainActivity.class);
                }
            }

        }
    }

}
