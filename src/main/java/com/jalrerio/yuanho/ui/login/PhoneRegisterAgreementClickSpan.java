/*
 * Clickable span for the user-agreement link in PhoneRegisterActivity: it paints the link in
 * color_6d and opens WebViewActivity with the agreement page.
 */
package com.jalrerio.yuanho.ui.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.Constants;

class PhoneRegisterAgreementClickSpan extends ClickableSpan {

    public final PhoneRegisterActivity activity;

    public PhoneRegisterAgreementClickSpan(PhoneRegisterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Only the color is set and super is not called, so ClickableSpan's default underline is
        // not drawn.
        ds.setColor(activity.getColor(R.color.color_6d));
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The URL comes from Constants and the title from a string resource, passed as "url" and
        // "title" extras.
        String agreementUrl = Constants.getUserAgreementUrl();
        String agreementTitle = activity.getString(R.string.label_user_xy);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", agreementUrl);
        intent.putExtra("title", agreementTitle);
        activity.startActivity(intent);
    }
}
