/*
 * A clickable span for WelcomeActivity that opens the privacy-policy URL from Constants through
 * DialogUtils.openWebPage, with the label_ys_zc title, and draws its text in main_color.
 */
package com.jalrerio.yuanho.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.ui.login.WelcomeActivity;

class WelcomePrivacyPolicyClickSpan extends ClickableSpan {
    public final WelcomeActivity activity;

    public WelcomePrivacyPolicyClickSpan(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        // 打开隐私政策
        DialogUtils.openWebPage(
                activity,
                Constants.getPrivacyPolicyUrl(),
                activity.getString(R.string.label_ys_zc)
        );
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        // Without a super call only the color is set, so ClickableSpan's default underline is not
        // drawn.
        ds.setColor(activity.getResources().getColor(R.color.main_color));
    }
}
