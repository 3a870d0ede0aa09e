/*
 * Runs the final sign-up step, where the user picks a password for a phone number and code that
 * the launching Intent supplies. initView inflates the layout and builds the binding, and init
 * then wires the agreement links, the password watcher and three click listeners, so init depends
 * on binding already being set. submitRegister sends a JSON body through UserPresenter, which
 * answers through requestSuccess or requestFail, and both of these close the progress indicator. A
 * successful phoneRegister result writes the user to preferences, finishes earlier login and
 * sign-up screens and moves on to CompleteInformationActivity.
 */
package com.jalrerio.yuanho.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityRegisterBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements IBaseView {

    /**
     * Set only by initView once every required view is found; init and the callbacks use it
     * without null checks.
     */
    public ActivityRegisterBinding binding;

    public static final int requestFlag = 0;
    public boolean agreementChecked = false;
    /** Whether the password is shown in plain text (toggled by the eye icon). */
    public boolean passwordVisible;

    public Dialog dialog;

    /**
     * Created in init with this activity as its IBaseView, so replies come back through
     * requestSuccess and requestFail.
     */
    public UserPresenter userPresenter;

    @Override
    public final void initView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_register, null, false);
        // Bind the views by hand; the first missing one is reported
        int id = R.id.btnRegister;
        TextView btnRegister = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnRegister != null) {
            id = R.id.checkBox;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox != null) {
                id = R.id.etPwd;
                EditText etPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (etPwd != null) {
                    id = R.id.ivBack;
                    ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivBack != null) {
                        id = R.id.ivClear;
                        if ((ImageView) ViewBindings.findChildViewById(rootView, id) != null) {
                            id = R.id.ivFind;
                            ImageView ivFind = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivFind != null) {
                                // The root is cast rather than looked up, so the layout's top
                                // element must be a RelativeLayout.
                                RelativeLayout root = (RelativeLayout) rootView;
                                id = R.id.llPhoneInput;
                                if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                    id = R.id.llPhoneStep;
                                    if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                        id = R.id.llXy;
                                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                            id = R.id.mScrollView;
                                            if ((ScrollView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                id = R.id.tvLogin;
                                                if ((TextView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                    id = R.id.tvLoginJiZc;
                                                    if ((TextView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                        id = R.id.tvPwdTip;
                                                        TextView tvPwdTip = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvPwdTip != null) {
                                                            id = R.id.tvWelcomeBrand;
                                                            if ((TextView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                                id = R.id.tvWelcomeLine1;
                                                                if ((TextView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                                    id = R.id.tvXy;
                                                                    TextView tvXy = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvXy != null) {
                                                                        // Reached only when all sixteen lookups succeed; the
                                                                        // binding keeps the root plus the seven views this
                                                                        // class uses later.
                                                                        binding = new ActivityRegisterBinding(root, btnRegister,
                                                                                checkBox, etPwd, ivBack, ivFind, tvPwdTip, tvXy);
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
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null, with the resource name of the last id tried
        // appended to the message.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sent on every resume, so returning from the agreement web pages records register_start
        // again.
        HashMap<String, String> map = new HashMap<>();
        map.put("register_type", "phone");
        UmengAnalytics.trackEvent(RegisterActivity.this,"register_start",map);
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        userPresenter = new UserPresenter(RegisterActivity.this);
        // The label_xy format receives the two link labels in order, and their positions in the
        // result decide where the clickable spans go.
        String text = String.format(getResources().getString(R.string.label_xy),
                getString(R.string.label_user_xy),
                getString(R.string.label_ys_zc));
        SpannableString spannableString = new SpannableString(text);
        // Both labels must appear in the formatted text, because a -1 start would give setSpan an
        // invalid range.
        int startIndex = text.indexOf(getString(R.string.label_user_xy));
        int endIndex = startIndex + getString(R.string.label_user_xy).length();
        // Searching from the end keeps the privacy span on the later occurrence if the same words
        // also appear earlier in the text.
        int privacyStartIndex = text.lastIndexOf(getString(R.string.label_ys_zc));
        int privacyEndIndex = privacyStartIndex + getString(R.string.label_ys_zc).length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(RegisterActivity.this, WebViewActivity.class)
                        .putExtra("url", Constants.getUserAgreementUrl())
                        .putExtra("title", getString(R.string.label_user_xy)));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super leaves out ClickableSpan's default underline
                // and link color, so the links are drawn only in color_6d.
                ds.setColor(getColor(R.color.color_6d));
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(RegisterActivity.this, WebViewActivity.class)
                        .putExtra("url", Constants.getPrivacyPolicyUrl())
                        .putExtra("title", getString(R.string.label_ys_zc)));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getColor(R.color.color_6d));
            }
        }, privacyStartIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick methods; without
        // it the spans would not react.
        binding.tvXy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvXy.setText(spannableString);
        // One listener class serves three views, told apart by the code 0, 1 or 2 passed with the
        // activity.
        binding.ivBack.setOnClickListener(new RegisterClickListener(RegisterActivity.this, 0));
        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: the button is enabled only when the helper check passes
                // and the trimmed password has at least 6 characters. For example, " abc12 " trims
                // to 5 characters, keeping the tip visible and the button disabled, while "abc123"
                // hides the tip and enables it.
                if (!androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(binding.etPwd)
                        && binding.etPwd.getText().toString().trim().length() >= 6) {
                    binding.tvPwdTip.setVisibility(View.GONE);
                    binding.btnRegister.setEnabled(true);
                } else {
                    binding.tvPwdTip.setVisibility(View.VISIBLE);
                    binding.btnRegister.setEnabled(false);
                }
            }
        });
        binding.ivFind.setOnClickListener(new RegisterClickListener(RegisterActivity.this, 1));
        binding.btnRegister.setOnClickListener(new RegisterClickListener(RegisterActivity.this, 2));
    }

    public final void submitRegister() {
        // This progress is closed by requestSuccess or requestFail when the presenter answers.
        showProgress("");
        JSONObject jsonObject = new JSONObject();
        try {
            // code and account come from the Intent that started this screen; a missing extra
            // reads as null, and JSONObject.put with a null value leaves that key out of the body.
            jsonObject.put("code", getIntent().getStringExtra("code"));
            jsonObject.put("mobile", getIntent().getStringExtra("account"));
            jsonObject.put("password", binding.etPwd.getText().toString().trim());
            // The same trimmed password fills re_password, since this screen has only one password
            // field.
            jsonObject.put("re_password", binding.etPwd.getText().toString().trim());
            // The outcome arrives asynchronously through the IBaseView callbacks below, not as a
            // return value.
            userPresenter.queryBalance(jsonObject);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
        }
    }

    @Override
    public final void requestSuccess(Object bean) {
        dismissProgress();
        // Any result that is not a UserResult with functionName phoneRegister only closes the
        // progress.
        if (bean instanceof UserResult) {
            UserResult result = (UserResult) bean;
            if (result.getFunctionName() != null && result.getFunctionName().equals("phoneRegister")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("register_type", "phone");
                UmengAnalytics.trackEvent(RegisterActivity.this,"register_success",map);
                // The user's id, nickname, token and data object are all written to preferences;
                // the id is stored as text via String.valueOf.
                PreferencesUtils.putString("userId", String.valueOf(result.getData().getId()));
                PreferencesUtils.putString("nickname", result.getData().getNickname());
                // The agreement flag is keyed by the isTyXy prefix plus whatever is already saved
                // under account in preferences.
                PreferencesUtils.putBoolean("isTyXy" + PreferencesUtils.getString("account", ""), true);
                PreferencesUtils.putString("userSign", "");
                // initImSdk runs after userId and nickname are saved and userSign is cleared, but
                // before the token is written.
                FrApplication.instance.initImSdk();
                PreferencesUtils.putString("token", result.getToken());
                PreferencesUtils.putObject(result.getData());
                // The login and sign-up screens are closed here so the back stack does not lead
                // back to them once registration has succeeded.
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.finish();
                }
                // Each static instance is checked for null, since that screen may not be open at
                // this point.
                if (LoginCodeActivity.instance != null) {
                    LoginCodeActivity.instance.finish();
                }
                if (RegisterCodeActivity.instance != null) {
                    RegisterCodeActivity.instance.finish();
                }
                // IntentUtils receives this activity and the target class, so the next screen
                // opens from the registration context.
                IntentUtils.startActivityAndFinish(RegisterActivity.this, CompleteInformationActivity.class);
            }
        }
    }

    @Override
    public final void requestFail(int flag, String message) {
        dismissProgress();
        // The flag is ignored; every failure shows the presenter's message in a long toast.
        ToastUtils.show2(message, Toast.LENGTH_LONG);
    }
}
