/*
 * Reacts to a PlpFragment dialog being dismissed. Type 0 chains into the guide once per user id,
 * type 1 clears the stored guide dialog, and every other type calls fragment.onDismissed.
 */
package com.jalrerio.yuanho.ui.plp;

import android.content.DialogInterface;

import com.jalrerio.yuanho.util.PreferencesUtils;

public final class PlpFragmentDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final PlpFragment fragment;

    public PlpFragmentDismissListener(PlpFragment plpFragment, int type) {
        this.type = type;
        this.fragment = plpFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (type) {
            case 0:
                // The key is "isPlpGzSm" plus the stored userId (default ""). It is written true
                // before showGuide, so a later type-0 dismissal for the same user goes to
                // onDismissed.
                boolean booleanValue = PreferencesUtils.getBoolean("isPlpGzSm" + PreferencesUtils.getString("userId", ""));
                if (fragment.showGuideOnFirst && !booleanValue) {
                    PreferencesUtils.putBoolean("isPlpGzSm" + PreferencesUtils.getString("userId", ""), true);
                    fragment.showGuide();
                    return;
                }
                fragment.onDismissed();
                return;
            case 1:
                // The reset runs only when the dismissed dialog is still the stored one, so a
                // newer guide dialog is not cleared by an older dialog's dismissal.
                if (fragment.guideDialog == dialogInterface) {
                    fragment.setGuideShowing(true);
                    fragment.guideDialog = null;
                    return;
                }
                return;
            default:
                fragment.onDismissed();
                return;
        }
    }
}
