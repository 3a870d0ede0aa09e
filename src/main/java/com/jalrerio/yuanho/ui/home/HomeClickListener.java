/*
 * Serves most tappable items on the home fragment through one OnClickListener whose constructor
 * number picks the branch in onClick. Most branches only open an activity through IntentUtils. The
 * device branches first call fragment.prepareBleScan and continue only when it returns true.
 * Branch 5 builds the bind-device dialog, wires its controls to further listeners and stores it in
 * fragment.currentDialog, which branches 15 and 19 later dismiss. Branch 19 asks the system to
 * enable Bluetooth and falls back to the Bluetooth settings screen.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.chat.ChatActionClickListener2;
import com.jalrerio.yuanho.ui.ai.AiListHwActivity;
import com.jalrerio.yuanho.ui.mine.QuestionActivity;
import com.jalrerio.yuanho.ui.mine.SignCenterActivity;
import com.jalrerio.yuanho.util.ActionClickListener;
import com.jalrerio.yuanho.util.DialogShowListener;
import com.jalrerio.yuanho.util.DismissDialogListener;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.view.VerificationCodeView;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Branch number for onClick; values 0 to 21 have their own cases and any other value opens
     * AiListHwActivity.
     */
    public final int action;
    /**
     * The fragment whose fields (currentDevice, currentDialog, binding, the launchers) the
     * branches read and write.
     */
    public final HomeNewFragment fragment;

    public HomeClickListener(HomeNewFragment homeNewFragment, final int action) {
        this.action = action;
        this.fragment = homeNewFragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                // requireContext() throws if the fragment is no longer attached, so the event is
                // tracked only while it is attached, before the game centre opens.
                UmengAnalytics.trackEvent(fragment.requireContext(), "game_mode_enter", UmengAnalytics.createEnterParams("home_page"));
                IntentUtils.startActivity(fragment.getActivity(), GameCenterActivity.class);
                return;
            case 1:
                IntentUtils.startActivity(fragment.getActivity(), PlotListActivity.class);
                return;
            case 2:
                IntentUtils.startActivity(fragment.getActivity(), PlotListActivity.class);
                return;
            case 3:
                // Passes no mode and true, unlike the mode branches; the category control page
                // opens only when the scan check passes and a current device is already set.
                if (fragment.prepareBleScan(null, true) && fragment.currentDevice != null) {
                    fragment.openCategoryControl();
                }
                return;
            case 4:
                if (fragment.prepareBleScan(null, true) && fragment.currentDevice != null) {
                    fragment.openCategoryControl();
                }
                return;
            case 5:
                if (fragment.getActivity() != null) {
                    // 绑定设备弹窗
                    FragmentActivity activity = fragment.getActivity();
                    // Listeners for the dialog are built first: the code listener goes to the bind
                    // button, and a nested HomeClickListener with action 18 opens ScanCodeActivity
                    // from the scan row.
                    HomeFragmentListener codeListener = new HomeFragmentListener(fragment, 4);
                    HomeClickListener scanListener = new HomeClickListener(fragment, 18);
                    Dialog dialog = new Dialog(activity, R.style.DialogTheme);
                    dialog.setContentView(R.layout.dialog_bind_device);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // After the decor padding is removed, the dialog spans the full width,
                        // wraps its height, stays centred and dims the screen behind it by 0.6.
                        WindowManager.LayoutParams params = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.dimAmount = 0.6F;
                        window.setGravity(Gravity.CENTER);
                        window.setAttributes(params);
                    }
                    // The dialog_bind_device layout must contain all five ids, or the listener
                    // calls below fail on a null view.
                    VerificationCodeView codeView = (VerificationCodeView) dialog.findViewById(R.id.etBindCode);
                    ImageView ivHelp = (ImageView) dialog.findViewById(R.id.ivHelp);
                    View llScan = dialog.findViewById(R.id.llScan);
                    TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
                    TextView tvBind = (TextView) dialog.findViewById(R.id.tvBind);
                    DismissDialogListener cancelListener = new DismissDialogListener(dialog, 5);
                    ivHelp.setOnClickListener(new ActionClickListener(dialog, activity));
                    tvCancel.setOnClickListener(cancelListener);
                    llScan.setOnClickListener(new ActionClickListener(3, dialog, scanListener));
                    tvBind.setOnClickListener(new ChatActionClickListener2(codeView, 7, activity, codeListener));
                    dialog.setOnShowListener(new DialogShowListener(codeView, 0));
                    dialog.show();
                    // Kept so that case 15 and case 19 can dismiss it later; a newer dialog
                    // replaces the stored one.
                    fragment.currentDialog = dialog;
                }
                return;
            case 6:
                // Reads the code from the code view in the fragment's own layout, not from the
                // dialog's etBindCode.
                fragment.bindDeviceByCode(fragment.binding.etBindCode.getCode());
                return;
            case 7:
                IntentUtils.startActivity(fragment.getActivity(), QuestionActivity.class);
                return;
            case 8:
                // The same mode string goes to prepareBleScan and to openModeActivity, with false
                // in place of the category branches' true; for example, case 12 checks and opens
                // "music".
                if (fragment.prepareBleScan("classic", false)) {
                    fragment.openModeActivity("classic");
                }
                return;
            case 9:
                if (fragment.prepareBleScan("video", false)) {
                    fragment.openModeActivity("video");
                }
                return;
            case 10:
                if (fragment.prepareBleScan("voice", false)) {
                    fragment.openModeActivity("voice");
                }
                return;
            case 11:
                if (fragment.prepareBleScan("draw", false)) {
                    fragment.openModeActivity("draw");
                }
                return;
            case 12:
                if (fragment.prepareBleScan("music", false)) {
                    fragment.openModeActivity("music");
                }
                return;
            case 13:
                if (fragment.prepareBleScan("shake", false)) {
                    fragment.openModeActivity("shake");
                }
                return;
            case 14:
                if (fragment.getActivity() != null) {
                    // Launched through the fragment's registered launcher so that the fragment
                    // gets a result back when BindHelpActivity closes.
                    fragment.bindHelpLauncher.launch(new Intent(fragment.getActivity(), BindHelpActivity.class));
                }
                return;
            case 15:
                // Dismisses without a null check, so a dialog must already be stored in
                // currentDialog before this branch runs.
                fragment.currentDialog.dismiss();
                IntentUtils.startActivity(fragment.getActivity(), ScanCodeActivity.class);
                return;
            case 16:
                fragment.showDeviceOptions();
                return;
            case 17:
                IntentUtils.startActivity(fragment.getActivity(), HdRemoteActivity.class);
                return;
            case 18:
                IntentUtils.startActivity(fragment.getActivity(), ScanCodeActivity.class);
                return;
            case 19: {
                Dialog currentDialog = fragment.currentDialog;
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
                // Launching from a fragment that is not added would fail, so nothing happens once
                // it is detached, though the dialog is still closed first.
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    try {
                        // The standard Bluetooth enable-request action. If it cannot be launched,
                        // the settings screen is tried next, and if that also fails only the toast
                        // remains.
                        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                        fragment.bluetoothLauncher.launch(intent);
                    } catch (Exception e) {
                        // 无法请求开启蓝牙时改为打开蓝牙设置
                        try {
                            fragment.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                        } catch (Exception e2) {
                            ToastUtils.show2(fragment.getString(R.string.label_ble_no_open), 1);
                        }
                    }
                }
                return;
            }
            case 20:
                IntentUtils.startActivity(fragment.getActivity(), SignCenterActivity.class);
                return;
            case 21:
                // Tracks the scene-mode entry before opening the scene list, using the same
                // home_page parameters as the game-mode branch.
                UmengAnalytics.trackEvent(fragment.requireContext(), "scene_mode_enter", UmengAnalytics.createEnterParams("home_page"));
                IntentUtils.startActivity(fragment.getActivity(), SceneListActivity.class);
                return;
            default:
                IntentUtils.startActivity(fragment.getActivity(), AiListHwActivity.class);
        }
    }
}
