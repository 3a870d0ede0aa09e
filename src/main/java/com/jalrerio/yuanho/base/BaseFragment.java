/*
 * Shared base for fragments: onViewCreated loads the saved user and userId before calling init.
 * The class adds the same EasyPermission wrapper, Umeng page tracking and KProgressHUD handling as
 * BaseActivity. Page tracking also follows show/hide changes, because a fragment hidden or shown
 * in place is not paused or resumed.
 */
package com.jalrerio.yuanho.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.UmengPageNames;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;

import java.util.List;

public abstract class BaseFragment extends Fragment {

    private KProgressHUD kProgressHUD;
    protected UserBean user;
    protected String userId;
    public Dialog dialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both values are read again on each onViewCreated; userId is "" when nothing is saved,
        // and init sees the loaded values.
        user = PreferencesUtils.getObject(UserBean.class);
        userId = PreferencesUtils.getString("userId", "");
        init(savedInstanceState);
    }

    public abstract void init(Bundle savedInstanceState);

    /**
     * Same flow as BaseActivity.requestPermissions: true when the permissions are already held,
     * otherwise false, with the outcome delivered later to permissionsAccess or
     * permissionsDismiss.
     */
    public boolean getRequestPermissions(int requestCode, String[] permissions, final String text) {
        if (EasyPermission.build().hasPermission(permissions)) {
            return true;
        } else {
            EasyPermission.build().mRequestCode(requestCode)//请求码
                    .mPerms(permissions).setAutoOpenAppDetails(false)//是否自动打开详情
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public boolean onDismissAsk(int index, final List<String> perms) {
                            // The dialog is built on getActivity() and kept in the public dialog
                            // field.
                            dialog = DialogUtils.showConfirmDialog(getActivity(),
                                    text,
                                    getString(R.string.label_ts), new DialogClickListener(this, 1));

                            return super.onDismissAsk(index, perms);
                        }

                        @Override
                        public void onPermissionsAccess(int index) {
                            super.onPermissionsAccess(index);
                            permissionsAccess(index);
                        }

                        @Override
                        public void onPermissionsDismiss(int index, List<String> perms) {
                            super.onPermissionsDismiss(index, perms);
                            permissionsDismiss(index);
                        }
                    }).requestPermission();
            return false;
        }
    }

    public void permissionsAccess(int index) {
    }

    public void permissionsDismiss(int index) {
    }

    public String getUmengPageName() {
        return UmengPageNames.getPageName(getClass());
    }

    /**
     * Pairs Umeng start and end calls across onResume, onPause and onHiddenChanged so that no
     * second start is sent while one is open.
     */
    private boolean umengPageStarted = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends an open page; showing starts one only while resumed, since a paused
        // fragment's start will come from onResume.
        if (hidden) {
            String pageName = getUmengPageName();
            if (!TextUtils.isEmpty(pageName) && umengPageStarted) {
                MobclickAgent.onPageEnd(pageName);
                umengPageStarted = false;
            }
        } else if (isResumed()) {
            String pageName = getUmengPageName();
            if (!TextUtils.isEmpty(pageName) && !umengPageStarted) {
                MobclickAgent.onPageStart(pageName);
                umengPageStarted = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden sends no start; its page starts when
        // onHiddenChanged(false) arrives.
        if (!isHidden()) {
            String pageName = getUmengPageName();
            if (!TextUtils.isEmpty(pageName) && !umengPageStarted) {
                MobclickAgent.onPageStart(pageName);
                umengPageStarted = true;
            }
        }
    }

    @Override
    public void onPause() {
        String pageName = getUmengPageName();
        if (!TextUtils.isEmpty(pageName) && umengPageStarted) {
            MobclickAgent.onPageEnd(pageName);
            umengPageStarted = false;
        }
        super.onPause();
    }

    public void showProgress(String message) {
        // A still-visible HUD is dismissed before being replaced, so it is not left on screen
        // without a reference.
        if (kProgressHUD != null && kProgressHUD.isShowing()) {
            kProgressHUD.dismiss();
        }
        // requireContext() throws IllegalStateException when the fragment is not attached, and
        // unlike BaseActivity there is no finishing check.
        kProgressHUD = KProgressHUD.create(requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    public void dismissProgress() {
        // Does nothing when no HUD was created or it is already hidden.
        if (kProgressHUD != null) {
            if (kProgressHUD.isShowing()) {
                kProgressHUD.dismiss();
            }
        }
    }
}
