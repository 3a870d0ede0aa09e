/*
 * Binds a phone number or an e-mail to the logged-in account using a code. init reads the bind
 * type from the intent and wires the views. submitBind checks the input, builds a JSON body keyed
 * "mobile" or "email" and calls the matching user model method, whose reply comes back through
 * requestSuccess or requestFail. requestSuccess splits replies by function name: a bind reply
 * updates the stored UserBean and closes the screen, and any other reply shows the label_code_yfs
 * text and starts the 60-second countdown. The main-thread handler carries clear-button updates
 * and countdown ticks until onDestroy empties it.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityBindEmailOrPhoneBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定账号: binds a phone number (extra "type" 1) or an e-mail (any other type) to the account
 * with a code sent to it.
 */
public class BindEmailOrPhoneActivity extends BaseActivity implements IBaseView {
    public static final int DEFAULT_STATE = 0;
    /** Seconds before another code may be asked for. */
    public static final int COUNTDOWN_SECONDS = 60;

    public ActivityBindEmailOrPhoneBinding binding;
    public UserPresenter presenter;
    /** 1 binds a phone number, anything else an e-mail. */
    public int bindType;
    /**
     * Seconds left on the code button. At 0 or below, updateCountdown re-enables the button and
     * restores its label.
     */
    public int countdown;
    /**
     * Every runnable posted here is dropped in onDestroy, so no tick or clear-button update runs
     * after the activity is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void initView() {
        binding = ActivityBindEmailOrPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        presenter = new UserPresenter(this);
        bindType = getIntent().getIntExtra("type", 0);
        binding.tvTitle.setText(bindType == 1 ? getString(R.string.label_account_hint) : getString(R.string.label_account_bind_email));
        binding.etAccount.setHint(bindType == 1 ? R.string.label_account_hint : R.string.label_email_hint);
        binding.etCode.setHint(R.string.label_code_tip);
        binding.tvGetCode.setText(R.string.label_login_get_verify_code);
        binding.ivBack.setOnClickListener(new BindEmailOrPhoneClickListener(this, 0));
        binding.tvSubmit.setOnClickListener(new BindEmailOrPhoneClickListener(this, 1));
        binding.tvGetCode.setOnClickListener(new BindEmailOrPhoneClickListener(this, 2));
        binding.ivClear.setOnClickListener(new MineClickListener(binding.etAccount, 2));
        // One watcher serves both fields. Each edit posts a ClearButtonRunnable instead of acting
        // inline, so it runs after the text change has finished.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.post(new ClearButtonRunnable(BindEmailOrPhoneActivity.this, binding.ivClear, binding.etAccount));
            }
        };
        binding.etAccount.addTextChangedListener(watcher);
        binding.etCode.addTextChangedListener(watcher);
        // This first post makes the clear button match the field's starting text before any
        // typing.
        handler.post(new ClearButtonRunnable(this, binding.ivClear, binding.etAccount));
    }

    public final String getAccount() {
        return binding.etAccount.getText().toString().trim();
    }

    /** An empty account, or one that is no phone number or e-mail of the chosen kind, is refused. */
    public final boolean checkInput() {
        String account = getAccount();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show2(getString(bindType == 1 ? R.string.label_account_tip : R.string.label_email_hint), 1);
            return false;
        }
        if (bindType == 1 ? !Patterns.PHONE.matcher(account).matches() : !Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
            ToastUtils.show2(getString(bindType == 1 ? R.string.label_phone_error_tip : R.string.label_email_tip), 1);
            return false;
        }
        return true;
    }

    /** The submit button is enabled once both the account and a code are typed. */
    public final void updateInputState() {
        // Both fields are trimmed, so an account of only spaces counts as empty, and the button
        // stays disabled at alpha 0.4.
        boolean ok = !TextUtils.isEmpty(getAccount()) && !TextUtils.isEmpty(binding.etCode.getText().toString().trim());
        binding.tvSubmit.setEnabled(ok);
        binding.tvSubmit.setAlpha(ok ? 1f : 0.4f);
    }

    public final void submitBind() {
        if (!checkInput()) {
            return;
        }
        String code = binding.etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show2(getString(R.string.label_code_tip), 1);
            return;
        }
        // The progress dialog is shown before the JSON is built, so the JSONException branch has
        // to dismiss it itself.
        showProgress("");
        JSONObject json = new JSONObject();
        try {
            json.put(bindType == 1 ? "mobile" : "email", getAccount());
            json.put("code", code);
        } catch (JSONException e) {
            dismissProgress();
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        RequestCallBack<UserResult> callBack = new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                requestFail(code, message);
            }
        };
        // Both calls share one callback. requestSuccess tells the replies apart by function name,
        // not by bindType.
        if (bindType == 1) {
            presenter.userModel.bindMobile(json, callBack);
        } else {
            presenter.userModel.bindEmail(json, callBack);
        }
    }

    /** Counts down once a second on the code button, which is disabled until it reaches 0. */
    public final void updateCountdown() {
        // Ends the tick chain once the activity is closing, so no view is touched after that.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (countdown <= 0) {
            binding.tvGetCode.setEnabled(true);
            binding.tvGetCode.setText(R.string.label_login_get_verify_code);
            return;
        }
        binding.tvGetCode.setEnabled(false);
        // Shows the value before decrementing. From 60, the labels run 60 down to 1, and the
        // following tick sees 0 and re-enables the button.
        binding.tvGetCode.setText(countdown + getString(R.string.label_str_second));
        countdown--;
        // Schedules the next tick one second later on the same handler.
        handler.postDelayed(new UiActionRunnable(this, 0), 1000);
    }

    @Override
    public final void requestSuccess(Object result) {
        dismissProgress();
        if (!(result instanceof UserResult)) {
            return;
        }
        UserResult userResult = (UserResult) result;
        String function = userResult.getFunctionName();
        if ("bindMobile".equals(function) || "bindEmail".equals(function)) {
            // The stored user shows the new account at once.
            UserBean user = PreferencesUtils.getObject(UserBean.class);
            if (user != null) {
                if (bindType == 1) {
                    // The account is read again from the field at reply time, not from the
                    // submitted JSON.
                    user.setMobile(getAccount());
                } else {
                    user.setEmail(getAccount());
                }
                PreferencesUtils.putObject(user);
            }
            ToastUtils.show2(userResult.getMessage(), 1);
            finish();
        } else {
            ToastUtils.show2(getString(R.string.label_code_yfs), 1);
            // Starts counting from 60 only after the server reply, not when the button is tapped.
            countdown = COUNTDOWN_SECONDS;
            updateCountdown();
        }
    }

    @Override
    public final void requestFail(int code, String message) {
        dismissProgress();
        ToastUtils.show2(message, 1);
    }

    @Override
    public void onDestroy() {
        // Removes all pending ticks and clear-button runnables before the activity is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
