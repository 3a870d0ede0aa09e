/*
 * Registration screen that works in one of two modes, picked from the saved country. Phone mode
 * asks only for a number and requests a verification code. Email mode asks for an address plus a
 * password typed twice and registers directly. initView builds the binding that every other method
 * reads; init then wires the terms link, click listeners and text watchers, and the watchers feed
 * updateSubmitButton on each edit. submitRegister validates the fields, checks the agreement box
 * and sends a JSON request through UserPresenter, whose outcome is handled in requestSuccess or
 * requestFail.
 */
package com.jalrerio.yuanho.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.core.widgets.ViewAndLogHelpers;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityCodeRegisterBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.google.gson.internal.ExceptionHelpers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCodeActivity extends BaseActivity implements IBaseView {
    
    /**
     * Static handle to the live screen. It is set in init and cleared in onDestroy only while it
     * still points at this instance.
     */
    public static RegisterCodeActivity instance;
    /**
     * Created in init with this activity as its IBaseView. submitRegister calls verifyIdentity on
     * it in phone mode and fetchShareInfo in email mode.
     */
    public UserPresenter presenter;
    /**
     * Filled by initView only when every required child view is found. init and all the field
     * helpers dereference it, so they depend on initView having run first.
     */
    public ActivityCodeRegisterBinding binding;
    
    // 国家信息
    public boolean isPhoneMode;
    
    /**
     * Holds the agreement dialog that submitRegister shows when the checkbox is unticked.
     */
    public Dialog dialog;

    public boolean isCodeSent;

    public boolean isSubmitting;

    @Override
    public final void init(Bundle savedInstanceState) {
        instance = this;
        
        ThemeManager.applyTheme(this); // 转换主题
        
        presenter = new UserPresenter(this);
        
        // 获取国家信息
        String country = PreferencesUtils.getString("country", "");
        // Phone mode is on only for the exact stored value "中国". An empty country or any other
        // value selects email mode.
        isPhoneMode = country != null && country.equals("中国");
        YhLog.logInfo("country:" + country);
        
        // 点击协议
        String xy = getString(R.string.label_user_xy);
        String ys = getString(R.string.label_ys_zc);
        String tipStr = getString(R.string.label_xy);
        // The label_xy template receives the agreement and privacy labels as its two format
        // arguments. The spans below are placed by searching for those labels in the formatted
        // text.
        String allTip = String.format(tipStr, xy, ys);
        SpannableString ss = new SpannableString(allTip);
        
        // indexOf finds the agreement label's first occurrence and lastIndexOf finds the privacy
        // label's last one. Both labels must be present, because a start of -1 would make setSpan
        // throw.
        int xyStart = allTip.indexOf(xy);
        int xyEnd = xyStart + xy.length();
        int ysStart = allTip.lastIndexOf(ys);
        int ysEnd = ysStart + ys.length();
        
        ss.setSpan(new RegisterCodeAgreementClickSpan(this), xyStart, xyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        ss.setSpan(new RegisterCodePrivacyClickSpan(this), ysStart, ysEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on the text to the ClickableSpan objects. Without it the
        // spans are drawn but do not react to taps.
        binding.tvXy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvXy.setText(ss);
        
        // 返回
        binding.ivBack.setOnClickListener(new RegisterCodeClickListener(this, 0));
        
        // Each RegisterCodeClickListener is told by its integer code which control it serves. This
        // class uses codes 0 to 6, with 6 passed to the agreement dialog in submitRegister.
        binding.ivClear.setOnClickListener(new RegisterCodeClickListener(this, 1));
        
        binding.ivFind.setOnClickListener(new RegisterCodeClickListener(this, 2));
        
        binding.ivFind2.setOnClickListener(new RegisterCodeClickListener(this, 3));

        // 账号
        binding.etAccount.addTextChangedListener(new RegisterCodeAccountWatcher(this));

        // 密码
        binding.etPwd.addTextChangedListener(new RegisterCodePasswordWatcher(this));

        // 密码2
        binding.etPwd2.addTextChangedListener(new RegisterCodeConfirmWatcher(this));

        // The same button requests the code in phone mode and registers in email mode. Its label
        // is set further down, once the mode is known.
        binding.btnGetCode.setOnClickListener(new RegisterCodeClickListener(this, 4));

        binding.btnToRegister.setOnClickListener(new RegisterCodeClickListener(this, 5));

        // Run once here because the watchers fire only on later edits. This puts the clear icon
        // and the button in the right state for the initial text.
        updateClearButton();
        updateSubmitButton();
        
        // Phone mode hides both password rows and their separator lines, leaving only the account
        // field. Email mode shows them and switches the account keyboard to email input.
        if (isPhoneMode) {
            binding.etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            binding.etAccount.setHint(getString(R.string.label_account_hint));
            
            binding.viewPwdLine.setVisibility(View.GONE);
            binding.llPwdInput.setVisibility(View.GONE);
            binding.btnGetCode.setText(getString(R.string.label_login_get_verify_code)); // 获取验证码
            
            binding.llPwdInput2.setVisibility(View.GONE);
            binding.viewPwdLine2.setVisibility(View.GONE);
            
        } else {
            binding.etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            binding.etAccount.setHint(getString(R.string.label_email_hint));
            
            binding.viewPwdLine.setVisibility(View.VISIBLE);
            binding.llPwdInput.setVisibility(View.VISIBLE);
            binding.btnGetCode.setText(getString(R.string.label_register)); // 立即注册
            
            binding.llPwdInput2.setVisibility(View.VISIBLE);
            binding.viewPwdLine2.setVisibility(View.VISIBLE);
            
        }

    }

    /**
     * The clear icon is visible while the account field holds any character, whitespace included,
     * because this test uses the raw text rather than trimmed text.
     */
    public final void updateClearButton() {
        binding.ivClear.setVisibility(TextUtils.isEmpty(binding.etAccount.getText()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Decides whether btnGetCode is enabled and, in email mode, which password tips show. Phone
     * mode needs a non-empty account that Utils.isPhoneNumber accepts. Email mode checks the
     * fields in order. With account "a@b" and password "12345" the first tip shows and the button
     * stays off. Password "123456" with an empty confirm field hides both tips but still leaves
     * the button off. A confirm of "123456" then enables it. Whether the two passwords match is
     * checked only in submitRegister.
     */
    public final void updateSubmitButton() {
        String account = ViewAndLogHelpers.trimmedText(binding.etAccount);
        boolean enableSubmit = false;
        if (!TextUtils.isEmpty(account)) {
            if (isPhoneMode) {
                enableSubmit = Utils.isPhoneNumber(account);
            } else {
                // Length counts trimmed characters, so "  12345 " counts as five and fails the
                // six-character minimum.
                if (ViewAndLogHelpers.isTrimmedEmpty(binding.etPwd) || binding.etPwd.getText().toString().trim().length() < 6) {
                    // An empty password hides the tip rather than showing it, so the warning
                    // appears only once the user has started typing.
                    if (!ViewAndLogHelpers.isTrimmedEmpty(binding.etPwd)) {
                        binding.tvPwdTip.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvPwdTip.setVisibility(View.GONE);
                    }
                } else {// 关闭密码提示
                    binding.tvPwdTip.setVisibility(View.GONE);
                    if (ViewAndLogHelpers.isTrimmedEmpty(binding.etPwd2) || binding.etPwd2.getText().toString().trim().length() < 6) {
                        if (!ViewAndLogHelpers.isTrimmedEmpty(binding.etPwd2)) {
                            binding.tvPwdTip2.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvPwdTip2.setVisibility(View.GONE);
                        }
                    } else {
                        binding.tvPwdTip2.setVisibility(View.GONE);
                        // This line is reached only after both passwords pass the six-character
                        // test, so the result depends on whether the account contains "@".
                        enableSubmit = account.contains("@") && binding.etPwd.getText().toString().trim().length() >= 6;
                    }
                }
            }
        }

        // Applied on every path, so any failed check leaves the button disabled.
        binding.btnGetCode.setEnabled(enableSubmit);
    }

    /**
     * 提交
     *
     * @param showDialog 未勾选协议时是否弹出协议对话框
     */
    public final void submitRegister(boolean showDialog) {
        // Exits at once when Utils.isRecentDuplicate(1000, "clickView") returns true; in that case
        // nothing is validated or sent.
        if (Utils.isRecentDuplicate(1000, "clickView")) return;

        // Starts true and is cleared by the first failing check. Each email-mode branch reports
        // one problem, so the user sees only the earliest failure.
        boolean enableSummit = true;

        if (isPhoneMode) {
            if (!ViewAndLogHelpers.isTrimmedEmpty(binding.etAccount)) {
                // An account that is present but rejected by Utils.isPhoneNumber fails here
                // without a toast.
                enableSummit = Utils.isPhoneNumber(binding.etAccount.getText().toString().trim());
            } else {
                enableSummit = false;
                ToastUtils.showResource(R.string.label_account_tip, Toast.LENGTH_LONG);
            }
        } else {
            // Email checks run in this order: empty account, no "@", empty password, password
            // under six characters, confirm under six, then mismatch. For example, "a@b" with
            // "123456" and "123457" passes the length checks and stops at the mismatch toast.
            if (ViewAndLogHelpers.isTrimmedEmpty(binding.etAccount)) {
                enableSummit = false;
                ToastUtils.showResource(R.string.label_email_hint, Toast.LENGTH_LONG);
            } else if (ViewAndLogHelpers.isTrimmedEmpty(binding.etAccount) || binding.etAccount.getText().toString().trim().contains("@") == false) {
                enableSummit = false;
                ToastUtils.showResource(R.string.label_email_tip, Toast.LENGTH_LONG);
            } else if (ViewAndLogHelpers.isTrimmedEmpty(binding.etPwd)) {
                enableSummit = false;
                ToastUtils.showResource(R.string.label_login_input_pwd, Toast.LENGTH_LONG);
            } else if (ViewAndLogHelpers.isTrimmedEmpty(binding.etPwd) || binding.etPwd.getText().toString().trim().length() < 6) {
                // Length failures show the inline tip instead of a toast.
                binding.tvPwdTip.setVisibility(View.VISIBLE);
                enableSummit = false;
            } else { // 关闭密码提示
                binding.tvPwdTip.setVisibility(View.GONE);
                if (ViewAndLogHelpers.isTrimmedEmpty(binding.etPwd2) || binding.etPwd2.getText().toString().trim().length() < 6) {
                    binding.tvPwdTip2.setVisibility(View.VISIBLE);
                    enableSummit = false;
                } else {
                    binding.tvPwdTip2.setVisibility(View.GONE);
                    String pwd1 = ViewAndLogHelpers.trimmedText(binding.etPwd);
                    String pwd2 = binding.etPwd2.getText().toString().trim();
                    // Both values are trimmed before the comparison, so "123456 " and "123456"
                    // count as equal.
                    if (!pwd1.equals(pwd2)) {
                        enableSummit = false;
                        ToastUtils.showResource(R.string.label_pwd_error, Toast.LENGTH_LONG);
                    }
                }
            }
        }

        if (!enableSummit) {
            return;
        }

        // With showDialog false the checkbox is not consulted, and the request goes out even when
        // the box is unticked. With true and an unticked box, the dialog is shown and kept in
        // dialog, and nothing is sent.
        if (showDialog && !binding.checkBox.isChecked()) {
            dialog = DialogUtils.showUserAgreementDialog(this, new RegisterCodeClickListener(this, 6));
            return;
        }

        // The progress indicator opened here is closed by requestSuccess or requestFail. In the
        // phone branch it is also closed directly when building the JSON fails.
        showProgress("");
        // 提交点击
        JSONObject object = new JSONObject();
        // Phone mode sends the trimmed number with type "register" to verifyIdentity. Email mode
        // sends password, re_password and username to fetchShareInfo.
        if (isPhoneMode) {
            try {
                object.put("mobile", binding.etAccount.getText().toString().trim());
                object.put("type", "register");
                presenter.verifyIdentity(object);
            } catch (JSONException e) {
                dismissProgress();
                ExceptionHelpers.reportCaught(e);
            }
        } else {
            try {
                object.put("password", binding.etPwd.getText().toString().trim());
                object.put("re_password", binding.etPwd.getText().toString().trim());
                // The account is saved to preferences before the request is sent, so it is stored
                // even if registration later fails.
                PreferencesUtils.putString("account", binding.etAccount.getText().toString().trim());
                object.put("username", binding.etAccount.getText().toString().trim());
                presenter.fetchShareInfo(object);
            } catch (JSONException e) {
                ExceptionHelpers.reportCaught(e);
            }
        }
    }


    @Override
    public final void initView(){
        View view = getLayoutInflater().inflate(R.layout.activity_code_register, null, false);
        // id always holds the ID currently being looked up. When a lookup fails and the block is
        // left, the exception message names exactly that view.
        int id = R.id.btnGetCode;
        // 任一必需控件缺失时跳出，报告缺失的 ID
        missing:
        {
            // Any null lookup breaks out of the labelled block, which skips the binding and
            // setContentView and falls through to the throw below.
            TextView btnGetCode = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnGetCode == null) break missing;
            id = R.id.btnToRegister;
            TextView btnToRegister = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnToRegister == null) break missing;
            id = R.id.checkBox;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (checkBox == null) break missing;
            id = R.id.etAccount;
            EditText etAccount = (EditText) ViewBindings.findChildViewById(view, id);
            if (etAccount == null) break missing;
            id = R.id.etPwd;
            EditText etPwd = (EditText) ViewBindings.findChildViewById(view, id);
            if (etPwd == null) break missing;
            id = R.id.etPwd2;
            EditText etPwd2 = (EditText) ViewBindings.findChildViewById(view, id);
            if (etPwd2 == null) break missing;
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null) break missing;
            id = R.id.ivClear;
            ImageView ivClear = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivClear == null) break missing;
            id = R.id.ivClear2;
            // Some views are only checked for presence and not kept, because the binding
            // constructor takes just the views this class uses.
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.ivFind;
            ImageView ivFind = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivFind == null) break missing;
            id = R.id.ivFind2;
            ImageView ivFind2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivFind2 == null) break missing;
            RelativeLayout rootLayout = (RelativeLayout) view;
            id = R.id.llNoAccount;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.llPhoneInput;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.llPhoneStep;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.llPwdInput;
            LinearLayout llPwdInput = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llPwdInput == null) break missing;
            id = R.id.llPwdInput2;
            LinearLayout llPwdInput2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llPwdInput2 == null) break missing;
            id = R.id.mScrollView;
            if ((ScrollView) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.tvLogin;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.tvLoginJiZc;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.tvPwdTip;
            TextView tvPwdTip = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvPwdTip == null) break missing;
            id = R.id.tvPwdTip2;
            TextView tvPwdTip2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvPwdTip2 == null) break missing;
            id = R.id.tvWelcomeBrand;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.tvWelcomeLine1;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.tvXy;
            TextView tvXy = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvXy == null) break missing;
            id = R.id.viewPwdLine;
            View viewPwdLine = ViewBindings.findChildViewById(view, id);
            if (viewPwdLine == null) break missing;
            id = R.id.viewPwdLine2;
            View viewPwdLine2 = ViewBindings.findChildViewById(view, id);
            if (viewPwdLine2 == null) break missing;
            // Reached only when every lookup succeeded. The return below keeps the throw from
            // running.
            binding = new ActivityCodeRegisterBinding(rootLayout, btnGetCode, btnToRegister, checkBox, etAccount,
                    etPwd, etPwd2, ivBack, ivClear, ivFind, ivFind2, llPwdInput, llPwdInput2, tvPwdTip, tvPwdTip2,
                    tvXy, viewPwdLine, viewPwdLine2);
            setContentView(rootLayout);
            return;
        }
        // Reached only through a break, with id naming the first missing view. getResourceName
        // turns that ID into the resource's full name for the message.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        // The identity check means that destroying an older instance does not clear a handle that
        // a newer instance has already set in init.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public final void requestSuccess(Object object){
        // Progress is dismissed before the result type is checked, so an unrecognised result still
        // ends the spinner.
        dismissProgress();

        // Results that are not a UserResult are ignored after the dismiss.
        if (object instanceof UserResult) {
            UserResult result = (UserResult) object;
            String name = result.getFunctionName();
            // Either code-sent function name leads to VerifyCodeActivity, and this screen stays
            // open, unlike on the register path.
            if (name != null && (name.equals("sendPhoneCode") || name.equals("sendEmailCode"))) {
                ToastUtils.showResource(R.string.label_code_yfs, Toast.LENGTH_LONG);

                // The account is read from the field when the response arrives and is saved under
                // "account" before it is passed on.
                String account = binding.etAccount.getText().toString().trim();

                PreferencesUtils.putString("account", account);

                Intent intent = new Intent(this, VerifyCodeActivity.class);
                intent.putExtra("account", account);
                intent.putExtra("is_phone", isPhoneMode);
                // The extras carry the account, the mode, the checkbox state and a true isRegister
                // flag to VerifyCodeActivity.
                intent.putExtra("agreement_checked", binding.checkBox.isChecked());
                intent.putExtra("isRegister", true);
                startActivity(intent);

            } else if (result.getFunctionName() != null && result.getFunctionName().equals("register")) {
                // register_type is fixed to "email" because, in this class, only the email branch
                // of submitRegister registers directly.
                HashMap params = new HashMap<String, String>();
                params.put("register_type", "email");
                UmengAnalytics.trackEvent(this, "register_success", params);

                // All session values are written before initImSdk is called.
                PreferencesUtils.putString("userId", String.valueOf(result.getData().getId()));
                PreferencesUtils.putString("nickname", result.getData().getNickname());
                // This key uses the trimmed account text, matching the value saved under "account".
                PreferencesUtils.putBoolean("isTyXy" + binding.etAccount.getText().toString().trim(), true);
                PreferencesUtils.putString("token", result.getToken());
                PreferencesUtils.putObject(result.getData());
                PreferencesUtils.putString("userSign", "");

                FrApplication.instance.initImSdk();

                // 关闭登录页
                if (LoginCodeActivity.instance != null) {
                    // Finishes the login screen if it is still alive.
                    LoginCodeActivity.instance.finish();
                }

                // Opens CompleteInformationActivity and finishes this screen as well.
                IntentUtils.startActivityAndFinish(this, CompleteInformationActivity.class);

            }
        }
    }

    @Override
    public final void requestFail(int status, String errorMsg){
        // The status code is not used. Only errorMsg is shown, after the progress indicator is
        // closed.
        dismissProgress();

        ToastUtils.show2(errorMsg, Toast.LENGTH_LONG);
    }
}
