/*
 * Drives a login screen with two modes: a phone path that sends the trimmed number to
 * presenter.verifyIdentity, and an account-and-password path that saves the account and calls
 * presenter.login. init reads every view through binding, so it relies on initView having built
 * binding first by checking each required child view by hand. init then restores the saved
 * account, agreement flag and country, wires the policy links, text watchers and click listeners,
 * and sets the button and mode state. Results return through requestSuccess and requestFail. A
 * country result flips isDomesticUser and redraws the mode, a code-sent result opens
 * VerifyCodeActivity, and a password-login result stores session data and moves on.
 */
package com.jalrerio.yuanho.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityCodeLoginBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 登录入口页
 */
public class LoginCodeActivity extends BaseActivity implements IBaseView {
    /**
     * Assigned only in initView; it stays null until initView has found all required views.
     */
    public ActivityCodeLoginBinding binding;
    public UserPresenter presenter;
    public Dialog dialog;
    
    /**
     * Set in init and cleared in onDestroy only while it still points at this screen, so
     * destroying an older screen leaves a newer screen's reference in place.
     */
    public static LoginCodeActivity instance; // 静态实例，用于全局访问
    /**
     * True only when the country value equals the literal "中国". It is computed from preferences in
     * init and again when a getIpCountry result arrives.
     */
    public boolean isDomesticUser; // 是否为国内用户
    /**
     * Together with isDomesticUser it selects the phone path in attemptLogin, updateLoginButton
     * and updateLoginMode.
     */
    public boolean isPhoneLogin;
    public boolean isCountdownRunning = false;

    /**
     * desc: 尝试登录
     */
    public void attemptLogin(boolean isCheckXy) {
        // Returns at once when Utils.isRecentDuplicate reports a repeat under the shared
        // "clickView" key with a 1000 window.
        if (Utils.isRecentDuplicate(1000, "clickView")) return;
        // The phone path validates only the account field; the password field is never read here.
        if (isDomesticUser && isPhoneLogin) {
            if (androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(binding.etAccount)) {
                ToastUtils.showResource(R.string.label_account_tip, 1);
                return;
            }
            // A value that fails Utils.isPhoneNumber opens a confirm dialog pointing to email
            // login, handled by listener code 8, instead of showing a toast.
            if (!(Utils.isPhoneNumber(binding.etAccount.getText().toString().trim()))) {
                dialog = DialogUtils.showConfirmDialog(this, getString(R.string.label_phone_error_tip2), getString(R.string.email_login_or_register), new LoginCodeClickListener(this,8));
                return;
            }
        } else {
            // Every other path needs both fields. The account is checked first, and each field has
            // its own toast.
            if (androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(binding.etAccount)) {
                ToastUtils.showResource(R.string.label_login_input_zh, 1);
                return;
            }
            if (androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(binding.etPwd)) {
                ToastUtils.showResource(R.string.label_login_input_pwd, 1);
                return;
            }
        }
        // When isCheckXy is false the checkbox is not consulted. Otherwise an unchecked box opens
        // the agreement dialog with listener code 7 and stops here.
        if (isCheckXy && !binding.checkBox.isChecked()) {
            dialog = DialogUtils.showUserAgreementDialog(this, new LoginCodeClickListener(this,7));
            return;
        }
        // The progress shown here is dismissed by requestFail or requestSuccess once the presenter
        // answers.
        showProgress("");
        JSONObject jsonObject = new JSONObject();
        // The phone path returns before the account is saved. It is saved later, in
        // requestSuccess, when a code has been sent.
        if (isDomesticUser && isPhoneLogin) {
            try {
                jsonObject.put("mobile", binding.etAccount.getText().toString().trim());
                jsonObject.put("type", "login");
                presenter.verifyIdentity(jsonObject);
            } catch (JSONException e) {
                // Dismissed here because no request was sent, so no callback would close the
                // progress.
                this.dismissProgress();
                com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            }
            return;
        }
        try {
            // The account is saved before the request goes out, so init prefills it next time even
            // if this login fails.
            PreferencesUtils.putString("account", binding.etAccount.getText().toString().trim());
            jsonObject.put("password", binding.etPwd.getText().toString().trim());
            jsonObject.put("username", binding.etAccount.getText().toString().trim());
            presenter.login(jsonObject);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
        }
    }

