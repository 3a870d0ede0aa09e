/*
 * When the dialog is shown and both the target and extra views exist, posts a
 * DispatchRunnableAlias built from root, target and extra to the target view's queue, so that work
 * runs on the UI thread after onShow returns. If either view is null, nothing happens.
 */
package com.jalrerio.yuanho.util;

import android.view.View;

public final class GuideDialogShowListener implements android.content.DialogInterface.OnShowListener {
    public final android.view.View root;
    public final android.view.View target;
    public final android.view.View extra;
    public GuideDialogShowListener(View root, View target, View extra) {
        this.root = root;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onShow(android.content.DialogInterface dialogInterface) {
        if (target != null) {
            if (extra != null) {
                target.post(new androidx.camera.core.processing.DispatchRunnableAlias(this.root, 12, target, extra));
            }
        }
    }
}
