/*
 * Click listener whose target object and behaviour depend on the action. Action 0 treats the
 * target as a LoginFeedbackPhotoAdapter and offers camera or album; any other value treats it as a
 * CodeTipActivity and closes it. Passing the wrong target type throws ClassCastException.
 */
package com.jalrerio.yuanho.ui.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.DialogUtils;

import java.util.ArrayList;

public final class PickerClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public PickerClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Activity activity;
        switch (action) {
            case 0:
                LoginFeedbackActivity loginFeedbackActivity = ((LoginFeedbackPhotoAdapter) target).activity;
                ArrayList imagePaths = loginFeedbackActivity.imagePaths;
                int size = imagePaths.size();
                int count = 0;
                // Only non-empty paths are counted, so a trailing null entry does not use up a
                // slot.
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty((String) imagePaths.get(i))) {
                        count++;
                    }
                }
                // Allows at most 8 images: with 7 chosen the dialog opens, and with 8 the tap does
                // nothing.
                if (count < 8) {
                    loginFeedbackActivity.dialog = DialogUtils.showSelectDialog(loginFeedbackActivity, loginFeedbackActivity.getString(R.string.label_xj), loginFeedbackActivity.getString(R.string.label_xc), new FeedbackClickListener(loginFeedbackActivity, 0), new FeedbackClickListener(loginFeedbackActivity, 1));
                    return;
                }
                return;
            default:
                activity = (CodeTipActivity) target;
                activity.finish();
                return;
        }
    }
}