    /**
     * desc: 更新清除按钮状态
     */
    public void updateClearButton() {
        // Tests the untrimmed text, so an account of only spaces still shows the clear icon.
        binding.ivClear.setVisibility(TextUtils.isEmpty(binding.etAccount.getText()) ? View.GONE : View.VISIBLE);
    }

    /**
     * desc: 更新登录按钮状态
     */
    public void updateLoginButton() {
        // A trimmed account is required first. Phone mode then needs a valid phone number, and
        // every other mode needs a trimmed password of at least six characters. Example: a
        // password of " 12345 " trims to 5 characters and keeps the button disabled, while
        // "123456" enables it.
        String account = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(binding.etAccount);
        boolean enable = !TextUtils.isEmpty(account);
        if (enable) {
            if (isDomesticUser) {
                if (isPhoneLogin) {
                    enable = Utils.isPhoneNumber(account);
                } else {
                    enable = binding.etPwd.getText().toString().trim().length() >= 6;
                }
            } else {
                enable = binding.etPwd.getText().toString().trim().length() >= 6;
            }
        }
        // btnGetCode is the single action button for both modes; updateLoginMode sets its label.
        binding.btnGetCode.setEnabled(enable);
    }

    /**
     * desc: 更新登录方式
     */
    public void updateLoginMode() {
        // Only domestic users see the tvPwdLogin toggle, and its label always names the mode the
        // user would switch to.
        if (isDomesticUser) {
            binding.tvPwdLogin.setVisibility(View.VISIBLE);
            // Phone mode hides the password row and its divider and shows the get-code label.
            if (isPhoneLogin) {
                binding.etAccount.setHint(getString(R.string.label_account_hint));
                binding.tvLoginJiZc.setText(getString(R.string.label_login_code_login));
                binding.viewPwdLine.setVisibility(View.GONE);
                binding.llPwdInput.setVisibility(View.GONE);
                binding.btnGetCode.setText(getString(R.string.label_login_get_verify_code));
                binding.tvPwdLogin.setText(getString(R.string.label_login_pwd_login));
                binding.tvForgotPwd.setVisibility(View.GONE);
            } else {
                binding.etAccount.setHint(getString(R.string.label_login_input_zh));
                binding.tvLoginJiZc.setText(getString(R.string.label_login_zh_pwd));
                binding.viewPwdLine.setVisibility(View.VISIBLE);
                binding.llPwdInput.setVisibility(View.VISIBLE);
                binding.tvPwdLogin.setText(getString(R.string.label_login_code_login));
                binding.btnGetCode.setText(getString(R.string.label_login));
                binding.tvForgotPwd.setVisibility(View.VISIBLE);
            }
        } else {
            binding.tvLoginJiZc.setText(getString(R.string.label_login_zh_pwd));
            binding.tvForgotPwd.setVisibility(View.VISIBLE);
            binding.etAccount.setHint(getString(R.string.label_login_input_zh));
            binding.tvPwdLogin.setVisibility(View.GONE);
            binding.viewPwdLine.setVisibility(View.VISIBLE);
            binding.llPwdInput.setVisibility(View.VISIBLE);
            binding.btnGetCode.setText(getString(R.string.label_login));
        }
    }

