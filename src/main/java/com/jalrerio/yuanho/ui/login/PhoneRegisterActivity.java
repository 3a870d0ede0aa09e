/*
 * Lets a user sign up with a phone number on one screen. init builds the agreement and privacy
 * links, wires the back, get-code and register buttons, and adds one watcher per field; each
 * watcher reruns updateButtonState. register sends the number, code and password through the
 * presenter. requestSuccess tells replies apart by function name: a sent code shows a toast, and a
 * finished registration stores the session, closes LoginActivity and opens
 * CompleteInformationActivity.
 */
package com.jalrerio.yuanho.ui.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.Toast;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityPhoneRegisterBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up with a phone number in one screen: the code is sent from here and the account is made
 * with the number, the code and a password (LoginActivity's register for Chinese locales).
 */
public class PhoneRegisterActivity extends BaseActivity implements IBaseView {
    public ActivityPhoneRegisterBinding binding;
    public UserPresenter presenter;
    public Dialog dialog;

    @Override
    public void initView() {
        binding = ActivityPhoneRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        presenter = new UserPresenter(this);
        // Both names are found in the formatted text by searching, so label_xy must contain both
        // of them. A missing name gives indexOf -1, and setSpan throws for a negative start.
        String text = String.format(getString(R.string.label_xy), getString(R.string.label_user_xy), getString(R.string.label_ys_zc));
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(getString(R.string.label_user_xy));
        spannable.setSpan(new PhoneRegisterAgreementClickSpan(this), start, start + getString(R.string.label_user_xy).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy name is searched from the end and the agreement name from the start, so each
        // span gets its own occurrence when a name appears more than once.
        int privacyStart = text.lastIndexOf(getString(R.string.label_ys_zc));
        spannable.setSpan(new PhoneRegisterPrivacyClickSpan(this), privacyStart, privacyStart + getString(R.string.label_ys_zc).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans, so
        // the links would not open.
        binding.tvXy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvXy.setText(spannable);
        binding.ivBack.setOnClickListener(new PhoneRegisterClickListener(this, 0));
        binding.tvGetCode.setOnClickListener(new PhoneRegisterClickListener(this, 1));
        binding.btnRegister.setOnClickListener(new PhoneRegisterClickListener(this, 2));
        binding.etPhone.addTextChangedListener(new PhoneRegisterPhoneWatcher(this));
        binding.etCode.addTextChangedListener(new PhoneRegisterCodeWatcher(this));
        binding.etPassword.addTextChangedListener(new PhoneRegisterPasswordWatcher(this));
        // The watchers fire only on edits, so the button state is set once here for the initial
        // text.
        updateButtonState(this);
    }

    /** Register is enabled once the number, the code and the password are all filled in. */
    public static void updateButtonState(PhoneRegisterActivity activity) {
        activity.binding.btnRegister.setEnabled(!TextUtils.isEmpty(activity.binding.etPhone.getText())
                && !TextUtils.isEmpty(activity.binding.etCode.getText())
                && !TextUtils.isEmpty(activity.binding.etPassword.getText()));
    }

    /**
     * Reads all three fields trimmed, and the single password field fills both password and
     * re_password. Progress is shown first and closed in requestSuccess, in requestFail, or here
     * if building the JSON fails.
     */
    public final void register() {
        showProgress("");
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", binding.etPhone.getText().toString().trim());
            json.put("code", binding.etCode.getText().toString().trim());
            json.put("password", binding.etPassword.getText().toString().trim());
            json.put("re_password", binding.etPassword.getText().toString().trim());
            // The number is stored under "account" as soon as the request is built, before any
            // reply arrives.
            PreferencesUtils.putString("account", binding.etPhone.getText().toString().trim());
            presenter.queryBalance(json);
        } catch (JSONException e) {
            dismissProgress();
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
        }
    }

    @Override
    public void requestSuccess(Object object) {
        // The progress is closed for every reply, including replies that are not a UserResult and
        // are then ignored.
        dismissProgress();
        if (!(object instanceof UserResult)) {
            return;
        }
        UserResult result = (UserResult) object;
        if ("sendPhoneCode".equals(result.getFunctionName())) {
            ToastUtils.showResource(R.string.label_code_yfs, Toast.LENGTH_LONG);
        } else if ("phoneRegister".equals(result.getFunctionName())) {
            // A registration stores the user's id, nickname, an empty sign, the token and the
            // whole user object, and it starts the IM SDK.
            PreferencesUtils.putString("userId", String.valueOf(result.getData().getId()));
            PreferencesUtils.putString("nickname", result.getData().getNickname());
            PreferencesUtils.putString("userSign", "");
            FrApplication.instance.initImSdk();
            PreferencesUtils.putString("token", result.getToken());
            PreferencesUtils.putObject(result.getData());
            // LoginActivity is closed so that back from the next screen does not return to it. The
            // null check covers the case where no such screen is open.
            if (LoginActivity.instance != null) {
                LoginActivity.instance.finish();
            }
            IntentUtils.startActivityAndFinish(this, CompleteInformationActivity.class);
        }
    }

    @Override
    public void requestFail(int code, String message) {
        dismissProgress();
        ToastUtils.show2(message, Toast.LENGTH_LONG);
    }
}
