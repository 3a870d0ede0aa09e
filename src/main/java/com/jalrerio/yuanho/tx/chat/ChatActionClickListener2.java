/*
 * Handles clicks for chat, image preview, alarm, forwarding, input dialogs, code entry and guide
 * screens in one View.OnClickListener, with onClick choosing the action from actionType. Each
 * action reads its inputs from the untyped fields target, extra and payload, casting them to the
 * types that branch expects. The caller must therefore put objects in the slots that branch reads,
 * or a ClassCastException occurs at click time. Some branches pass data to the next screen through
 * static fields, PhotoViewActivity.originImage and the MessageMergerListHolder fields, which are
 * set before that screen is started.
 */
package com.jalrerio.yuanho.tx.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.BurnAfterReadUtil;
import com.jalrerio.yuanho.tx.ImageUtil;
import com.jalrerio.yuanho.tx.PhotoViewActivity;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageMergerHolder;
import com.jalrerio.yuanho.ui.ai.AiChatActivity;
import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.home.alarm.AlarmActivity;
import com.jalrerio.yuanho.ui.home.HomeFragmentListener;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.ForwardSelectActivity;
import com.jalrerio.yuanho.ui.message.MessageMergerListActivity;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.ui.plp.PlpGuideRunnable;
import com.jalrerio.yuanho.ui.share.PostDetailCallback;
import com.jalrerio.yuanho.ui.share.PublishDynamicCallback;
import com.jalrerio.yuanho.util.AlarmScheduler;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.WheelNumberPicker;
import com.jalrerio.yuanho.view.VerificationCodeView;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMergerElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the onClick branch: values 0 to 10 each have their own case, and any other value
     * falls through to the default list-selection branch.
     */
    public final int actionType;
    /**
     * Its type depends on actionType, for example a Dialog[] holder for 0, an image list for 1, a
     * Handler for 8 and an EditText for 6 and 9.
     */
    public final Object target;
    public final Object extra;
    public final Object payload;

    /**
     * Each argument goes straight into the field of the same name, so what is passed in each slot
     * must match the casts of the chosen branch.
     */
    public ChatActionClickListener2(final Object target, final int actionType, final Object extra, final Object payload) {
        this.actionType = actionType;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * The argument order differs from the field order: msgInfo goes to payload and imagePath to
     * extra, which is the layout branches 2 and 3 read.
     */
    public ChatActionClickListener2(final Object target, MessageInfoBean msgInfo, String imagePath, int type) {
        this.actionType = type;

        this.target = target;
        this.payload = msgInfo;
        this.extra = imagePath;
    }

    /**
     * Fixes actionType to 1, the image preview branch, and stores the image list in target, where
     * that branch casts it back.
     */
    public ChatActionClickListener2(MessageInfoBean msgInfo, List<V2TIMImageElem.V2TIMImage> imageInfoList, String imagePath) {
        this.actionType = 1;

        this.payload = msgInfo;
        this.target = imageInfoList;
        this.extra = imagePath;
    }

    @Override
    public final void onClick(final View view) {
        switch (actionType){
            case 0:
                // The dialog is read from the array at click time, so one stored there after this
                // listener was built is still found; it is dismissed only if present and showing.
                final Dialog[] dialogs = (Dialog[]) target;
                final ChatLayout chatLayout = (ChatLayout) extra;
                MessageInfoBean msgInfo = (MessageInfoBean) payload;

                if (dialogs[0] != null && dialogs[0].isShowing()) {
                    dialogs[0].dismiss();
                }

                // The single message is wrapped in a mutable ArrayList before the chat manager is
                // asked to delete it.
                chatLayout.getChatManager().deleteMessages(new ArrayList<>(Collections.singletonList(msgInfo)));

                break;
            case 1:

                MessageInfoBean msgInfo2 = (MessageInfoBean) payload;
                List<V2TIMImageElem.V2TIMImage> imageInfoList = (List<V2TIMImageElem.V2TIMImage>) target;
                String actionIcon  = (String) extra;

                ImageUtil.getImagePath(msgInfo2);

                // Each entry whose getType() is 0 is written to the static
                // PhotoViewActivity.originImage. With several such entries the last one wins, and
                // with none the previous value stays.
                for (int i = 0; i < imageInfoList.size(); i++) {
                    V2TIMImageElem.V2TIMImage imageInfo = imageInfoList.get(i);
                    if (imageInfo.getType() == 0) {
                        PhotoViewActivity.originImage = imageInfo;
                    }


                }


                Intent intent = new Intent(FrApplication.instance, PhotoViewActivity.class);
                // 通过Application上下文启动Activity，需要为Intent添加FLAG_ACTIVITY_NEW_TASK标记
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extras carry the message's data path, the image path given to the
                // constructor and, as is_origin_image, whether the message was sent by this user;
                // BurnAfterReadUtil then adds its own extras before the screen starts.
                intent.putExtra("image_preview_path", msgInfo2.getDataPath());
                intent.putExtra("imagePath", actionIcon);
                intent.putExtra("is_origin_image", msgInfo2.isSelf());
                BurnAfterReadUtil.putBurnExtras(intent, msgInfo2);
                FrApplication.instance.startActivity(intent);

                break;
            case 2:

                MessageMergerHolder mergerHolder = (MessageMergerHolder) target;
                MessageInfoBean msgInfo3 = (MessageInfoBean) payload;
                String mergerTitle = (String) extra;

                // A missing message or TIM message ends the click silently, while a missing merger
                // element or too many layers show a toast and stop.
                if (msgInfo3 == null || msgInfo3.getTimMessage() == null) {
                    return;
                }

                final V2TIMMessage message = msgInfo3.getTimMessage();
                V2TIMMergerElem mergerElem = message.getMergerElem();
                if (mergerElem == null) {
                    ToastUtils.show2(mergerHolder.itemView.getContext().getString(R.string.label_chat_merger_load_fail), 0);
                    return;
                }
                if (mergerElem.isLayersOverLimit()) {
                    ToastUtils.show2(mergerHolder.itemView.getContext().getString(R.string.label_chat_merger_layers_limit),0);
                    return;
                }
                // Each chat screen that still has a live static instance is flagged before the
                // merged list opens.
                ChatActivity activity = ChatActivity.mActivity;
                if (activity != null) {
                    activity.markSkipReloadOnNextResume();
                }
                PlpChatActivity plpActivity = PlpChatActivity.mActivity;
                if (plpActivity != null) {
                    plpActivity.markSkipReloadOnNextResume();
                }
                // The message and title reach MessageMergerListActivity only through these static
                // fields, so they must be set before startActivity, and a later click overwrites
                // them.
                MessageMergerListHolder.message = message;
                MessageMergerListHolder.mergerTitle = mergerTitle;
                final Context context = mergerHolder.itemView.getContext();
                Intent listIntent = new Intent(context, MessageMergerListActivity.class);
                context.startActivity(listIntent);

                break;
            case 3:

                AiChatActivity  activity2  = (AiChatActivity ) target;
                MessageInfoBean msgInfo4 = (MessageInfoBean) payload;
                String imagePath4         = (String) extra;

                AiChatActivity currentActivity = AiChatActivity.currentActivity;


                // Only image messages open the preview; any other element type makes the click do
                // nothing.
                V2TIMMessage timMessage = msgInfo4.getTimMessage();
                if (timMessage == null) {
                    return;
                }

                int elemType = timMessage.getElemType();
                // 如果消息类型是图片
                if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                    // 获取图片元素数据
                    V2TIMImageElem imageElem = timMessage.getImageElem();
                    if (imageElem != null) {
                        // 获取图片列表
                        List<V2TIMImageElem.V2TIMImage> imageInfoList2 = imageElem.getImageList();
                        if (imageInfoList2 != null) {
                            // Follows the same rule as branch 1: the last entry of type 0 becomes
                            // PhotoViewActivity.originImage, and a null element or list leaves it
                            // unchanged.
                            for (int i = 0; i < imageInfoList2.size(); i++) {
                                V2TIMImageElem.V2TIMImage imageInfo = imageInfoList2.get(i);
                                if (imageInfo.getType() == 0) {
                                    PhotoViewActivity.originImage = imageInfo;
                                }
                            }
                        }
                    }


                    // 启动预览图片的Activity
                    Intent previewIntent = new Intent(activity2, PhotoViewActivity.class);
                    // This is started from the activity passed in, so unlike branch 1 no new-task
                    // flag is added.
                    previewIntent.putExtra("image_preview_path", msgInfo4.getDataPath());

                    previewIntent.putExtra("imagePath", imagePath4);
                    previewIntent.putExtra("is_origin_image", msgInfo4.isSelf());
                    BurnAfterReadUtil.putBurnExtras(previewIntent, msgInfo4);
                    activity2.startActivity(previewIntent);
                }

                break;
            case 4:

                AlarmActivity alarmActivity       = (AlarmActivity) target;
                WheelNumberPicker hourPicker   = ( WheelNumberPicker)  extra;
                WheelNumberPicker minutePicker = (WheelNumberPicker)  payload;

                int hour = hourPicker.getValue();
                int minute = minutePicker.getValue();
                // 确保值在有效范围内
                hour = Math.max(0, Math.min(23, hour));
                // As an example, a picker value of 25 becomes 23 and -3 becomes 0, so the stored
                // hour stays in 0-23 and the minute in 0-59.
                minute = Math.max(0, Math.min(59, minute));
                // Both values are saved before any rescheduling, and the alarm is rescheduled only
                // when AlarmScheduler reports it enabled.
                PreferencesUtils.putInt(hour, "alarmHour");
                PreferencesUtils.putInt(minute, "alarmMinute");

                // 重新安排闹钟
                if (AlarmScheduler.isAlarmEnabled()) {
                    AlarmScheduler.scheduleAlarm(alarmActivity);
                }

                // refreshCountdown and refreshExactSwitch run, and timePickerDialog is dismissed,
                // whether or not an alarm was rescheduled.
                alarmActivity.refreshCountdown();
                alarmActivity.refreshExactSwitch();
                alarmActivity.timePickerDialog.dismiss();
                break;
            case 5:

                ForwardSelectActivity forwardSelectActivity = (ForwardSelectActivity) target;
                ConversationBean conversationBean = (ConversationBean)extra;
                ArrayList mS = (ArrayList) payload;
                // The static confirmForward does the forwarding and also receives the clicked
                // view.
                ForwardSelectActivity.confirmForward(forwardSelectActivity, conversationBean, mS, view);
                break;

            case 6:
                EditText editText = (EditText) target;
                Dialog dialog_add_group= (Dialog)extra;
                String text = null;

                // A null Editable becomes an empty string; otherwise the text comes from
                // ViewAndLogHelpers.trimmedText.
                if (editText.getText() != null) {
                    text = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(editText);
                }else{
                    text="";
                }
                PublishDynamicCallback publishDynamicCallback = (PublishDynamicCallback)payload;
                // The dialog is dismissed before the callback runs.
                dialog_add_group.dismiss();
                publishDynamicCallback.onValueSelected(text);
                break;
            case 7:
                   VerificationCodeView verificationCodeView = (VerificationCodeView) target;
                   Activity activity7 = (Activity)extra;
                    HomeFragmentListener homeFragmentListener = (HomeFragmentListener)payload;
                    // A null code view makes the click do nothing.
                    if (verificationCodeView != null) {
                        String inputCode = verificationCodeView.getCode();

                        // Codes shorter than four characters are rejected: "123" shows the hint
                        // toast, while "1234" or longer is passed to onCodeComplete.
                        if (!TextUtils.isEmpty(inputCode)&&inputCode.length()>=4) {
                            homeFragmentListener.onCodeComplete(inputCode);
                        } else {
                            ToastUtils.show2(activity7.getString(R.string.label_input_device_code_hint), 1);

                        }
                    }
                    break;

            case 8:
                Handler handler = (Handler) target;
                Runnable[] runnables = (Runnable[]) extra;
                Dialog dialog = (Dialog) payload;
                // Removing the runnable held at index 0 stops it from running after the dialog is
                // gone, and reading it from the array picks up whatever was stored there last.
                handler.removeCallbacks(runnables[0]);
                dialog.dismiss();
                break;
            case 9:
                EditText editText2 = (EditText) target;
                Dialog dialog_add_group2= (Dialog)extra;
                String text2 = null;

                // Handled like branch 6, but the text goes to a PostDetailCallback.
                if (editText2.getText() != null) {
                    text2 = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(editText2);
                }else{
                    text2="";
                }
                PostDetailCallback postDetailCallback2 = (PostDetailCallback)payload;
                dialog_add_group2.dismiss();
                postDetailCallback2.onValueSelected(text2);
                break;

            case 10:
                View hiddenView = (View) target;
                View shownView = (View) extra;
                PlpGuideRunnable plpGuideRunnable   =(PlpGuideRunnable) payload;
                // Hides one view and shows the other, then runs the guide runnable directly on the
                // click's thread rather than posting it.
                hiddenView.setVisibility(View.GONE);
                shownView.setVisibility(View.VISIBLE);
                plpGuideRunnable.run();
                break;

            default:

                // Reached for any actionType outside 0-10: target holds the listener, extra the
                // item list and payload the activity used for the toast text.
                DialogUtils.DialogValueListener  dialogValueListener = (DialogUtils.DialogValueListener)target;
                ArrayList<String> items =(ArrayList<String>) extra;
                Activity activity8 = (Activity)payload;

                // The chosen index is read from the static DialogUtils.pendingIntC, and -1 means
                // nothing was chosen; a value of 2, for example, passes items.get(2) to the
                // listener.
                int selectedPosition = DialogUtils.pendingIntC;

                if (selectedPosition != -1) {

                    String selectedItem = items.get(selectedPosition);

                    dialogValueListener.onValueSelected(selectedItem); // 触发回调
                } else {

                    ToastUtils.show2(activity8.getString(R.string.label_zdy_head_tip), 0);

                }
                break;
        }

    }


}
