/*
 * Shows the new-password step of the password reset flow. initView inflates the layout, checks
 * that each required child view exists and builds the binding, and init then attaches listeners to
 * that binding, so initView must run first. Both password watchers call the static
 * updateFormState, which keeps the clear icons, the two hint texts and the submit button in step
 * with the two fields. Server replies come back through the IBaseView callbacks, and a reset
 * success closes this screen and the saved ForgetPwdCodeActivity instance.
 */
package com.jalrerio.yuanho.ui.login;

import android.os.Bundle;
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
import com.jalrerio.yuanho.databinding.ActivityForgetPwdBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.ToastUtils;

public class ForgetPwdActivity extends BaseActivity implements IBaseView {
    public boolean isPwdVisible = false;
    public boolean isPwd2Visible = false;
    public ActivityForgetPwdBinding binding;
    public UserPresenter presenter;
    /**
     * Action code given to the back button's listener; the other listeners in init get the literal
     * codes 1 to 5.
     */
    public static final int INITIAL_STEP = 0;

    @Override
    public final void initView() {
        // Inflated with no parent and not attached, so the setContentView call below is what puts
        // the root on screen.
        View view = getLayoutInflater().inflate(R.layout.activity_forget_pwd, null, false);
        // Id of the view being looked up; reported when that view is missing
        int id;
        // Each lookup stores its id before the null check, so a break leaves id naming the first
        // missing view. Lookups whose results are not kept in the binding are still required to
        // exist.
        bind:
        {
            id = R.id.btnGetCode;
            TextView btnGetCode = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnGetCode == null) {
                break bind;
            }
            id = R.id.etPwd;
            EditText etPwd = (EditText) ViewBindings.findChildViewById(view, id);
            if (etPwd == null) {
                break bind;
            }
            id = R.id.etPwd2;
            EditText etPwd2 = (EditText) ViewBindings.findChildViewById(view, id);
            if (etPwd2 == null) {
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
            id = R.id.ivClear2;
            ImageView ivClear2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivClear2 == null) {
                break bind;
            }
            id = R.id.ivFind;
            ImageView ivFind = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivFind == null) {
                break bind;
            }
            id = R.id.ivFind2;
            ImageView ivFind2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivFind2 == null) {
                break bind;
            }
            // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
            RelativeLayout root = (RelativeLayout) view;
            id = R.id.llPhoneInput;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) {
                break bind;
            }
            id = R.id.llPhoneStep;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) {
                break bind;
            }
            id = R.id.llPwdInput;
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
            id = R.id.tvPwdTip;
            TextView tvPwdTip = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvPwdTip == null) {
                break bind;
            }
            id = R.id.tvPwdTip2;
            TextView tvPwdTip2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvPwdTip2 == null) {
                break bind;
            }
            id = R.id.tvWelcomeLine1;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break bind;
            }
            // The binding holds only the eleven views the screen works with; the other checked
            // views are not reachable through it.
            binding = new ActivityForgetPwdBinding(root, btnGetCode, etPwd, etPwd2, ivBack, ivClear, ivClear2,
                    ivFind, ivFind2, tvPwdTip, tvPwdTip2);
            setContentView(root);
            // Returning here skips the missing-view report below, which only a break can reach.
            return;
        }
        // Builds a message from the resource name of the id that failed and passes it to the
        // missing-view handler.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void requestFail(int code, String error) {
        // Every failure clears the progress indicator first and then shows the server's error text
        // unchanged.
        dismissProgress();
        ToastUtils.showText(error, Toast.LENGTH_LONG);

    }

    @Override
    public final void requestSuccess(Object data) {
        dismissProgress();
        // Any other data type, a null function name or any other function name only dismisses the
        // progress indicator.
        if (data instanceof UserResult) {
            UserResult result = (UserResult) data;
            if(result.getFunctionName() != null){
                if(result.getFunctionName().equals("emailResetPassword") || result.getFunctionName().equals("mobileResetPassword")){
                    ToastUtils.showText(getString(R.string.label_update_success),Toast.LENGTH_LONG);
                    // The static instance is cleared in that activity's onDestroy, so this null
                    // check covers the case where it is already gone. Finishing it too keeps the
                    // user from landing back on the account step.
                    if(ForgetPwdCodeActivity.instance != null) {
                        ForgetPwdCodeActivity.instance.finish();
                    }
                    finish();
                }
            }
        }
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        // The presenter is given this activity as the view whose requestSuccess and requestFail
        // receive its results.
        presenter = new UserPresenter(this);
        binding.ivBack.setOnClickListener(new ForgetPwdClickListener(this,INITIAL_STEP));
        binding.etPwd.addTextChangedListener(new ForgetPwdPasswordWatcher(this));
        binding.etPwd2.addTextChangedListener(new ForgetPwdConfirmWatcher(this));
        binding.ivClear.setOnClickListener(new ForgetPwdClickListener(this, 1));
        binding.ivFind.setOnClickListener(new ForgetPwdClickListener(this, 2));
        binding.ivClear2.setOnClickListener(new ForgetPwdClickListener(this, 3));
        binding.ivFind2.setOnClickListener(new ForgetPwdClickListener(this, 4));
        binding.btnGetCode.setOnClickListener(new ForgetPwdClickListener(this, 5));
    }


    // Checks both password fields and enables the submit button only when they are valid and equal
    public static void updateFormState(ForgetPwdActivity activity) {
        // The button is disabled first so that every early return leaves it disabled; only the
        // last line of this method enables it.
        activity.binding.btnGetCode.setEnabled(false);
        String pwd = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(activity.binding.etPwd);
        if (TextUtils.isEmpty(pwd)) {
            activity.binding.ivClear.setVisibility(View.GONE);
        } else {
            activity.binding.ivClear.setVisibility(View.VISIBLE);
        }
        // Example: "abc" is non-empty but shorter than 6, so the length tip shows and the method
        // returns without checking the confirm field, whose clear icon and tip keep their previous
        // state. An empty value hides the tip instead.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            if (!TextUtils.isEmpty(pwd)) {
                activity.binding.tvPwdTip.setVisibility(View.VISIBLE);
            } else {
                activity.binding.tvPwdTip.setVisibility(View.GONE);
            }
            activity.binding.tvPwdTip.setText(
                activity.getString(R.string.label_pwd_length));
            return;
        }
        activity.binding.tvPwdTip.setVisibility(View.GONE);
        String pwd2 = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(activity.binding.etPwd2);
        if (TextUtils.isEmpty(pwd2)) {
            activity.binding.ivClear2.setVisibility(View.GONE);
        } else {
            activity.binding.ivClear2.setVisibility(View.VISIBLE);
        }

        // Example with pwd "abcdef": "abcdeg" differs, so the mismatch tip shows. A non-empty
        // confirm value shorter than 6 can never equal a pwd of 6 or more, so it also shows the
        // tip. An empty confirm value hides it.
        if (TextUtils.isEmpty(pwd2) || pwd2.length() < 6 || !pwd.equals(pwd2)) {
            if (!TextUtils.isEmpty(pwd2) && !pwd.equals(pwd2)) {
                activity.binding.tvPwdTip2.setVisibility(View.VISIBLE);
            } else {
                activity.binding.tvPwdTip2.setVisibility(View.GONE);
            }
            activity.binding.tvPwdTip2.setText(
                activity.getString(R.string.label_pwd_error));
            return;
        }
        activity.binding.tvPwdTip2.setVisibility(View.GONE);
        // Reached only when both trimmed values are at least 6 characters long and equal.
        activity.binding.btnGetCode.setEnabled(true);
    }

}
