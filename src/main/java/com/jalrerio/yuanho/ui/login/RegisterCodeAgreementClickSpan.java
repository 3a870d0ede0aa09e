/*
 * Clickable span over the user-agreement label in the register screen's terms text. A tap opens
 * WebViewActivity with the agreement URL from Constants and the label as its title.
 * updateDrawState sets only the c_link colour and does not call the superclass, so the default
 * link underline is not applied.
 */
package com.jalrerio.yuanho.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.Constants;

class RegisterCodeAgreementClickSpan extends ClickableSpan {
    public final RegisterCodeActivity activity;

    public RegisterCodeAgreementClickSpan(RegisterCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context;
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        intent.putExtra("url", Constants.getUserAgreementUrl());
        intent.putExtra("title", this.activity.getString(R.string.label_user_xy));

        context = this.activity;
        context.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(this.activity.getColor(R.color.c_link));
    }
}
