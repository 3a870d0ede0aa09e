/*
 * Shared click handler in which mode picks both the action and the type that target is cast to.
 * Mode 0 counts the attached photos of the FeedbackActivity behind a FeedbackPhotoAdapter and
 * opens the camera/gallery chooser. Mode 1 closes the MineFragment's current dialog and opens
 * ShellActivity. Mode 2 clears and focuses an EditText, and every other mode only finishes an
 * activity.
 */
package com.jalrerio.yuanho.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;

import java.util.ArrayList;

/**
 * The type of target depends on mode. 0 is FeedbackPhotoAdapter, 1 is MineChatUnlockGiftListener, 2 is EditText,
 * 3 to 8 are the activities cast below, and any other value is WalletFaqActivity. A mismatched
 * pair throws ClassCastException on click.
 */
public final class MineClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MineClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                FeedbackActivity activity = ((FeedbackPhotoAdapter) target).activity;
                ArrayList<String> photoPaths = activity.photoPaths;
                int count = 0;
                // Null or empty slots, such as the trailing add-photo slot, are not counted; for
                // example [a, b, null] counts 2.
                for (String photoPath : photoPaths) {
                    if (!TextUtils.isEmpty(photoPath)) {
                        count++;
                    }
                }
                // At most 8 photos can be attached
                if (count < 8) {
                    // The chooser is kept in progressDialog, which FeedbackClickListener modes 3
                    // and 4 dismiss before they open the camera or gallery.
                    activity.progressDialog = DialogUtils.showSelectDialog(activity,
                            activity.getString(R.string.label_xj),
                            activity.getString(R.string.label_xc),
                            new FeedbackClickListener(activity, 3),
                            new FeedbackClickListener(activity, 4));
                }
                return;
            }
            case 1: {
                MineFragment fragment = ((MineChatUnlockGiftListener) target).fragment;
                // The dialog is closed before navigating; requireActivity throws
                // IllegalStateException if the fragment is not attached.
                fragment.currentDialog.dismiss();
                IntentUtils.startActivity(fragment.requireActivity(), ShellActivity.class);
                return;
            }
            case 2:
                ((EditText) target).setText("");
                ((EditText) target).requestFocus();
                return;
            case 3:
                ((BlacklistActivity) target).finish();
                return;
            case 4:
                ((FeedbackListActivity) target).finish();
                return;
            case 5:
                ((GiftWallActivity) target).finish();
                return;
            case 6:
                ((LanguageActivity) target).finish();
                return;
            case 7:
                ((LevelBzActivity) target).finish();
                return;
            case 8:
                ((LevelJfActivity) target).finish();
                return;
            default:
                ((WalletFaqActivity) target).finish();
        }
    }
}
