/*
 * Builds the about screen and keeps its update badge and update dialog in step with a cached
 * update record. initView inflates the layout, checks each required child view in turn, and wraps
 * the ones it keeps in a binding that it sets as the content. init then fills the title and
 * version text, sets visibility flags and attaches click listeners. Both init and checkUpdate
 * decide whether a newer version exists by comparing a cached UpdateBean with the installed
 * version code. binding is set only in initView, so init and checkUpdate depend on that call
 * having returned normally first.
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

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityAboutUsBinding;
import com.jalrerio.yuanho.ui.bean.UpdateBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SysUtil;
import com.jalrerio.yuanho.util.Utils;

public class AboutUsActivity extends BaseActivity {

    /**
     * Holds the views built in initView and stays null until that method reaches its return, so
     * every later use depends on it.
     */
    public ActivityAboutUsBinding binding;
    public static final int resultCode = 0;
    /**
     * Assigned only when checkUpdate shows a dialog; it keeps the last dialog shown and keeps its
     * old value when no newer version is cached.
     */
    public Dialog updateDialog;

    @Override
    public final void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_about_us, null, false);
        // id is reassigned before each lookup, so when a check fails it still names the first
        // missing view for the message at the end; app_logo, llXy, rlTitle and tvBrandName are
        // only checked for presence and are not passed into the binding.
        int id = R.id.app_logo;
        if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack != null) {
                id = R.id.llXy;
                if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.rlTitle;
                    if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.rlVersionUpdate;
                        LinearLayout rlVersionUpdate = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (rlVersionUpdate != null) {
                            id = R.id.tvAppVersion;
                            TextView tvAppVersion = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvAppVersion != null) {
                                id = R.id.tvBah;
                                TextView tvBah = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvBah != null) {
                                    id = R.id.tvBrandName;
                                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.tvNewVersion;
                                        TextView tvNewVersion = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvNewVersion != null) {
                                            id = R.id.tvPrivacyPolicy;
                                            LinearLayout tvPrivacyPolicy = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (tvPrivacyPolicy != null) {
                                                id = R.id.tvTitle;
                                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvTitle != null) {
                                                    id = R.id.tvUserAgreement;
                                                    LinearLayout tvUserAgreement = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (tvUserAgreement != null) {
                                                        // The root is cast to LinearLayout, so a layout
                                                        // whose root is another type fails here with a
                                                        // ClassCastException.
                                                        LinearLayout root = (LinearLayout) view;
                                                        binding = new ActivityAboutUsBinding(root, ivBack,
                                                                rlVersionUpdate, tvAppVersion, tvBah, tvNewVersion,
                                                                tvPrivacyPolicy, tvTitle, tvUserAgreement);
                                                        // Returning here skips the call below, which is
                                                        // reached only when one of the null checks fails.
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
        // Reached only after a lookup returned null; the message carries the full resource name of
        // id, the first view found missing.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        binding.tvTitle.setText(getString(R.string.label_about_nanagoo));
        // tvBah is shown only when recharge is enabled from the store, but its click listener
        // below is attached either way.
        binding.tvBah.setVisibility(Utils.isRechargeEnabledFromStore() ? View.VISIBLE : View.GONE);

        UpdateBean updateBean = PreferencesUtils.getObject(UpdateBean.class);
        // The badge shows only when a cached UpdateBean exists and its version is strictly greater
        // than the installed code: cached 12 against installed 11 shows it, 11 against 11 hides
        // it, and nothing cached hides it.
        if (updateBean != null && updateBean.getVersion() > SysUtil.getVersionCode()) {//可以升级
            binding.tvNewVersion.setVisibility(View.VISIBLE);
        } else {
            binding.tvNewVersion.setVisibility(View.GONE);
        }
        //版本号
        PackageManager manager = this.getPackageManager();
        PackageInfo info;
        try {
            // Flag 0 asks for basic package info; only versionName is read. If the lookup fails,
            // the version text keeps its layout value.
            info = manager.getPackageInfo(this.getPackageName(), 0);
            // The isTestFwq preference only adds a prefix, giving "test v1.2.0" instead of
            // "v1.2.0".
            boolean isTestFwq = PreferencesUtils.getBoolean("isTestFwq");
            if (isTestFwq) {
                binding.tvAppVersion.setText("test v" + info.versionName);
            } else {
                binding.tvAppVersion.setText("v" + info.versionName);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // 取不到包信息时不显示版本号
        }
        binding.tvAppVersion.setOnLongClickListener(new AboutUsLongClickListener(this));
        // Each view gets its own AboutUsClickListener with a distinct code: 1 to 6 here and 7 in
        // checkUpdate, so a new clickable view needs an unused code.
        binding.ivBack.setOnClickListener(new AboutUsClickListener(this, 1));
        //用户授权协议
        binding.tvUserAgreement.setOnClickListener(new AboutUsClickListener(this, 2));
        //版本更新
        binding.rlVersionUpdate.setOnClickListener(new AboutUsClickListener(this, 3));
        //隐私政策
        binding.tvPrivacyPolicy.setOnClickListener(new AboutUsClickListener(this, 4));
        binding.tvBah.setOnClickListener(new AboutUsClickListener(this, 5));
        //弹框升级
        binding.tvNewVersion.setOnClickListener(new AboutUsClickListener(this, 6));
    }

    /**
     * 检查更新
     */
    public final void checkUpdate() {
        // Preferences are read again rather than reusing init's result, so an UpdateBean stored
        // after the screen opened is picked up; with no newer version nothing is shown.
        UpdateBean updateBean = PreferencesUtils.getObject(UpdateBean.class);
        if (updateBean != null && updateBean.getVersion() > SysUtil.getVersionCode()) {//可以升级
            // The dialog gets two listeners: an ActivityActionClickListener that holds this bean
            // with code 1, and an AboutUsClickListener with code 7.
            updateDialog = DialogUtils.showUpdateDialog(this, updateBean, new ActivityActionClickListener(this, updateBean, 1), new AboutUsClickListener(this, 7));
        }
    }
}
