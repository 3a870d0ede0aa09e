/*
 * Handles every tap on the profile-completion screen, with the int mode fixed at construction
 * deciding what a tap does. The avatar flow runs through the shared activity.dialog field. Mode 7
 * opens the preset-avatar dialog, whose extra button is a mode 9 listener. That listener swaps the
 * dialog for a camera/album chooser whose two buttons are modes 0 and 1, and these hand the
 * cropped file to ImagePickListener. Modes 3 to 6 fill in nickname, gender and birthday, and mode
 * 8 validates everything, then either uploads the local avatar or submits with the preset URL.
 */
package com.jalrerio.yuanho.ui.login;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.PermissionUtils;
import com.jalrerio.yuanho.util.CompleteInfoNicknameUtil;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.WeChatPresenter;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;

import java.util.HashMap;
import java.util.HashSet;

public final class CompleteInfoClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick; any value other than 0 to 8 runs the default branch.
     */
    public final int mode;
    public final CompleteInformationActivity activity;

    public CompleteInfoClickListener(CompleteInformationActivity a, int m) {
        mode = m;
        activity = a;
    }

    @Override
    public void onClick(View view) {
        // Arrow cases never fall through, so each tap runs exactly one branch.
        switch (mode) {
            case 0 -> {
                // Closes the chooser opened by the default branch before the camera starts.
                activity.dialog.dismiss();
                // The camera opens only when this returns true; otherwise the tap ends here.
                if (PermissionUtils.checkAndRequestPermission(activity, Manifest.permission.CAMERA)) {
                    CropConfig cropConfig = new CropConfig();
                    cropConfig.setCropRatio(1, 1); // 1:1 圆形头像
                    // 关键方法：设置裁剪框与图片边缘的间距为0 → 裁剪框占满整个图片区域
                    cropConfig.setCropRectMargin(0);
                    // 设置是否为圆形裁剪框
                    cropConfig.setCircle(true);   //set isCircle == true
                    cropConfig.setCropStyle(1); // 圆形裁剪框（1=圆形，0=矩形）
                    // The mode 1 listener stores the cropped file as avatarFile and clears
                    // avatarUrl.
                    ImagePicker.takePhotoAndCrop(activity, new WeChatPresenter(), cropConfig, new ImagePickListener(activity, 1));
                }
            }
            case 1 -> {
                activity.dialog.dismiss();
                // On API 33 and later the system photo picker is used, with no storage permission.
                // Its result comes back to the activity under request code 10001, not through
                // ImagePickListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent intent = new Intent("android.provider.action.PICK_IMAGES");
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, 10001);
                } else {
                    // Older devices need storage read permission before the library gallery with
                    // circular crop is shown.
                    if (PermissionUtils.checkAndRequestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        HashSet<MimeType> mimeTypes = new HashSet<>();
                        mimeTypes.add(MimeType.JPEG);
                        mimeTypes.add(MimeType.PNG);
                        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                                .setColumnCount(4)//显示列数
                                .mimeTypes(mimeTypes)
                                .setSingleCropCutNeedTop(true)     //crop edge to top only
                                .showCamera(false)     //show camera or not
                                .cropSaveInDCIM(false) // 裁剪后的图不保存到 DCIM
                                // 关键方法：设置裁剪框与图片边缘的间距为0 → 裁剪框占满整个图片区域
                                .cropRectMinMargin(0)
                                .cropStyle(1) // 圆形裁剪框（1=圆形，0=矩形）
                                // 设置是否为圆形裁剪框
                                .cropAsCircle()
                                .crop(activity, new ImagePickListener(activity, 0));
                    }
                }
            }
            case 2 -> {
                activity.finish();        // 关闭当前 Activity，返回上一页
            }
            case 3 -> {
                activity.binding.etNickname.setText(CompleteInfoNicknameUtil.generateNickname());
            }
            case 4 -> {
                // Modes 4 and 5 set gender to 1 and 2; 0 means none chosen, which blocks
                // submission in mode 8.
                activity.gender = 1;
                activity.updateGenderViews();
                activity.updateSubmitState();
            }
            case 5 -> {
                activity.gender = 2;
                activity.updateGenderViews();
                activity.updateSubmitState();
            }
            case 6 -> {
                // 直接显示生日滚轮对话框
                DialogUtils.showBirthdayPickerDialog(
                        activity,
                        activity.birthYear,
                        activity.birthMonth,
                        activity.birthDay,
                        new CompleteInfoDialogListener(activity, 1)
                );
            }
            case 7 -> {
                // Storing the new dialog here is what lets the default branch and
                // CompleteInfoDialogListener dismiss the right dialog later.
                activity.dialog = DialogUtils.showSelectHeadDialog(activity, activity.avatarList, new CompleteInfoClickListener(activity, 9),
                        new CompleteInfoDialogListener(activity, 0));
            }
            case 8 -> {
                // The checks run in order and stop at the first failure. For a nickname "ab1234"
                // the digit-limit toast shows, even if gender is also unset.
                String nickname = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(activity.binding.etNickname);
                if (TextUtils.isEmpty(nickname)) {
                    activity.binding.etNickname.requestFocus();
                    ToastUtils.showResource(R.string.ws_zl_yhm_no, Toast.LENGTH_LONG);
                } else if (Utils.hasAtLeastThreeDigits(nickname)) {
                    activity.binding.etNickname.requestFocus();
                    ToastUtils.showResource(R.string.ws_zl_yhm_digit_limit, Toast.LENGTH_LONG);
                } else if (activity.gender == 0) {
                    // 昵称已通过，但性别未选，提示用户选择性别
                    ToastUtils.showResource(R.string.ws_zl_sex_no, Toast.LENGTH_LONG);
                } else if (!activity.nicknameOk) {
                    // nicknameOk is set true only by CompleteInfoDialogListener after a birthday
                    // is parsed, so this branch reports a missing birthday.
                    ToastUtils.showResource(R.string.label_complete_info_birthday_no, Toast.LENGTH_LONG);
                } else if (activity.avatarFile != null || !TextUtils.isEmpty(activity.avatarUrl)) {
                    // 昵称、性别、生日、头像都已通过，开始提交
                    if (activity.avatarFile != null) {
                        // 选择了本地图片，先上传头像
                        activity.showProgress("");
                        // A local file takes precedence over a preset URL. Choosing either one
                        // clears the other, so normally only one is set. The file is uploaded
                        // under the "avatar" directory through the presenter.
                        HashMap map = new HashMap<>();
                        map.put("dir", "avatar");
                        activity.presenter.uploadFile(activity.avatarFile, map);
                    } else {
                        // 选择了预设头像URL，跳过上传，直接提交用户信息
                        activity.submitUserInfo(activity.avatarUrl);
                    }
                } else {
                    // 未选择头像，提示用户选择头像
                    ToastUtils.show2(activity.getString(R.string.label_select_head), Toast.LENGTH_LONG);
                }
            }
            default -> {
                // Dismisses the preset-avatar dialog from mode 7 and stores the chooser in its
                // place, so modes 0 and 1 dismiss the chooser.
                activity.dialog.dismiss();
                activity.dialog = DialogUtils.showSelectDialog(activity, activity.getString(R.string.label_xj), activity.getString(R.string.label_xc),
                        new CompleteInfoClickListener(activity, 0),
                        new CompleteInfoClickListener(activity, 1));
            }
        }
    }
}
