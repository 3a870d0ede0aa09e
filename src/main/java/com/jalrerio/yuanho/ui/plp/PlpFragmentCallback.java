/*
 * Handles two kinds of result for PlpFragment: a media pick that feeds the fragment's throw
 * dialog, and values chosen in selection dialogs that lead to a package purchase. The pick path
 * checks the result, the dialog's state and the file's MIME type, then hands the file to a
 * PlpThrowFileTask on the dialog's executor. The value path branches on mode: mode 2 picks a
 * bottle package and then asks for, uses or loads a pay type. When it asks, the new dialog's
 * callback is built with mode 3, which reaches the default branch and buys.
 */
package com.jalrerio.yuanho.ui.plp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.BottlePackageBean;
import com.jalrerio.yuanho.ui.bean.PayTypeBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;

public final class PlpFragmentCallback implements ActivityResultCallback, DialogUtils.DialogValueListener {
    public final int mode;
    public final PlpFragment fragment;

    public PlpFragmentCallback(PlpFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object resultObject) {
        ActivityResult result = (ActivityResult) resultObject;
        // Cancelled picks and results without an Intent are dropped with no message.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        PlpThrowDialog dialog = fragment.throwDialog;
        if (dialog == null) {
            return;
        }
        Uri uri = result.getData().getData();
        // Results are ignored while the dialog is released, busy or has no binding, or when its
        // fragment is detached. A pick that arrives after the dialog is gone therefore does no
        // work.
        if (dialog.released || dialog.busy || dialog.binding == null) {
            return;
        }
        Fragment host = dialog.fragment;
        if (host == null || !host.isAdded() || uri == null) {
            return;
        }
        Context appContext = dialog.fragment.requireContext().getApplicationContext();
        ContentResolver cr = appContext.getContentResolver();
        String mimeType = cr.getType(uri);
        boolean isImage = mimeType != null && mimeType.startsWith("image/");
        boolean isVideo = mimeType != null && mimeType.startsWith("video/");
        if (mimeType == null || (!isImage && !isVideo)) {
            ToastUtils.show(dialog.fragment.getString(R.string.label_im_file_invalid), 1);
            return;
        }

        // The incremented dismissCount becomes this task's token and is passed to PlpThrowFileTask
        // with pending set to true. Any later increment makes the current count differ from this
        // token.
        int token = ++dialog.dismissCount;
        dialog.pending = true;
        // For example, image/jpeg maps to jpg and becomes ".jpg". A type with no known extension
        // falls back to ".mp4" for video or ".jpg" for images.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) {
            extension = isVideo ? "mp4" : "jpg";
        }
        extension = "." + extension;
        dialog.executor.execute(new PlpThrowFileTask(dialog, isVideo, appContext, uri, extension, token));
    }

    @Override
    public void onValueSelected(String value) {
        // Mode 1 and the default branch (mode 3) pass the value straight to Integer.parseInt, so
        // non-numeric text throws NumberFormatException. Only mode 2 checks for digits first.
        switch (mode) {
            case 1: {
                fragment.selectDialog.dismiss();
                if (!TextUtils.isEmpty(value)) {
                    fragment.applySelection(Integer.parseInt(value));
                }
                break;
            }
            case 2: {
                fragment.dialog.dismiss();
                if (TextUtils.isEmpty(value) || !Utils.isAllDigits(value)) {
                    return;
                }
                int position = Integer.parseInt(value);
                // An index outside bottlePackages is dropped, and by then the dialog has already
                // been dismissed.
                if (position < 0 || position >= fragment.bottlePackages.size()) {
                    return;
                }
                fragment.selectedPackage = (BottlePackageBean) fragment.bottlePackages.get(position);
                // Two or more pay types open a chooser, exactly one is bought with directly, and
                // none triggers loadShellRegions.
                if (fragment.payTypes.size() > 1) {
                    fragment.selectDialog = DialogUtils.showShellRechargeDialog(fragment.getActivity(), fragment.payTypes, new PlpFragmentCallback(fragment, 3));
                } else if (fragment.payTypes.size() == 1) {
                    fragment.buyPackage(((PayTypeBean) fragment.payTypes.get(0)).getId());
                } else {
                    fragment.shellPresenter.loadShellRegions();
                }
                break;
            }
            default: {
                fragment.selectDialog.dismiss();
                if (!TextUtils.isEmpty(value)) {
                    fragment.buyPackage(Integer.parseInt(value));
                }
                break;
            }
        }
    }
}
