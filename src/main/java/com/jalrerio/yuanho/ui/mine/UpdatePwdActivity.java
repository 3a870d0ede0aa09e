/*
 * Changes the account password. The three text fields share one TextWatcher that enables tvSave
 * only while none of them is blank. The save click checks the fields again, compares the trimmed
 * password with its confirmation, and then sends an update-password request through UserPresenter.
 * requestFail only reports the message, while requestSuccess closes the screen only for a
 * UserResult named changePassword.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityUpdatePwdBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.UserRequest;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.Objects;

public class UpdatePwdActivity extends BaseActivity implements IBaseView {
    public ActivityUpdatePwdBinding binding;
    public UserPresenter presenter;

    @Override
    public final void initView() {
        binding = ActivityUpdatePwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        presenter = new UserPresenter(this);
        this.binding.tvTitle.setText(getString(R.string.label_account_an_xg_pwd));
        // One watcher serves all three fields, so an edit in any of them re-evaluates the whole
        // button state after the text has changed.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) { updateSubmitButton(); }
        };
        binding.etAccount.addTextChangedListener(textWatcher);
        binding.etPwd.addTextChangedListener(textWatcher);
        binding.etPwdConfirm.addTextChangedListener(textWatcher);

        this.binding.ivBack.setOnClickListener(v -> finish());

        // Save button click
        this.binding.tvSave.setOnClickListener(v -> {
            String account = Objects.requireNonNull(binding.etAccount.getText()).toString().trim();
            // The blank checks here return without any message; only the password mismatch below
            // shows a toast.
            if (androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(binding.etAccount)) return;

            String pwd = Objects.requireNonNull(binding.etPwd.getText()).toString().trim();
            if (androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(binding.etPwd)) return;

            String confirmPwd = Objects.requireNonNull(binding.etPwdConfirm.getText()).toString().trim();

            // The comparison uses trimmed text, so "abc " and "abc" count as equal; on a mismatch
            // a toast is shown and no request is sent.
            if (!pwd.equals(confirmPwd)) {
                ToastUtils.show2(getResources().getString(R.string.str_pwd_confirm_miss_match), 1);
                return;
            }
            // The progress is dismissed in requestFail or requestSuccess, whichever arrives.
            showProgress("");
            presenter.updatePwd(UserRequest.getUpdateUserPwdRequestBuilder()
                    .setUserName(account).setPassword(pwd).build());
        });
        // Runs once at start, so the button begins disabled and dimmed while the fields are empty.
        updateSubmitButton();
    }

    /**
     * Enables the button at full opacity only when isTrimmedEmpty is false for all three fields;
     * otherwise it is disabled at 0.4 alpha.
     */
    public final void updateSubmitButton() {
        boolean ok = !androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(binding.etAccount)
                && !androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(binding.etPwd)
                && !androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(binding.etPwdConfirm);
        binding.tvSave.setEnabled(ok);
        binding.tvSave.setAlpha(ok ? 1f : 0.4f);
    }

    @Override
    public final void requestFail(int which, String msg) {
        dismissProgress();
        ToastUtils.show2(msg, 1);
    }

    @Override
    public final void requestSuccess(Object result) {
        // Progress is dismissed for every result; any other function name or result type leaves
        // the screen open with no message.
        dismissProgress();
        if (result instanceof UserResult) {
            UserResult bindRes = (UserResult) result;
            if(bindRes.getFunctionName() != null && bindRes.getFunctionName().equals("changePassword")){
                ToastUtils.show2(bindRes.getMessage(), 1);
                finish();
            }
        }
    }
}
