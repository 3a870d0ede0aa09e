/*
 * Handles the keyboard's editor action for the message fields of the two chat screens. Code 0
 * belongs to AiChatActivity and reacts only to Send. Any other code belongs to AiChatHwActivity,
 * where Send shows the typed question in tvTextMsg, clears audioUrl and sends it. The held
 * BaseActivity is cast to the screen for its code, so a mismatch throws ClassCastException.
 */
package com.jalrerio.yuanho.ui.ai;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalrerio.yuanho.base.BaseActivity;

public final class AiChatEditorActionListener implements TextView.OnEditorActionListener{
        public final int action;
        public final BaseActivity activity;
        public AiChatEditorActionListener(BaseActivity activity, int action) {
                this.activity = activity;
                this.action=action;
        }
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the action; false lets the field apply its default
                // handling for that action.
                switch (this.action) {
                        case 0:
                                if (actionId == EditorInfo.IME_ACTION_SEND) {
                                        ((AiChatActivity)activity).sendText();
                                        return true;
                                    }
                                return false;
                        default:
                                // None, Go, Next and Search are consumed with no effect, so Next
                                // does not move focus out of the field; Done and any other
                                // unlisted id return false.
                                switch (actionId) {
                                        case EditorInfo.IME_ACTION_NONE:
                                        case EditorInfo.IME_ACTION_GO:
                                        case EditorInfo.IME_ACTION_NEXT:
                                        case EditorInfo.IME_ACTION_SEARCH:
                                                return true;
                                        case EditorInfo.IME_ACTION_SEND:
                                                // Send always returns true, even when the check on
                                                // chatMessageInput stops the send. audioUrl is cleared
                                                // because this question is typed, not recorded.
                                                if (!androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(((AiChatHwActivity)activity).binding.chatMessageInput)) {
                                                        ((AiChatHwActivity)activity).binding.gifVoice.setVisibility(View.GONE);
                                                        ((AiChatHwActivity)activity).binding.tvTextMsg.setVisibility(View.VISIBLE);
                                                        ((AiChatHwActivity)activity).binding.tvTextMsg.setText(((AiChatHwActivity)activity).binding.chatMessageInput.getText().toString().trim());
                                                        ((AiChatHwActivity)activity).audioUrl = "";
                                                        ((AiChatHwActivity)activity).sendMessage(((AiChatHwActivity)activity).binding.chatMessageInput.getText().toString().trim());
                                                    }
                                                        return true;

                                    }

                                return false;
                    }

        }
        }
