package com.jalrerio.yuanho.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityVerifyCodeBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.UserModel;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Code entry after a code went to a phone or e-mail (from LoginCodeActivity, RegisterCodeActivity
 * or ForgetPwdCodeActivity). A login code logs in; a register or reset code is checked with the
 * server first and then leads to the password screen of that flow with the account and the code.
 */
public class VerifyCodeActivity extends BaseActivity implements IBaseView {
    public static final int DEFAULT_STATE = 0;
    /** Seconds before a code may be sent again. */
    public static final int RESEND_SECONDS = 60;

    public ActivityVerifyCodeBinding binding;
    public UserPresenter presenter;
    public String account;
    public boolean isPhone;
    public boolean isRegister;
    public boolean isReset;
    /** Whether the user agreement is accepted; a login code asks for it first otherwise. */
    public boolean agreed;
    /** True while a register or reset code is being checked. */
    public boolean isVerifying;
    /** The register or reset code being checked, handed on once the server accepts it. */
    public String verifiedCode;
    public Dialog agreementDialog;
    public CountDownTimer countDownTimer;

    @Override
    public void initView() {
        binding = ActivityVerifyCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        presenter = new UserPresenter(this);
        account = getIntent().getStringExtra("account");
        isPhone = getIntent().getBooleanExtra("is_phone", false);
        isRegister = getIntent().getBooleanExtra("isRegister", false);
        isReset = getIntent().getBooleanExtra("isForgetPwd", false);
        agreed = getIntent().getBooleanExtra("agreement_checked", false);
        binding.tvAccount.setText(account);
        binding.ivBack.setOnClickListener(new VerifyCodeClickListener(this, 0));
        binding.tvResend.setOnClickListener(new VerifyCodeClickListener(this, 1));
        binding.tvNoCode.setOnClickListener(new VerifyCodeClickListener(this, 2));
        binding.codeView.setOnCodeCompleteListener(new CodeCompleteListener(this));
        // The code was sent by the screen before, so the resend wait starts at once.
        startCountdown();
        binding.codeView.post(new VerifyCodeRunnable(this, 0));
    }

    /** Disables resend for RESEND_SECONDS, showing the seconds left. */
    public final void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        binding.tvResend.setEnabled(false);
        countDownTimer = new CountDownTimer(RESEND_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.tvResend.setText(getString(R.string.label_login_resend_seconds, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                binding.tvResend.setEnabled(true);
                binding.tvResend.setText(R.string.label_login_resend);
            }
        };
        countDownTimer.start();
    }

    /** Logs in with the code sent to the account: a phone number by its own path, an e-mail by code login. */
    public final void continueLogin(String code) {
        showProgress("");
        JSONObject json = new JSONObject();
        try {
            json.put(isPhone ? "mobile" : "email", account);
            json.put("code", code);
        } catch (JSONException e) {
            dismissProgress();
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        if (isPhone) {
            UserModel.loginWithMobileCode(json, new RequestCallBack<UserResult>() {
                @Override
                public void onSuccess(UserResult result) {
                    requestSuccess(result);
                }

                @Override
                public void onError(int code, String message) {
                    requestFail(code, message);
                }
            });
        } else {
            presenter.fetchStatus(json);
        }
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void requestSuccess(Object object) {
        dismissProgress();
        if (!(object instanceof UserResult)) {
            return;
        }
        UserResult result = (UserResult) object;
        String name = result.getFunctionName();
        if ("sendPhoneCode".equals(name) || "sendEmailCode".equals(name)) {
            ToastUtils.showResource(R.string.label_code_yfs, Toast.LENGTH_LONG);
            startCountdown();
            binding.codeView.post(new VerifyCodeRunnable(this, 2));
        } else if ("verifyCode".equals(name)) {
            isVerifying = false;
            Intent intent = new Intent(this, isReset ? ForgetPwdActivity.class : RegisterActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("code", verifiedCode);
            intent.putExtra("is_phone", isPhone);
            startActivity(intent);
            finish();
        } else if ("codeLogin".equals(name)) {
            UmengAnalytics.trackEvent(this, "login_success",
                    androidx.constraintlayout.core.widgets.ViewAndLogHelpers.twoEntryMap("login_type", "code", "is_new_user", "false"));
            MobclickAgent.onProfileSignIn(String.valueOf(result.getData().getId()));
            PreferencesUtils.putString("userId", String.valueOf(result.getData().getId()));
            PreferencesUtils.putString("nickname", result.getData().getNickname());
            PreferencesUtils.putBoolean("isTyXy" + account, true);
            PreferencesUtils.putString("userSign", "");
            PreferencesUtils.putString("token", result.getToken());
            PreferencesUtils.putObject(result.getData());
            // The IM login asks the server for its signature with the stored token.
            FrApplication.instance.initImSdk();
            if (LoginCodeActivity.instance != null) {
                LoginCodeActivity.instance.finish();
            }
            IntentUtils.startActivityAndFinish(this, result.isIs_complete() ? MainActivity.class : CompleteInformationActivity.class);
        }
    }

    @Override
    public void requestFail(int code, String message) {
        dismissProgress();
        isVerifying = false;
        verifiedCode = null;
        ToastUtils.show2(message, Toast.LENGTH_LONG);
        // A refused code is cleared so the next one can be typed at once.
        binding.codeView.setCode("");
        binding.codeView.post(new VerifyCodeRunnable(this, 1));
    }
}
