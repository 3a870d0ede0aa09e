/*
 * Handles ReportUserActivity's buttons: kind 0 closes the page, kind 1 toggles shouldBlock and
 * swaps the checkbox icon to match, and any other kind submits. Submitting needs a reason picked
 * in reasonsAdapter and more than one entry in photoPaths; it then shows progress and uploads the
 * photos.
 */
package com.jalrerio.yuanho.ui.plp;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

// kind=0：返回
// kind=1：切换 shouldBlock 状态 + 更新 checkbox 图标
// 其他 kind：提交举报，收集图片上传
public final class ReportUserClickListener implements View.OnClickListener {
    public final int kind;
    public final ReportUserActivity activity;

    public ReportUserClickListener(ReportUserActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (kind) {
            case 0:
                // === 返回 ===
                activity.finish();
                return;
            case 1:
                // === 同步屏蔽 checkbox 切换 ===
                activity.shouldBlock = !activity.shouldBlock;
                if (activity.shouldBlock) {
                    activity.binding.ivBlockCheck.setImageResource(R.mipmap.ic_block_on);
                } else {
                    activity.binding.ivBlockCheck.setImageResource(R.mipmap.ic_block_off);
                }
                return;
            default:
                // === 提交 ===
                if (Utils.isRecentDuplicate(1000, "")) return;
                // A selectedPosition below 0 means no reason has been chosen.
                if (activity.reasonsAdapter.selectedPosition < 0) {
                    ToastUtils.show2(activity.getString(R.string.label_report_yy_tip), Toast.LENGTH_LONG);
                    return;
                }
                // Upload starts only with two or more entries; with 0 or 1 the photo tip toast
                // shows. Empty entries are left out, so the file list can be shorter than
                // photoPaths.
                if (activity.photoPaths.size() > 1) {
                    activity.showProgress("");
                    ArrayList<File> filesList = new ArrayList<>();
                    for (String photoPath : activity.photoPaths) {
                        if (!TextUtils.isEmpty(photoPath)) {
                            filesList.add(new File(photoPath));
                        }
                    }
                    // The files go to dir "feedback" with no callback argument, after showProgress
                    // has put the spinner up.
                    HashMap<String,String> fileMap = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.singleEntryMap("dir","feedback");
                    activity.presenter.uploadFiles(filesList,fileMap,null);
                } else {
                    ToastUtils.show2(activity.getString(R.string.label_report_photo_tip), Toast.LENGTH_LONG);
                }
                return;
        }
    }
}
