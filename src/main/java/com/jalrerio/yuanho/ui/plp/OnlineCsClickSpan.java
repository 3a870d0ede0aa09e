/*
 * A clickable text span. On click it reads the stored ConfigBean and, only when that config exists
 * and holds an online customer-service user id greater than zero, builds a chat info object
 * carrying that id as a string.
 */
package com.jalrerio.yuanho.ui.plp;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.util.PreferencesUtils;

class OnlineCsClickSpan extends ClickableSpan {
    @Override
    public final void onClick(View widget) {
        ConfigBean mConfig = PreferencesUtils.getObject(ConfigBean.class);
        if (mConfig != null && mConfig.getOnlineCsUserId() > 0) {
            androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1).setId("" + mConfig.getOnlineCsUserId());
            throw null;
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        throw null;
    }
}
