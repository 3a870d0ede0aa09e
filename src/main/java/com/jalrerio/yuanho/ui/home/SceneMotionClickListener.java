package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ble.DeviceControlService;
import com.jalrerio.yuanho.ui.bean.SceneBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

/**
 * Click handler for SceneMotionActivity. Code 0 goes back, 1 opens the sensitivity sheet, 2 starts
 * or stops, 3 confirms leaving, and any other code closes the sheet.
 */
public final class SceneMotionClickListener implements View.OnClickListener {
    // Selects which click action this listener performs
    public final int action;
    public final SceneMotionActivity activity;

    public SceneMotionClickListener(SceneMotionActivity sceneMotionActivity, int action) {
        this.action = action;
        this.activity = sceneMotionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        SceneMotionActivity sceneMotionActivity = this.activity;
        switch (action) {
            case 0:
                if (!sceneMotionActivity.running) {
                    sceneMotionActivity.finish();
                    return;
                }
                // Leaving while running asks first. The confirm button is action 3, which
                // dismisses this dialog and finishes.
                sceneMotionActivity.confirmDialog = DialogUtils.showCommonDialog(sceneMotionActivity, sceneMotionActivity.getString(R.string.label_notify_title), sceneMotionActivity.getString(R.string.label_scene_close_tip), sceneMotionActivity.getString(R.string.label_cancel), sceneMotionActivity.getString(R.string.label_confirm), new SceneMotionClickListener(sceneMotionActivity, 3), null);
                return;
            case 1:
                Dialog dialog = sceneMotionActivity.hintDialog;
                // Only one sensitivity sheet exists at a time; a tap while it is showing is
                // ignored.
                if (dialog == null || !dialog.isShowing()) {
                    // Bottom sheet for picking the motion sensitivity
                    sceneMotionActivity.hintDialog = new Dialog(sceneMotionActivity, R.style.DialogTheme);
                    View inflate = LayoutInflater.from(sceneMotionActivity).inflate(R.layout.dialog_scene_sensitivity, (ViewGroup) null);
                    sceneMotionActivity.hintDialog.setContentView(inflate);
                    Window window = sceneMotionActivity.hintDialog.getWindow();
                    if (window != null) {
                        // Gravity 80 is Gravity.BOTTOM. The -1, -2 layout gives full width and
                        // content height.
                        window.setGravity(80);
                        window.setLayout(-1, -2);
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        window.setWindowAnimations(R.style.BottomDialogAnimation);
                    }
                    LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.llLow);
                    LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.llMedium);
                    LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.llHigh);
                    TextView textView = (TextView) inflate.findViewById(R.id.tvMediumDesc);
                    // Only the medium description depends on scene type. Any type other than
                    // "shopping" gets the transit text.
                    if ("shopping".equals(sceneMotionActivity.sceneType)) {
                        textView.setText(R.string.label_scene_sensitivity_medium_desc_shopping);
                    } else {
                        textView.setText(R.string.label_scene_sensitivity_medium_desc_transit);
                    }
                    // Sensitivity is reloaded from the per-scene preference each time the sheet
                    // opens, and defaults to 1 when none is saved.
                    sceneMotionActivity.sensitivity = PreferencesUtils.getInt(SceneBean.sensitivityKey(sceneMotionActivity.sceneType), 1);
                    sceneMotionActivity.updateSensitivityBackgrounds(linearLayout, linearLayout2, linearLayout3);
                    inflate.findViewById(R.id.ivClose).setOnClickListener(new SceneMotionClickListener(sceneMotionActivity, 4));
                    linearLayout.setOnClickListener(new SceneSensitivityClickListener(sceneMotionActivity, linearLayout, linearLayout2, linearLayout3, 0));
                    linearLayout2.setOnClickListener(new SceneSensitivityClickListener(sceneMotionActivity, linearLayout, linearLayout2, linearLayout3, 1));
                    linearLayout3.setOnClickListener(new SceneSensitivityClickListener(sceneMotionActivity, linearLayout, linearLayout2, linearLayout3, 2));
                    // Showing a dialog on a finishing activity can fail on its window token.
                    if (sceneMotionActivity.isFinishing()) {
                        return;
                    }
                    sceneMotionActivity.hintDialog.show();
                    return;
                }
                return;
            case 2:
                // The flag is flipped first, so the icon and the service call both follow the new
                // state.
                sceneMotionActivity.running = !sceneMotionActivity.running;
                sceneMotionActivity.updateIcon();
                if (!sceneMotionActivity.running) {
                    DeviceControlService.requestStop(sceneMotionActivity);
                    // Stopping also resets the shown level to 0.
                    sceneMotionActivity.setLevel(0);
                    return;
                } else {
                    DeviceControlService.startMotion(sceneMotionActivity, sceneMotionActivity.sensitivity, sceneMotionActivity.sceneTitleRes, sceneMotionActivity.sceneType);
                    return;
                }
            case 3:
                // Action 3 is attached only to the confirm dialog's button, so confirmDialog is
                // set when this runs.
                sceneMotionActivity.confirmDialog.dismiss();
                sceneMotionActivity.finish();
                return;
            default:
                // The default action is attached only to the sheet's close icon, so hintDialog
                // exists here.
                sceneMotionActivity.hintDialog.dismiss();
                return;
        }
    }
}
