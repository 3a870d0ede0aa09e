/*
 * Sends the typed message when Enter is pressed in AiChatActivity's input.
 */
package com.jalrerio.yuanho.ui.ai;

import android.view.KeyEvent;
import android.view.View;

public final class AiChatKeyListener implements View.OnKeyListener {
        public final AiChatActivity activity;
        public AiChatKeyListener(AiChatActivity activity) {
                this.activity = activity;
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN triggers the send, so one key press sends once; the Enter
                // release and all other keys return false and go to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER&& event.getAction() == KeyEvent.ACTION_DOWN) {
                    activity.sendText();
                    return true;
                }
                return false;
        }
}
