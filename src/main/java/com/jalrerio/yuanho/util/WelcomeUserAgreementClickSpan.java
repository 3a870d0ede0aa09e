/*
 * A clickable span for WelcomeActivity that opens the user-agreement URL from Constants through
 * DialogUtils.openWebPage, with the label_user_xy title, and draws its text in main_color.
 */
package com.jalrerio.yuanho.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.ui.login.WelcomeActivity;

// 设置点击事件
class WelcomeUserAgreementClickSpan extends ClickableSpan {
    public final WelcomeActivity activity;

    public WelcomeUserAgreementClickSpan(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        // 打开用户协议
        DialogUtils.openWebPage(
                activity,
                Constants.getUserAgreementUrl(),
                activity.getString(R.string.label_user_xy)
        );
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        // Without a super call only the color is set, so ClickableSpan's default underline is not
        // drawn.
        ds.setColor(activity.getResources().getColor(R.color.main_color));
    }
}
