package com.jalrerio.yuanho.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.jalrerio.yuanho.base.AppInitTask;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityWelcomeBinding;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

/**
 * The launcher. On the first start it asks for agreement to the user agreement and the privacy
 * policy: agreeing starts the SDKs and leads on, declining leaves. With the agreement stored it
 * leads on at once: to the main screen when a session is stored, else to the code login.
 */
public class WelcomeActivity extends BaseActivity {
    public ActivityWelcomeBinding binding;
    public Dialog privacyDialog;

    @Override
    public void initView() {
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (FrApplication.isPrivacyAgreed()) {
            goOn();
            return;
        }
        privacyDialog = DialogUtils.showStartAppPrivacyDialog(this,
                new WelcomeDialogListener(this, 0), new WelcomeDialogListener(this, 1));
    }

    /** The user agreed: the agreement is stored before the SDKs start. */
    public final void agree() {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        PreferencesUtils.putBoolean("isAgreePrivacy", true);
        new AppInitTask(FrApplication.instance, true, true, 0).run();
        goOn();
    }

    /** The user declined: nothing is stored and the app closes. */
    public final void decline() {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        finish();
    }

    public final void goOn() {
        Intent intent = new Intent(this, FrApplication.hasSession() ? MainActivity.class : LoginCodeActivity.class);
        startActivity(intent);
        finish();
    }
}
