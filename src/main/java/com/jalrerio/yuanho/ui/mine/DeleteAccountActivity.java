/*
 * Confirmation screen for deleting the account. init attaches DeleteAccountClickListener with
 * codes 0 to 2 to the back, rethink and submit buttons. The outcome arrives through the IBaseView
 * callbacks. On success it records an analytics event, finishes the main screen if one exists,
 * clears the login state, and opens the code-login screen while finishing itself. On failure it
 * only shows the message.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityDeleteAccountBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;

public class DeleteAccountActivity extends BaseActivity implements IBaseView {

    public ActivityDeleteAccountBinding binding;
    public static final int resultCode = 0;
    public Dialog dialog;

    @Override
    public final void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_delete_account, null, false);
        // id follows the first missing view for the final message; rlTitle and tvIntro are only
        // checked for presence and are not kept in the binding.
        int id = R.id.btnRethink;
        TextView btnRethink = (TextView) ViewBindings.findChildViewById(view, id);
        if (btnRethink != null) {
            id = R.id.btnSubmit;
            TextView btnSubmit = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnSubmit != null) {
                id = R.id.ivBack;
                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivBack != null) {
                    id = R.id.rlTitle;
                    if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.tvIntro;
                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.tvTitle;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvTitle != null) {
                                LinearLayout root = (LinearLayout) view;
                                binding = new ActivityDeleteAccountBinding(root, btnRethink, btnSubmit, ivBack,
                                        tvTitle);
                                setContentView(root);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gives the resource name held in
        // id.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        binding.tvTitle.setText(getString(R.string.label_account_an));
        binding.ivBack.setOnClickListener(new DeleteAccountClickListener(this, 0));
        binding.btnRethink.setOnClickListener(new DeleteAccountClickListener(this, 1));
        binding.btnSubmit.setOnClickListener(new DeleteAccountClickListener(this, 2));
    }

    @Override
    public final void requestSuccess(Object data) {
        // data is not examined, so any success is treated as a completed deletion; the event is
        // sent before the login state is cleared.
        UmengAnalytics.trackEvent(this, "delete_account_success", null);
        // MainActivity.instance is a static field; it is finished when set, so the main screen
        // does not remain behind the login screen, and it is skipped when null.
        Activity act = MainActivity.instance;
        if (act != null) act.finish();
        ToastUtils.showToast(getString(R.string.label_account_del_success), 1);
        // State is cleared before the login screen opens, so that screen starts signed out.
        FrApplication.instance.logoutAndClear();
        IntentUtils.startActivityAndFinish(this, LoginCodeActivity.class);
    }

    @Override
    public final void requestFail(int type, String msg) {
        // On failure the user stays on this screen and can submit again.
        ToastUtils.showToast(msg, 1);
    }

}
