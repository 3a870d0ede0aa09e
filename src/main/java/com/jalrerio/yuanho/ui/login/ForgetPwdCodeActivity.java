/*
 * Collects the phone number or email address that a reset code is sent to. init records the static
 * instance, applies the theme, starts a presenter request, picks phone or email mode from the
 * stored country, and then wires the controls and a text watcher. In requestSuccess, a
 * getIpCountry reply stores the country and can switch the mode, and a code-sent reply saves the
 * account and opens VerifyCodeActivity in forget-password mode. isPhone drives updateInputType,
 * updateSubmitEnabled and the extras passed on, so it must be set before those run.
 */
package com.jalrerio.yuanho.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityForgetPwdCodeBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;

public class ForgetPwdCodeActivity extends BaseActivity implements IBaseView {
    public ActivityForgetPwdCodeBinding binding;
    /**
     * Static reference that lets ForgetPwdActivity finish this screen after a successful reset;
     * onDestroy clears it.
     */
    public static ForgetPwdCodeActivity instance = null;
    /**
     * True selects the phone keyboard, the phone hint and phone-number validation; false selects
     * email.
     */
    public boolean isPhone;
    public UserPresenter presenter;

    @Override
    public final void initView() {
        // Inflated without a parent; setContentView below attaches the root.
        View view = getLayoutInflater().inflate(R.layout.activity_forget_pwd_code, null, false);
        // Id of the view being looked up; reported when that view is missing
        int id;
        // Each id is set before its lookup, so a break reports the first missing view.
        bind:
        {
            id = R.id.btnGetCode;
            TextView btnGetCode = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnGetCode == null) {
                break bind;
            }
            id = R.id.etAccount;
            EditText etAccount = (EditText) ViewBindings.findChildViewById(view, id);
            if (etAccount == null) {
                break bind;
            }
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null) {
                break bind;
            }
            id = R.id.ivClear;
            ImageView ivClear = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivClear == null) {
                break bind;
            }
            RelativeLayout root = (RelativeLayout) view;
            id = R.id.llPhoneInput;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) {
                break bind;
            }
            id = R.id.llPhoneStep;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) {
                break bind;
            }
            id = R.id.mScrollView;
            if ((ScrollView) ViewBindings.findChildViewById(view, id) == null) {
                break bind;
            }
            id = R.id.tvLogin;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break bind;
            }
            id = R.id.tvLoginJiZc;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break bind;
            }
            id = R.id.tvWelcomeLine1;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break bind;
            }
            // init reaches these views through the binding as codeInput, backImage, clearImage and
            // tipText.
            binding = new ActivityForgetPwdCodeBinding(root, btnGetCode, etAccount, ivBack, ivClear);
            setContentView(root);
            return;
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void requestFail(int code, String error) {
        dismissProgress();
        ToastUtils.showText(error, Toast.LENGTH_LONG);

    }

    @Override
    public final void requestSuccess(Object data) {
        dismissProgress();
        if (data instanceof UserResult) {
            UserResult result = (UserResult) data;
            // isEmpty treats both null and "" as absent, so neither branch runs for them.
            if(!TextUtils.isEmpty(result.getFunctionName())) {
                if (result.getFunctionName().equals("getIpCountry")) {
                    // Saved so that the next init picks the same mode before any reply arrives.
                    PreferencesUtils.putString("country", result.getCountry());
                    // A null or different country selects email mode.
                    if(result.getCountry() != null && result.getCountry().equals("中国")){
                        isPhone = true;
                    }else {
                        isPhone = false;
                    }
                    updateInputType();
                    updateSubmitEnabled();
                    return;
                }
                if (result.getFunctionName() != null) {
                    if (result.getFunctionName().equals("sendPhoneCode") || result.getFunctionName().equals("sendEmailCode")) {
                        ToastUtils.showResource(R.string.label_code_yfs, Toast.LENGTH_LONG);
                        // The trimmed field text as it is when the reply arrives; it is stored and
                        // passed to the next screen.
                        String accout = binding.codeInput.getText().toString().trim();
                        PreferencesUtils.putString("account", accout);
                        Intent intent = new Intent(this, VerifyCodeActivity.class);
                        intent.putExtra("account", accout);
                        intent.putExtra("is_phone", isPhone);
                        intent.putExtra("isForgetPwd",true);
                        intent.putExtra("is_phone", isPhone);
                        startActivity(intent);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        // Set first so that ForgetPwdActivity can find this screen while it is open.
        instance = this;
        ThemeManager.applyTheme(this);
        presenter = new UserPresenter(this);
        presenter.fetchBanners();
        // With the default "" the comparison fails, so email mode is the starting mode when no
        // country is stored.
        String country = PreferencesUtils.getString("country", "");
        if(country != null && country.equals("中国")){
            isPhone = true;
        }
        else{
            isPhone = false;
        }
        YhLog.logInfo("country:" + country);

        binding.backImage.setOnClickListener(new ForgetPwdCodeClickListener(this, 0));
        binding.clearImage.setOnClickListener(new ForgetPwdCodeClickListener(this, 1));
        binding.codeInput.addTextChangedListener(new ForgetPwdCodeWatcher(this));
        binding.tipText.setOnClickListener(new ForgetPwdCodeClickListener(this, 2));
        // Sets the clear icon's starting visibility with the same rule the watcher uses on each
        // edit.
        binding.clearImage.setVisibility(TextUtils.isEmpty(binding.codeInput.getText()) ? View.GONE : View.VISIBLE);
        updateSubmitEnabled();
        updateInputType();
    }

    /**
     * An empty trimmed account disables submit. Otherwise phone mode defers to
     * Utils.isPhoneNumber, and email mode only requires an "@", so "a@" passes.
     */
    public final void updateSubmitEnabled() {
        String account = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(binding.codeInput);
        boolean enable = !TextUtils.isEmpty(account);
        if (enable) {
            enable = isPhone ? Utils.isPhoneNumber(account) : account.contains("@");
        }
        binding.tipText.setEnabled(enable);
    }

    public final void updateInputType() {
        if (isPhone) {
            binding.codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
            binding.codeInput.setHint(getString(R.string.label_account_hint));
        } else {
            binding.codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            binding.codeInput.setHint(getString(R.string.label_email_hint));
        }
    }
    @Override
    public final void onDestroy() {
        // Only clears the field if it still points here, so destroying an older screen leaves a
        // newer instance set.
        if (ForgetPwdCodeActivity.instance == this) {
            ForgetPwdCodeActivity.instance = null;
        }
        super.onDestroy();
    }

}
