/*
 * Handles two scan-screen buttons, chosen by `mode`. 0 finishes the activity. Any other value
 * opens an image picker whose result comes back to the activity under
 * `ScanCodeActivity.requestCode`.
 */
package com.jalrerio.yuanho.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.jalrerio.yuanho.R;

public final class ScanActionClickListener implements View.OnClickListener {

    public final int mode; // 0: finish scan, else action pick photo
    public final ScanCodeActivity activity;

    public ScanActionClickListener(ScanCodeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                finish(activity);
                break;
            default:
                pickPhoto(activity);
                break;
        }
    }

    private void finish(ScanCodeActivity ctx) {
        int requestCode = ScanCodeActivity.requestCode;
        ctx.finish();
    }

    private void pickPhoto(ScanCodeActivity ctx) {
        int requestCode = ScanCodeActivity.requestCode;
        // On API 33 (TIRAMISU) and above, the system photo picker is used, and it requires no
        // storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent pickIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            pickIntent.setType("image/*");
            ctx.startActivityForResult(pickIntent, ScanCodeActivity.requestCode);
        } else {
            String read = Manifest.permission.READ_EXTERNAL_STORAGE;
            String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            String tip = ctx.getString(R.string.label_camera_permissions_desc);

            // Below API 33, the read and write storage permissions are requested through the
            // activity with request code 40 and a rationale string. The picker opens only when
            // this call returns true; otherwise the click does nothing more.
            boolean granted = ctx.requestPermissions(40, new String[]{read, storage}, tip);
            if (granted) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // `setDataAndType` sets the URI and the MIME type together, because calling
                // `setType` on its own would clear the data URI.
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                ctx.startActivityForResult(pickIntent, ScanCodeActivity.requestCode);
            }
        }
    }
}