    /**
     * Sets up state from preferences and wires all views. It ends with one pass of the three
     * update methods so that a prefilled account is reflected at once.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        instance = this;
        ThemeManager.applyTheme(this);
        presenter = new UserPresenter(this);
        presenter.fetchBanners();
        String account = PreferencesUtils.getString("account", "");
        if (!TextUtils.isEmpty(account)) {
            binding.etAccount.setText(account);
            // The box is pre-checked only when the per-account flag exists, and requestSuccess
            // writes that flag after a successful password login.
            if (PreferencesUtils.getBoolean("isTyXy" + account)) {
                binding.checkBox.setChecked(true);
            }
        }
        // A missing country reads as "", so isDomesticUser starts false until a getIpCountry
        // result says otherwise.
        final String[] country = {PreferencesUtils.getString("country","")};
        isDomesticUser=(country[0] != null && country[0].equals("中国"));
        YhLog.logInfo("country:" + country[0]);
        // Each span is placed by finding its label inside the formatted sentence: the first
        // occurrence for the user agreement and the last for the privacy policy.
        String xy = String.format(getString(R.string.label_xy), getString(R.string.label_user_xy), getString(R.string.label_ys_zc));
        SpannableString agreementText = new SpannableString(xy);
        int agreementLength = getString(R.string.label_user_xy).length();
        int agreementStart = xy.indexOf(getString(R.string.label_user_xy));
        int privacyStart = xy.lastIndexOf(getString(R.string.label_ys_zc));
        int privacyLength = getString(R.string.label_ys_zc).length();
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                String xyUrl = Constants.getUserAgreementUrl();
                String xyTitle = getString(R.string.label_user_xy);
                Intent intent = new Intent(LoginCodeActivity.this, WebViewActivity.class);
                intent.putExtra("url", xyUrl);
                intent.putExtra("title", xyTitle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super keeps only the link color, so the text is drawn
                // without ClickableSpan's default underline.
                ds.setColor(getColor(R.color.c_link));
            }
        }, agreementStart, agreementStart + agreementLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                String ysUrl = Constants.getPrivacyPolicyUrl();
                String ysTitle = getString(R.string.label_ys_zc);
                Intent intent = new Intent(LoginCodeActivity.this, WebViewActivity.class);
                intent.putExtra("url", ysUrl);
                intent.putExtra("title", ysTitle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getColor(R.color.c_link));
            }
        }, privacyStart, privacyStart + privacyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes touches on tvXy to the ClickableSpans; without it the
        // links would not react.
        binding.tvXy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvXy.setText(agreementText);
        // Each view gets its own LoginCodeClickListener, which receives the activity and a
        // distinct integer code (0–6 here).
        binding.ivBack.setOnClickListener(new LoginCodeClickListener(this, 0));
        binding.ivClear.setOnClickListener(new LoginCodeClickListener(this, 1));
        binding.ivFind.setOnClickListener(new LoginCodeClickListener(this, 2));
        binding.tvPwdLogin.setOnClickListener(new LoginCodeClickListener(this, 3));
        binding.tvForgotPwd.setOnClickListener(new LoginCodeClickListener(this, 4));
        binding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The button state depends on both fields, so each watcher refreshes both the clear
            // icon and the login button.
            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
                updateLoginButton();
            }
        });
        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
                updateLoginButton();
            }
        });
        binding.btnGetCode.setOnClickListener(new LoginCodeClickListener(this, 5));
        binding.btnToRegister.setOnClickListener(new LoginCodeClickListener(this, 6));
        updateClearButton();
        updateLoginButton();
        updateLoginMode();
    }

    @Override
    public void initView() {
        // Inflated with no parent because setContentView later attaches the root.
        View rootView = getLayoutInflater().inflate(R.layout.activity_code_login, null, false);
        // 逐个查找必需的子视图，缺失时报告对应的 ID
        int id = R.id.btnGetCode;
        // Before each lookup, id is set to that view's ID, so any break leaves id naming the
        // missing view. For example, if etPwd is absent, the thrown message names R.id.etPwd.
        missingView:
        {
            TextView btnGetCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnGetCode == null) break missingView;
            id = R.id.btnToRegister;
            TextView btnToRegister = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnToRegister == null) break missingView;
            id = R.id.checkBox;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) break missingView;
            id = R.id.etAccount;
            EditText etAccount = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) break missingView;
            id = R.id.etPwd;
            EditText etPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) break missingView;
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break missingView;
            id = R.id.ivClear;
            ImageView ivClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) break missingView;
            id = R.id.ivFind;
            ImageView ivFind = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFind == null) break missingView;
            // The inflated root is expected to be a RelativeLayout; it becomes the binding root
            // and the content view.
            RelativeLayout root = (RelativeLayout) rootView;
            // These views are required to exist but are not passed to the binding.
            id = R.id.llNoAccount;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.llPhoneInput;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.llPhoneStep;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.llPwdInput;
            LinearLayout llPwdInput = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llPwdInput == null) break missingView;
            id = R.id.mScrollView;
            if ((ScrollView) ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.tvForgotPwd;
            TextView tvForgotPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvForgotPwd == null) break missingView;
            id = R.id.tvLogin;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.tvLoginJiZc;
            TextView tvLoginJiZc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLoginJiZc == null) break missingView;
            id = R.id.tvPwdLogin;
            TextView tvPwdLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPwdLogin == null) break missingView;
            id = R.id.tvWelcomeBrand;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.tvWelcomeLine1;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.tvXy;
            TextView tvXy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvXy == null) break missingView;
            id = R.id.viewPwdLine;
            View viewPwdLine = ViewBindings.findChildViewById(rootView, id);
            if (viewPwdLine == null) break missingView;
            binding = new ActivityCodeLoginBinding(root, btnGetCode, btnToRegister, checkBox, etAccount, etPwd,
                    ivBack, ivClear, ivFind, llPwdInput, tvForgotPwd, tvLoginJiZc, tvPwdLogin, tvXy, viewPwdLine);
            // The return skips the missing-view report below, which is reached only through a
            // break.
            setContentView(root);
            return;
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroy() {
        // The identity check keeps a newer screen's instance from being cleared.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
    @Override
    public void requestFail(int responseCode, String errorMsg) {
        // Every failure closes the progress and shows the message returned with the failure.
        this.dismissProgress();
        ToastUtils.show2(errorMsg, 1);
    }

    @Override
    public void requestSuccess(Object object) {
        // A country lookup result alone leaves the dialog of a login in flight open.
        if (!(object instanceof UserResult)
                || !"getIpCountry".equals(((UserResult) object).getFunctionName())) {
            this.dismissProgress();
        }
        // Dispatches on the result's function name. Results that are not UserResult, or that have
        // an unknown name, only close the progress.
        if (object instanceof UserResult) {
            UserResult userResult = (UserResult) object;
            String functionName = userResult.getFunctionName();
            if (!TextUtils.isEmpty(functionName) && functionName.equals("getIpCountry")) {
                // Stores the looked-up country so the next init starts in the right mode, then
                // redraws the layout without closing the progress.
                PreferencesUtils.putString("country",  userResult.getCountry());
                isDomesticUser = (userResult.getCountry() != null && userResult.getCountry().equals("中国"));
                updateLoginMode();
                return;
            }
            // After a phone or email code is sent, the trimmed account is saved and passed on with
            // is_phone taken from isDomesticUser.
            if (functionName != null && (functionName.equals("sendPhoneCode") || functionName.equals("sendEmailCode"))) {
                ToastUtils.showResource(R.string.label_code_yfs, 1);
                String inputAccount = binding.etAccount.getText().toString().trim();
                PreferencesUtils.putString("account", inputAccount);
                Intent intent = new Intent(this, VerifyCodeActivity.class);
                intent.putExtra("account", inputAccount);
                intent.putExtra("is_phone", isDomesticUser);
                intent.putExtra("agreement_checked", binding.checkBox.isChecked());
                startActivity(intent);
                return;
            }
            if (userResult.getFunctionName() != null && userResult.getFunctionName().equals("accountPwdLogin")) {
                // 登录事件
                UmengAnalytics.trackEvent(this, "login_success", 
                        androidx.constraintlayout.core.widgets.ViewAndLogHelpers.twoEntryMap(
                                "login_type", "phone",
                                "is_new_user", "false"
                        ));
                
                // Umeng 用户身份标识
                if (userResult.getData() != null) {
                    // The user ID is sent to analytics and stored only when the result carries
                    // data.
                    MobclickAgent.onProfileSignIn(String.valueOf(userResult.getData().getId()));

                    PreferencesUtils.putString("userId", String.valueOf(userResult.getData().getId()));
                    PreferencesUtils.putString("nickname", userResult.getData().getNickname());
                }
                // The key uses the trimmed account text, matching the saved account that init
                // reads it with.
                PreferencesUtils.putBoolean("isTyXy" + binding.etAccount.getText().toString().trim(), true);
                // userSign is reset to an empty string on every password login.
                PreferencesUtils.putString("userSign", "");

                // The IM SDK is started before the token and user object are saved.
                FrApplication.instance.initImSdk();

                PreferencesUtils.putString("token", userResult.getToken());
                PreferencesUtils.putObject(userResult.getData());
                if (userResult.getData() != null) {
                    // A result with data but an incomplete profile goes to
                    // CompleteInformationActivity. A result with null data skips this check and
                    // goes straight to MainActivity.
                    if (!userResult.isIs_complete()) {
                        IntentUtils.startActivityAndFinish(this, CompleteInformationActivity.class);
                        return;
                    }
                }
                // Finishes this screen once MainActivity is started.
                IntentUtils.startActivityAndFinish(this, MainActivity.class);
            }
        }
    }
}
