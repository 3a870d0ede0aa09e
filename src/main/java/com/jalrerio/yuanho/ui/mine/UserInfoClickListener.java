/*
 * Dispatches every tap on the user info screen and its dialogs through a type fixed at
 * construction, reading and writing state on UserInfoActivity. The avatar flow chains listeners:
 * types 11 and 12 open a head dialog that is given a type 3 listener, type 3 opens a camera or
 * album choice built as types 6 and 7, and the camera path and the album path below API 33 deliver
 * to UserAvatarPickListener. Types 3, 6 and 7 dismiss the activity's shared dialog before going
 * on. Voice playback and the name and birthday editors report through UserInfoCallbackListener.
 */
package com.jalrerio.yuanho.ui.mine;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.PermissionUtils;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.WeChatPresenter;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;

import java.util.ArrayList;
import java.util.HashSet;

public final class UserInfoClickListener implements View.OnClickListener {
    public final int type;
    public final UserInfoActivity activity;

    public UserInfoClickListener(UserInfoActivity userInfoActivity, int type) {
        this.type = type;
        this.activity = userInfoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // requestPending blocks repeat taps while the MBTI list is loading, and it is set
                // only when a request is sent here. Once the list is filled, taps open the picker
                // without a request.
                if (activity.requestPending) {
                    return;
                }
                if (activity.mbtiTypeList.isEmpty()) {
                    activity.requestPending = true;
                    activity.showProgress("");
                    activity.presenter.requestMbtiTypes();
                    return;
                }
                activity.showMbtiPicker();
                return;
            case 1: {
                UserBean userBean = activity.userBean;
                // The tags are copied into a new list for the intent. With no user bean or no
                // tags, the extra is left out instead of being sent empty.
                ArrayList base = (userBean == null || userBean.getSparkleTags() == null) ? null : new ArrayList(activity.userBean.getSparkleTags());
                int defaultIndex = SparkleTagsActivity.DEFAULT_VALUE;
                Intent intent = new Intent(activity, SparkleTagsActivity.class);
                if (base != null) {
                    intent.putStringArrayListExtra("extra_selected_tags", base);
                }
                activity.startActivity(intent);
                return;
            }
            case 2: {
                int defaultState = UserInfoActivity.DEFAULT_STATE;
                IntentUtils.startActivity(activity, MyPlActivity.class);
                return;
            }
            case 3:
                activity.dialog.dismiss();
                // Type 6 takes a photo and type 7 picks from the album; the two listeners follow
                // the two labels in that order.
                activity.dialog = DialogUtils.showSelectDialog(activity, activity.getString(R.string.label_xj), activity.getString(R.string.label_xc), new UserInfoClickListener(activity, 6), new UserInfoClickListener(activity, 7));
                return;
            case 4: {
                // realNameStatus 3 shows the failure dialog, whose retry (type 8) opens
                // authentication. Status 1 does nothing, and any other value, such as 0 or 2,
                // opens authentication directly.
                int status = activity.realNameStatus;
                if (status == 3) {
                    DialogUtils.showRealNameAuthFailDialog(activity, R.string.label_real_name_fail_msg, new UserInfoClickListener(activity, 8));
                    return;
                } else if (status == 1) {
                    return;
                } else {
                    IntentUtils.startActivityWithBundle(activity, RealNameAuthActivity.class, UmengAnalytics.createEnterBundle("user_info"));
                    return;
                }
            }
            case 5: {
                int defaultState = UserInfoActivity.DEFAULT_STATE;
                activity.finish();
                return;
            }
            case 6:
                activity.dialog.dismiss();
                // The camera opens only when checkAndRequestPermission returns true. Otherwise the
                // tap ends after the dialog closes, and the user has to tap again.
                if (PermissionUtils.checkAndRequestPermission(activity, "android.permission.CAMERA")) {
                    // Crop at a 1:1 ratio with no margin and a circle shape, and use crop style 1
                    // to match the album path below.
                    CropConfig cropConfig = new CropConfig();
                    cropConfig.setCropRatio(1, 1);
                    cropConfig.setCropRectMargin(0);
                    cropConfig.setCircle(true);
                    cropConfig.setCropStyle(1);
                    ImagePicker.takePhotoAndCrop(activity, new WeChatPresenter(), cropConfig, new UserAvatarPickListener(activity, 1));
                    return;
                }
                return;
            case 7:
                activity.dialog.dismiss();
                // On API 33 and above, the system photo picker is used, which needs no storage
                // permission. Its result returns to the activity under request code 10001, not
                // through UserAvatarPickListener.
                if (Build.VERSION.SDK_INT >= 33) {
                    Intent intent = new Intent("android.provider.action.PICK_IMAGES");
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, 10001);
                    return;
                } else if (PermissionUtils.checkAndRequestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                    // Below API 33, the in-app picker runs only once READ_EXTERNAL_STORAGE is
                    // granted. It accepts only JPEG and PNG and crops as a circle.
                    HashSet<MimeType> hashSet = new HashSet<>();
                    hashSet.add(MimeType.JPEG);
                    hashSet.add(MimeType.PNG);
                    ImagePicker.withMulti(new WeChatPresenter()).setColumnCount(4).mimeTypes(hashSet).setSingleCropCutNeedTop(true).showCamera(false).cropSaveInDCIM(false).cropRectMinMargin(0).cropStyle(1).cropAsCircle().crop(activity, new UserAvatarPickListener(activity, 0));
                    return;
                } else {
                    return;
                }
            case 8: {
                int defaultState = UserInfoActivity.DEFAULT_STATE;
                IntentUtils.startActivityWithBundle(activity, RealNameAuthActivity.class, UmengAnalytics.createEnterBundle("user_info"));
                return;
            }
            case 9: {
                int defaultState = UserInfoActivity.DEFAULT_STATE;
                IntentUtils.startActivity(activity, UserVoiceCardActivity.class);
                return;
            }
            case 10: {
                UserBean userBean = activity.userBean;
                // Playback needs a user bean, a voice card and audio on that card. If audio is
                // already playing, the tap stops it through resetVoicePlayback.
                if (userBean != null && userBean.getVoiceCard() != null && activity.userBean.getVoiceCard().hasAudio()) {
                    if (activity.voicePlaying) {
                        activity.resetVoicePlayback();
                        return;
                    }
                    String url = activity.userBean.getVoiceCard().getUrl();
                    // voicePlaying and the pause icon are set before playback starts, and
                    // UserInfoCallbackListener type 4 receives the completion.
                    activity.voicePlaying = true;
                    activity.binding.includeVoiceCard.ivVoicePlay.setImageResource(R.drawable.ic_voice_pill_pause);
                    AudioPlayer.instance.play(url, new UserInfoCallbackListener(activity, 4));
                    return;
                }
                return;
            }
            case 11: {
                int defaultState = UserInfoActivity.DEFAULT_STATE;
                activity.dialog = DialogUtils.showSelectHeadDialog(activity, activity.avatarList, new UserInfoClickListener(activity, 3), new UserInfoCallbackListener(activity, 1));
                return;
            }
            case 12: {
                int defaultState = UserInfoActivity.DEFAULT_STATE;
                activity.dialog = DialogUtils.showSelectHeadDialog(activity, activity.avatarList, new UserInfoClickListener(activity, 3), new UserInfoCallbackListener(activity, 1));
                return;
            }
            // Types 13 and 14 both copy the user id, just as 11 and 12 both open the avatar
            // dialog, so two views can share one action.
            case 13: {
                int defaultState = UserInfoActivity.DEFAULT_STATE;
                activity.copyUserId();
                return;
            }
            case 14: {
                int defaultState = UserInfoActivity.DEFAULT_STATE;
                activity.copyUserId();
                return;
            }
            case 15: {
                int defaultState = UserInfoActivity.DEFAULT_STATE;
                int usernameRes = R.string.ws_zl_yhm;
                // The same string is passed as both of the first two texts.
                // UserInfoCallbackListener type 3 receives the entered name.
                activity.dialog = DialogUtils.showInputDialog(activity, activity.getString(usernameRes), activity.getString(usernameRes), activity.getString(R.string.label_save), new UserInfoCallbackListener(activity, 3));
                return;
            }
            default:
                // Any type above 15 lands here for the birthday. With realNameStatus 1, editing is
                // refused with a toast. Otherwise the picker opens at the stored year, month and
                // day and reports to UserInfoCallbackListener type 2.
                if (activity.realNameStatus == 1) {
                    ToastUtils.show2(activity.getString(R.string.label_update_user_tip), 1);
                    return;
                } else {
                    DialogUtils.showBirthdayPickerDialog(activity, activity.birthYear, activity.birthMonth, activity.birthDay, new UserInfoCallbackListener(activity, 2));
                    return;
                }
        }
    }
}
