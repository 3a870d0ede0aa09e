/*
 * Routes clicks on the chat screen to a behaviour chosen by the action code fixed at construction,
 * acting directly on the fields and views of the AiChatActivity it holds. Some codes open a
 * confirm dialog and build two new instances of this class with follow-up codes, so a flow runs as
 * an opener code and then one of its two follow-ups, for example 7 then 0 or 14. The activity
 * flags rechargeEnabled, speakerOn, voiceMode and inputPanelVisible are shared state: several
 * codes read them to pick a branch and others flip them, so the icons set here must stay in step
 * with those flags.
 */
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
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click handler for the chat screen; the action code picks the behaviour. Dialog codes come in
 * pairs: the code that opens a dialog stores it in activity.tipDialog, and the two listeners built
 * for it dismiss that same field.
 */
public final class AiChatClickListener implements View.OnClickListener{
        /**
         * Selects the branch in onClick; a code not listed there falls to the default branch,
         * which sends the typed text.
         */
        public final int action;
        /**
         * The same activity is handed to every follow-up listener built here, so all of them read
         * and write one set of fields, tipDialog included.
         */
        public final AiChatActivity activity;
        public AiChatClickListener(AiChatActivity activity, int action){
                this.action=action;
                this.activity=activity;
        }
        @Override
        public void onClick(View view) {
                // Codes 0 and 12 to 19 call activity.tipDialog.dismiss() first, so they must only be
                // reached from a dialog that was stored in activity.tipDialog.
                switch (this.action){
                        // Follow-up of the link prompt opened by code 5; its twin, code 13, only
                        // closes the dialog.
                        case 12:
                                activity.tipDialog.dismiss();
                                activity.toggleSpeaker();
                                break;
                        case 10:
                                // A voice call needs a role; with no aiRole the click does
                                // nothing.
                                if (activity.aiRole != null) {
                                        activity.tipDialog=DialogUtils.showCommonDialog(activity, "",activity.getString(R.string.label_ai_voice_call_tip), activity.getString(R.string.label_cancel), activity.getString(R.string.label_confirm),
                                                new AiChatClickListener(activity, 17),
                                                new AiChatClickListener(activity, 18));
                                }
                                break;
                        // Follow-up of code 10: the role goes to AiVoiceCallActivity as a
                        // Serializable under the key "articlesBean", the key the receiving screen
                        // has to use to read it back.
                        case 17:
                                activity.tipDialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("articlesBean", activity.aiRole);
                                IntentUtils.startActivityWithBundle(activity, AiVoiceCallActivity.class, bundle);
                                break;
                        // Whatever dialog uses this code must first be stored in
                        // activity.tipDialog, since that dialog is dismissed here before
                        // ShellActivity opens.
                        case 19:
                                activity.tipDialog.dismiss();
                                IntentUtils.startActivity(activity, ShellActivity.class);
                                break;
                        // Codes 16, 18, 14 and 13 are the twins of 15, 17, 0 and 12 and only close
                        // the dialog.
                        case 16:
                                activity.tipDialog.dismiss();
                                break;
                        case 18:
                                activity.tipDialog.dismiss();
                                break;
                        case 15:
                                activity.tipDialog.dismiss();
                                // Photo mode is turned on only after the prompt from code 6, and
                                // the icon is swapped so it stays in step with rechargeEnabled.
                                activity.rechargeEnabled = true;
                                activity.binding.ivPhoto.setImageResource(R.mipmap.ic_ai_photo_dk);
                                break;
                        case 14:
                                activity.tipDialog.dismiss();
                                break;
                        case 0:
                                activity.tipDialog.dismiss();
                                // On success the role's server-side history is deleted too
                                // (AiChatJoinCallback); an error only shows a toast.
                                V2TIMManager.getMessageManager().clearC2CHistoryMessage(activity.chatUserId, new AiChatJoinCallback(activity));
                                break;
                        case 13:
                                activity.tipDialog.dismiss();
                                break;
                        // Gifts are shown only from a cached, non-empty giftBeans list, in a grid
                        // dialog whose pick is handled by AiChatCallbackHandler code 3; otherwise
                        // this tap only calls userPresenter.getGifts and opens nothing itself.
                        case 11:
                                if(activity.giftBeans!=null&&!activity.giftBeans.isEmpty()){
                                        activity.tipDialog= DialogUtils.showGiftGridDialog(activity, activity.giftBeans, new AiChatCallbackHandler(activity, 3));
                                    }else{
                                        activity.userPresenter.getGifts();
                                    }
                                break;
                        // Opens the delete-history prompt; its follow-ups are 0, which clears the
                        // chat history, and 14, which only closes the dialog.
                        case 7:
                                activity.tipDialog=DialogUtils.showCommonDialog(activity, activity.getString(R.string.label_delete_msg_record), activity.getString(R.string.label_delete_msg_record_tip), activity.getString(R.string.label_cancel), activity.getString(R.string.label_delete_action),
                                        new AiChatClickListener(activity, 0),
                                        new AiChatClickListener(activity, 14));
                                break;
                        // When photo mode is already on, the tap turns it off at once with no
                        // prompt and resets the icon.
                        case 6:
                                if(!activity.rechargeEnabled){
                                        activity.tipDialog=DialogUtils.showCommonDialog(activity, activity.getString(R.string.label_ai_photo_title), activity.getString(R.string.label_ai_photo_desc), activity.getString(R.string.label_cancel), activity.getString(R.string.label_confirm),
                                                new AiChatClickListener(activity, 15),
                                                new AiChatClickListener(activity, 16));
                                    }else{
                                        activity.rechargeEnabled = false;
                                        activity.binding.ivPhoto.setImageResource(R.mipmap.ic_ai_photo_gb);
                                    }
                                break;
                        // A bound device is required: an empty stored productCode stops here with
                        // a toast, before speakerOn is looked at.
                        case 5:
                                String productCode = PreferencesUtils.getString("productCode", "");
                                if (TextUtils.isEmpty(productCode)) {
                                        ToastUtils.show2(activity.getString(R.string.label_main_add_device_tip), 1);
                                } else {
                                    // The link prompt is shown only while speakerOn is false.
                                    // After that, a tap links the device directly.
                                    if(!activity.speakerOn){
                                        activity.tipDialog=DialogUtils.showCommonDialog(activity, activity.getString(R.string.label_ai_device_link_title), activity.getString(R.string.label_ai_device_link_desc), activity.getString(R.string.label_cancel), activity.getString(R.string.label_confirm),
                                                new AiChatClickListener(activity, 12),
                                                new AiChatClickListener(activity, 13));
                                        }else{
                                        activity.toggleSpeaker();
                                    }
                                }
                                break;
                        // Toggles the suggestion panel. Opening it first dismisses the keyboard
                        // and hides the input panel so they don't show together. It then fills the
                        // chips from cached suggestReplies, or clears them so chips from an
                        // earlier list don't remain.
                        case 9:
                                if(activity.binding.llSuggestPanel.getVisibility()==View.VISIBLE){

                                        activity.binding.llSuggestPanel.setVisibility(View.GONE);

                                    }else{
                                        activity.dismissKeyboard();
                                        activity.hideChatInputPanel(false);
                                        activity.binding.llSuggestPanel.setVisibility(View.VISIBLE);
                                        if(activity.suggestReplies!=null&&!activity.suggestReplies.isEmpty()){
                                                activity.renderSuggestions(activity.suggestReplies);
                                            }else{
                                                activity.binding.llSuggestChips.removeAllViews();
                                            }
                                        // Scrolls to the last message so the newest one stays in
                                        // view once the panel takes space; a null controller or
                                        // layout just skips the scroll.
                                        if (activity.messageController != null && activity.messageController.messageLayout != null) activity.messageController.messageLayout.scrollToEnd();
                                    }
                                break;
                        // Flips between the two chat modes by passing the negation of the current
                        // chatMode.
                        case 8:
                                activity.setChatMode(!activity.chatMode);
                                break;
                        case 2:
                                activity.refreshExchangeDialog();
                                break;
                        case 3:
                                activity.finish();
                                break;
                        // Requests a share image for the current role, with the JSON body
                        // {"role_id": id}.
                        case 4:
                                JSONObject object = new JSONObject();
                                try {
                                        object.put("role_id", activity.aiRole.getId());
                                        activity.sharePresenter.uploadShareImage(object);
                                } catch (JSONException e) {
                                }
                                break;
                        // Switches between typed and hold-to-talk input. The input panel is hidden
                        // first, then voiceMode flips. When voiceMode becomes true the tap-to-type
                        // trigger is hidden and chatVoiceInput is shown; when it becomes false the
                        // reverse happens. The right-hand icon is swapped to match in both cases.
                        case 1:
                                activity.hideChatInputPanel(true);
                                activity.voiceMode = !activity.voiceMode;
                                if(activity.voiceMode){
                                        activity.binding.ivInputRight.setImageResource(R.mipmap.ic_ai_jp_bs);
                                        activity.binding.tvInputTrigger.setVisibility(View.GONE);
                                        activity.binding.chatVoiceInput.setVisibility(View.VISIBLE);
                                    }else{
                                        activity.binding.ivInputRight.setImageResource(R.mipmap.ic_ai_mkf_bs);
                                        activity.binding.tvInputTrigger.setVisibility(View.VISIBLE);
                                        activity.binding.chatVoiceInput.setVisibility(View.GONE);
                                }
                                break;
                        case 20:
                                // Opens the editor only once, and never in voice mode.
                                // inputPanelVisible stops repeat taps from reopening it.
                                if(!activity.inputPanelVisible&&!activity.voiceMode) {
                                        activity.inputPanelVisible = true;
                                        activity.binding.llChatInputPanel.setVisibility(View.VISIBLE);
                                        //打开键盘
                                        activity.binding.chatMessageInput.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        if (imm != null) {
                                                imm.showSoftInput(activity.binding.chatMessageInput, InputMethodManager.SHOW_IMPLICIT);
                                        }
                                }
                                break;
                        // Any code not matched above sends the typed text through
                        // activity.sendText.
                        default:
                                activity.sendText();
                                break;
                }
                }

        }
