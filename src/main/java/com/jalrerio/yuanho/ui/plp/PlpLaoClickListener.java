/*
 * Wraps another click listener for the catch-bottle dialog: each kind calls
 * PlpCatchDialog.releaseHelpers on the dialog binding first and then forwards the same view to the
 * wrapped listener, so both kinds behave alike.
 */
package com.jalrerio.yuanho.ui.plp;

import android.view.View;

import com.jalrerio.yuanho.databinding.DialogPlpLaoBinding;

// 捞瓶弹窗按钮：先释放弹窗资源，再转交给外部监听
public final class PlpLaoClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogPlpLaoBinding binding;
    /**
     * The wrapped listener must be non-null, since every tap calls it.
     */
    public final View.OnClickListener listener;

    public PlpLaoClickListener(DialogPlpLaoBinding binding, View.OnClickListener listener, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PlpCatchDialog.releaseHelpers(binding);
                listener.onClick(view);
                return;
            default:
                PlpCatchDialog.releaseHelpers(binding);
                listener.onClick(view);
                return;
        }
    }
}
