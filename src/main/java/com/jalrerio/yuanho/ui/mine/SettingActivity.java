/*
 * Shows the settings screen. initView looks up every required view and builds the binding, and
 * init fills the title, the VIP display switch and the version text. init also attaches a
 * SettingClickListener with its own code to each row, and shows or hides rows by recharge
 * configuration. The cached UserBean and ConfigBean from PreferencesUtils set the initial state,
 * and each resume logs an analytics event. A deleteAccount result from the server closes the main
 * screen, clears the session and opens the login screen.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivitySettingBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.google.gson.internal.ExceptionHelpers;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements IBaseView {
    /**
     * Built in initView and read throughout init, so initView must run first.
     */
    public ActivitySettingBinding binding;
    public Dialog loadingDialog;

    @Override
    public final void initView() {
        // Inflates the layout without a parent; the root must be a LinearLayout, as it is cast
        // before the binding is built.
        View root = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        // Look up each required view; on failure report the id that is missing.
        int missingId = R.id.ivBack;
        // Each lookup first stores its id in missingId, so a break leaves it naming the first
        // absent view for the exception below; when every view is found the method returns before
        // that point.
        bindViews:
        {
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (ivBack == null) break bindViews;
            LinearLayout rootLayout = (LinearLayout) root;
            missingId = R.id.rlAboutUs;
            LinearLayout rlAboutUs = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlAboutUs == null) break bindViews;
            missingId = R.id.rlAccountSecurity;
            LinearLayout rlAccountSecurity = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlAccountSecurity == null) break bindViews;
            missingId = R.id.rlAiCompanion;
            LinearLayout rlAiCompanion = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlAiCompanion == null) break bindViews;
            missingId = R.id.rlAuxiliary;
            LinearLayout rlAuxiliary = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlAuxiliary == null) break bindViews;
            missingId = R.id.rlChatBg;
            LinearLayout rlChatBg = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlChatBg == null) break bindViews;
            missingId = R.id.rlFeedback;
            LinearLayout rlFeedback = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlFeedback == null) break bindViews;
            missingId = R.id.rlLanguage;
            LinearLayout rlLanguage = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlLanguage == null) break bindViews;
            missingId = R.id.rlNotification;
            LinearLayout rlNotification = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlNotification == null) break bindViews;
            missingId = R.id.rlOperationGuide;
            LinearLayout rlOperationGuide = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlOperationGuide == null) break bindViews;
            missingId = R.id.rlRecommend;
            LinearLayout rlRecommend = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlRecommend == null) break bindViews;
            missingId = R.id.rlSettingVip;
            LinearLayout rlSettingVip = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlSettingVip == null) break bindViews;
            missingId = R.id.rlSignOut;
            LinearLayout rlSignOut = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlSignOut == null) break bindViews;
            missingId = R.id.rlTitle;
            // rlTitle is only checked for presence and is not passed into the binding.
            if ((RelativeLayout) ViewBindings.findChildViewById(root, missingId) == null) break bindViews;
            missingId = R.id.rlVerifyCard;
            LinearLayout rlVerifyCard = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlVerifyCard == null) break bindViews;
            missingId = R.id.switchVipShow;
            SwitchCompat switchVipShow = (SwitchCompat) ViewBindings.findChildViewById(root, missingId);
            if (switchVipShow == null) break bindViews;
            missingId = R.id.tvAppVersion;
            TextView tvAppVersion = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvAppVersion == null) break bindViews;
            missingId = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvTitle == null) break bindViews;
            // Arguments follow the binding constructor's order: root, back button, the rows, then
            // the switch, the version text and the title.
            binding = new ActivitySettingBinding(rootLayout, ivBack, rlAboutUs, rlAccountSecurity,
                    rlAiCompanion, rlAuxiliary, rlChatBg, rlFeedback, rlLanguage, rlNotification,
                    rlOperationGuide, rlRecommend, rlSettingVip, rlSignOut, rlVerifyCard,
                    switchVipShow, tvAppVersion, tvTitle);
            setContentView(rootLayout);
            return;
        }
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Fills the screen from cached data and wires the listeners; needs the binding created in
     * initView.
     */
    @Override
    public final void init(Bundle savedInstanceState) {
        binding.tvTitle.setText(getString(R.string.label_mine_setting));
        binding.ivBack.setOnClickListener(new SettingClickListener(this, 0));
        UserBean userBean = PreferencesUtils.getObject(UserBean.class);
        if (userBean != null) {
            // The switch is on unless hideLevelEffect is 1; for example 1 gives off and 0 gives
            // on, and with no cached user it is on.
            binding.switchVipShow.setChecked(userBean.getHideLevelEffect() != 1);
        } else {
            binding.switchVipShow.setChecked(true);
        }

        // The version text is "test v" plus versionName when isTestFwq is stored as true,
        // otherwise "v" plus versionName, for example "v3.4.1"; if the app's own package info
        // cannot be found, the fixed text v2.0.0 is shown.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            boolean isTest = PreferencesUtils.getBoolean("isTestFwq");
            String versionPrefix = isTest ? "test v" : "v";
            binding.tvAppVersion.setText(versionPrefix + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            binding.tvAppVersion.setText("v2.0.0");
        }
        // Each row gets a distinct listener code, and the back button uses 0; the codes are not
        // consecutive.
        binding.rlAccountSecurity.setOnClickListener(new SettingClickListener(this, 11));
        binding.rlLanguage.setOnClickListener(new SettingClickListener(this, 12));
        binding.rlAiCompanion.setOnClickListener(new SettingClickListener(this, 13));
        binding.rlVerifyCard.setOnClickListener(new SettingClickListener(this, 14));
        binding.rlChatBg.setOnClickListener(new SettingClickListener(this, 15));
        binding.rlNotification.setOnClickListener(new SettingClickListener(this, 1));
        binding.rlAuxiliary.setOnClickListener(new SettingClickListener(this, 2));
        binding.rlFeedback.setOnClickListener(new SettingClickListener(this, 3));
        binding.rlOperationGuide.setOnClickListener(new SettingClickListener(this, 4));
        binding.rlRecommend.setOnClickListener(new SettingClickListener(this, 8));
        binding.rlAboutUs.setOnClickListener(new SettingClickListener(this, 9));
        binding.rlSignOut.setOnClickListener(new SettingClickListener(this, 10));
        // Attached after setChecked above, so the initial switch state is not delivered to the
        // listener as a change.
        binding.switchVipShow.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        // The verify card row is visible only when Utils.isRechargeEnabledFromStore() returns
        // true.
        binding.rlVerifyCard.setVisibility(Utils.isRechargeEnabledFromStore() ? View.VISIBLE : View.GONE);
        ConfigBean config = (ConfigBean) PreferencesUtils.getObject(ConfigBean.class);
        // Both Utils.isRechargeEnabled(config) and the config's own open-recharge flag must be
        // true; the && skips config.isOpenRecharge() whenever the first check is false.
        boolean rechargeEnabled = Utils.isRechargeEnabled(config) && config.isOpenRecharge();
        if (rechargeEnabled) {
            binding.rlSettingVip.setVisibility(View.VISIBLE);
        } else {
            // When recharge is off, the recommend row is hidden along with the VIP row; when it is
            // on, recommend keeps its layout visibility.
            binding.rlSettingVip.setVisibility(View.GONE);
            binding.rlRecommend.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        UmengAnalytics.trackEvent(this, "setting_enter", null);
    }

    @Override
    public final void requestFail(int requestCode, String msg) {
        ToastUtils.show2(msg, Toast.LENGTH_LONG);
    }

    @Override
    public final void requestSuccess(Object result) {
        // Only UserResult results are handled; an updateSetting result falls into an empty branch.
        if (result instanceof UserResult) {
            UserResult userResult = (UserResult) result;
            if (userResult.getFunctionName().equals("updateSetting")) {

            } else if (userResult.getFunctionName().equals("deleteAccount")) {
                // After the event is logged, the main screen is finished if it is still alive, a
                // success toast is shown, the session is cleared, and the login screen opens as
                // this activity finishes.
                UmengAnalytics.trackEvent(this, "delete_account_success", null);
                if (MainActivity.instance != null) MainActivity.instance.finish();
                ToastUtils.show2(getString(R.string.label_account_del_success), Toast.LENGTH_LONG);
                FrApplication.instance.logoutAndClear();
                IntentUtils.startActivityAndFinish(SettingActivity.this, LoginCodeActivity.class);
            }
        }
    }
}
