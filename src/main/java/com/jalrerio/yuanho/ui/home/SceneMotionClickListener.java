/*
 * Handles clicks on the scene motion screen, with the action code picking the behavior for back,
 * the sensitivity sheet, the start/stop toggle and the two dialog buttons. The back and
 * sensitivity actions store the dialogs they open in the activity's confirmDialog and hintDialog
 * fields. Code 3 and any other code later dismiss those fields, so they depend on the matching
 * dialog having been created first.
 */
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
        switch (action) {
            case 0:
                // When the scene is not running, back closes at once. When it is running, a
                // confirm dialog opens, and its confirm button uses action 3.
                if (!activity.running) {
                    activity.finish();
                    return;
                }
                activity.confirmDialog = DialogUtils.showCommonDialog(activity, activity.getString(R.string.label_notify_title), activity.getString(R.string.label_scene_close_tip), activity.getString(R.string.label_cancel), activity.getString(R.string.label_confirm), new SceneMotionClickListener(activity, 3), null);
                return;
            case 1:
                Dialog dialog = activity.hintDialog;
                // A new sheet is built only when none is showing, so repeated taps do not stack
                // dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    // Bottom sheet for picking the motion sensitivity
                    activity.hintDialog = new Dialog(activity, R.style.DialogTheme);
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_scene_sensitivity, (ViewGroup) null);
                    activity.hintDialog.setContentView(inflate);
                    Window window = activity.hintDialog.getWindow();
                    if (window != null) {
                        window.setGravity(80);
                        window.setLayout(-1, -2);
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        window.setWindowAnimations(R.style.BottomDialogAnimation);
                    }
                    LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.llLow);
                    LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.llMedium);
                    LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.llHigh);
                    TextView textView = (TextView) inflate.findViewById(R.id.tvMediumDesc);
                    // The medium-level description depends on sceneType: "shopping" gets its own
                    // text, and any other value, including null, gets the transit text.
                    if ("shopping".equals(activity.sceneType)) {
                        textView.setText(R.string.label_scene_sensitivity_medium_desc_shopping);
                    } else {
                        textView.setText(R.string.label_scene_sensitivity_medium_desc_transit);
                    }
                    // The saved sensitivity for this scene type, defaulting to 1, is loaded before
                    // the three options are highlighted.
                    activity.sensitivity = PreferencesUtils.getInt(SceneBean.sensitivityKey(activity.sceneType), 1);
                    activity.updateSensitivityBackgrounds(linearLayout, linearLayout2, linearLayout3);
                    inflate.findViewById(R.id.ivClose).setOnClickListener(new SceneMotionClickListener(activity, 4));
                    // Each option gets the activity, all three layouts and its own index 0, 1 or
                    // 2, so picking one can redraw all three backgrounds.
                    linearLayout.setOnClickListener(new SceneSensitivityClickListener(activity, linearLayout, linearLayout2, linearLayout3, 0));
                    linearLayout2.setOnClickListener(new SceneSensitivityClickListener(activity, linearLayout, linearLayout2, linearLayout3, 1));
                    linearLayout3.setOnClickListener(new SceneSensitivityClickListener(activity, linearLayout, linearLayout2, linearLayout3, 2));
                    // A finishing activity skips show(), though hintDialog has already been
                    // replaced.
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.hintDialog.show();
                    return;
                }
                return;
            case 2:
                // The flag is flipped before the icon update. Stopping asks the service to stop
                // and sets the level to 0, while starting passes the current sensitivity, title
                // resource and scene type.
                activity.running = !activity.running;
                activity.updateIcon();
                if (!activity.running) {
                    DeviceControlService.requestStop(activity);
                    activity.setLevel(0);
                    return;
                } else {
                    DeviceControlService.startMotion(activity, activity.sensitivity, activity.sceneTitleRes, activity.sceneType);
                    return;
                }
            case 3:
                // This is the confirm button of the back dialog: the dialog is dismissed before
                // the activity finishes.
                activity.confirmDialog.dismiss();
                activity.finish();
                return;
            default:
                // Reached from the sheet's close icon (code 4) or any other code; it assumes
                // hintDialog was created by case 1.
                activity.hintDialog.dismiss();
                return;
        }
    }
}
