/*
 * Serves ReportUserActivity as both the photo picker's result handler and the click handler for
 * the report reasons list. Picked images are turned into file paths and added to the activity one
 * at a time. A reason click moves the adapter's single selection.
 */
package com.jalrerio.yuanho.ui.plp;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jalrerio.yuanho.tx.FileUtil;
import com.jalrerio.yuanho.ui.adapter.ReportReasonsAdapter;

import org.byteam.superadapter.OnItemClickListener;

public final class ReportUserPickerCallback implements OnItemClickListener, ActivityResultCallback {
    public final ReportUserActivity activity;

    public ReportUserPickerCallback(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object resultObject) {
        ActivityResult result = (ActivityResult) resultObject;
        if (result == null) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        // A multi-select result carries its URIs in ClipData, and then getData is not read. A
        // single pick uses getData. Each URI goes through processSelectedUri in order.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                Uri imageUri = data.getClipData().getItemAt(i).getUri();
                processSelectedUri(imageUri);
            }
        } else if (data.getData() != null) {
            Uri imageUri = data.getData();
            processSelectedUri(imageUri);
        }
    }

    private void processSelectedUri(Uri imageUri) {
        if (imageUri != null) {
            // A URI whose path resolves to null or empty text is skipped with no message.
            String fullPath = FileUtil.getPathFromUri(imageUri);
            if (!TextUtils.isEmpty(fullPath)) {
                activity.addPhoto(fullPath);
            }
        }
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        ReportReasonsAdapter adapter = activity.reasonsAdapter;
        // Storing the clicked position and refreshing every row updates the old and new selected
        // rows in one pass.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
