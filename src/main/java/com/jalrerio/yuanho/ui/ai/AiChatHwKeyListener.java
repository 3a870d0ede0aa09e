/*
 * Consumes no keys: returning false leaves every key event to the view's default handling.
 */
package com.jalrerio.yuanho.ui.ai;

import android.view.KeyEvent;
import android.view.View;

public final class AiChatHwKeyListener implements View.OnKeyListener {

        public AiChatHwKeyListener() {
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
        }
}
