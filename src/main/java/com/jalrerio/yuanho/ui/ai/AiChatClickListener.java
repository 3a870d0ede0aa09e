package com.jalrerio.yuanho.ui.ai;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click handler for the chat screen; the action code picks the behaviour. Dialog codes come in
 * pairs: the code that opens a dialog stores it in activity.dialog, and the two listeners built
 * for it dismiss that same field.
 */
public final class AiChatClickListener implements View.OnClickListener{
        public final int action;
        public final AiChatActivity activity;
        public AiChatClickListener(AiChatActivity activity, int action){
                this.action=action;
                this.activity=activity;
        }
        @Override
        public void onClick(View view) {
                // Codes 0 and 12 to 19 call activity.dialog.dismiss() first, so they must only be
                // reached from a dialog that was stored in activity.dialog.
                switch (this.action){
                        case 12:
                                // Confirm path of the device-link prompt opened by code 5.
                                activity.dialog.dismiss();
                                activity.linkDevice();
                                break;
                        case 10:
                                // A voice call needs a role; with no articlesBean the click does
                                // nothing.
                                if (activity.articlesBean != null) {
                                        // The first listener (17) starts the call and the second
                                        // (18) only closes the dialog.
                                        activity.dialog=DialogUtils.showCommonDialog(activity, "",activity.getString(R.string.label_ai_voice_call_tip), activity.getString(R.string.label_cancel), activity.getString(R.string.label_confirm),
                                                new AiChatClickListener(activity, 17),
                                                new AiChatClickListener(activity, 18));
                                }
                                break;
                        case 17:
                                activity.dialog.dismiss();
                                Bundle bundle = new Bundle();
                                // The key "articlesBean" must match the one the call screen reads
                                // back from its extras.
                                bundle.putSerializable("articlesBean", activity.articlesBean);
                                IntentUtils.startActivityWithBundle(activity, AiVoiceCallActivity.class, bundle);
                                break;
                        case 19:
                                activity.dialog.dismiss();
                                IntentUtils.startActivity(activity, ShellActivity.class);
                                break;
                        case 16:
                                activity.dialog.dismiss();
                                break;
                        case 18:
                                activity.dialog.dismiss();
                                break;
                        case 15:
                                activity.dialog.dismiss();
                                // Photo mode is turned on only after the prompt from code 6, and
                                // the icon is swapped so it stays in step with photoEnabled.
                                activity.photoEnabled = true;
                                activity.binding.ivPhoto.setImageResource(R.mipmap.ic_ai_photo_dk);
                                break;
                        case 14:
                                activity.dialog.dismiss();
                                break;
                        case 0:
                                activity.dialog.dismiss();
                                // The local list is cleared only in onSuccess. On error nothing is
                                // logged or shown, and the visible messages stay as they are.
                                V2TIMManager.getMessageManager().clearC2CHistoryMessage(activity.userId,new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                                activity.messageList.clear();;
                                                activity.messageAdapter.setList(activity.messageList);
                                                activity.messageAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onError(int i, String s) {

                                        }
                                });
                                break;
                        case 13:
                                activity.dialog.dismiss();
                                break;
                        case 11:
                                // When the gift list is already loaded, the grid opens at once.
                                // Otherwise this click only requests the list and opens no dialog
                                // itself.
                                if(activity.giftList!=null&&!activity.giftList.isEmpty()){
                                        activity.dialog= DialogUtils.showGiftGridDialog(activity, activity.giftList, new AiChatCallbackHandler(activity, 3));
                                    }else{
                                        activity.giftPresenter.requestGiftList();
                                    }
                                break;
                        case 7:
                                // Delete-history prompt: the first listener (0) clears the history
                                // and the second (14) only closes the dialog.
                                activity.dialog=DialogUtils.showCommonDialog(activity, activity.getString(R.string.label_delete_msg_record), activity.getString(R.string.label_delete_msg_record_tip), activity.getString(R.string.label_cancel), activity.getString(R.string.label_delete_action),
                                        new AiChatClickListener(activity, 0),
                                        new AiChatClickListener(activity, 14));
                                break;
                        case 6:
                                // Turning photo mode on goes through a confirm prompt. Turning it
                                // off happens at once, with no prompt.
                                if(!activity.photoEnabled){
                                        activity.dialog=DialogUtils.showCommonDialog(activity, activity.getString(R.string.label_ai_photo_title), activity.getString(R.string.label_ai_photo_desc), activity.getString(R.string.label_cancel), activity.getString(R.string.label_confirm),
                                                new AiChatClickListener(activity, 15),
                                                new AiChatClickListener(activity, 16));
                                    }else{
                                        activity.photoEnabled = false;
                                        activity.binding.ivPhoto.setImageResource(R.mipmap.ic_ai_photo_gb);
                                    }
                                break;
                        case 5:
                                // Device features need a stored productCode. A missing or empty
                                // one only shows a toast.
                                String productCode = PreferencesUtils.getString("productCode", "");
                                if (TextUtils.isEmpty(productCode)) {
                                        ToastUtils.show2(activity.getString(R.string.label_main_add_device_tip), 1);
                                } else {
                                    // The link prompt is shown only while deviceLinked is false.
                                    // After that, a tap links the device directly.
                                    if(!activity.deviceLinked){
                                        activity.dialog=DialogUtils.showCommonDialog(activity, activity.getString(R.string.label_ai_device_link_title), activity.getString(R.string.label_ai_device_link_desc), activity.getString(R.string.label_cancel), activity.getString(R.string.label_confirm),
                                                new AiChatClickListener(activity, 12),
                                                new AiChatClickListener(activity, 13));
                                        }else{
                                        activity.linkDevice();
                                    }
                                }
                                break;
                        case 9:
                                // Toggles the more panel. A visible panel is simply hidden.
                                if(activity.binding.layoutMorePanel.getVisibility()==View.VISIBLE){

                                        activity.binding.layoutMorePanel.setVisibility(View.GONE);

                                    }else{
                                        // The keyboard and input panel are closed first, so only
                                        // one panel is open at a time.
                                        activity.dismissKeyboard();
                                        activity.hideChatInputPanel(false);
                                        activity.binding.layoutMorePanel.setVisibility(View.VISIBLE);
                                        // When there are no items, old item views are removed, so
                                        // a previous showing never leaves stale entries.
                                        if(activity.panelItems!=null&&!activity.panelItems.isEmpty()){
                                                activity.showPanelItems(activity.panelItems);
                                            }else{
                                                activity.binding.layoutPanelItems.removeAllViews();
                                            }
                                        // Scrolls down so the latest messages stay visible above
                                        // the opened panel.
                                        activity.scrollToBottom(true);
                                    }
                                break;
                        case 8:
                                activity.setVoicePlayEnabled(!activity.voicePlayEnabled);
                                break;
                        case 2:
                                activity.showMoreMenu();
                                break;
                        case 3:
                                activity.finish();
                                break;
                        case 4:
                                JSONObject object = new JSONObject();
                                try {
                                        // If put throws a JSONException, it is swallowed and no
                                        // role request is sent.
                                        object.put("role_id", activity.articlesBean.getId());
                                        activity.rolePresenter.requestRoleInfo(object);
                                } catch (JSONException e) {
                                }
                                break;
                        case 1:
                                // The input panel is hidden before the mode flips, so the switch
                                // never leaves it open.
                                activity.hideChatInputPanel(true);
                                activity.voiceMode = !activity.voiceMode;
                                // Voice mode shows the voice input with the keyboard icon. Text
                                // mode shows the text input with the microphone icon.
                                if(activity.voiceMode){
                                        activity.binding.ivInputSwitch.setImageResource(R.mipmap.ic_ai_jp_bs);
                                        activity.binding.layoutTextInput.setVisibility(View.GONE);
                                        activity.binding.layoutVoiceInput.setVisibility(View.VISIBLE);
                                    }else{
                                        activity.binding.ivInputSwitch.setImageResource(R.mipmap.ic_ai_mkf_bs);
                                        activity.binding.layoutTextInput.setVisibility(View.VISIBLE);
                                        activity.binding.layoutVoiceInput.setVisibility(View.GONE);
                                }
                                break;
                        case 20:
                                // Opens the editor only once, and never in voice mode.
                                // keyboardShown stops repeat taps from reopening it.
                                if(!activity.keyboardShown&&!activity.voiceMode) {
                                        activity.keyboardShown = true;
                                        activity.binding.layoutEditInput.setVisibility(View.VISIBLE);
                                        //打开键盘
                                        activity.binding.etMessage.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        if (imm != null) {
                                                imm.showSoftInput(activity.binding.etMessage, InputMethodManager.SHOW_IMPLICIT);
                                        }
                                }
                                break;
                        default:
                                // Any code not listed above sends the typed text.
                                activity.sendTextMessage();
                                break;
                }
                }

        }
