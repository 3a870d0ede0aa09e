/*
 * A clickable span that, when tapped, opens the user-agreement URL from Constants in a web page
 * through DialogUtils.openWebPage, titled with the label_user_xy string.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.Constants;

// 设置点击事件
class UserAgreementClickSpan extends ClickableSpan {
    public final Context context;

    public UserAgreementClickSpan(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        // 打开用户协议
        DialogUtils.openWebPage(
                context,
                Constants.getUserAgreementUrl(),
                context.getString(R.string.label_user_xy)
        );
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so ClickableSpan's default link color and underline are not
        // applied; only the text_bb5 color is set.
        ds.setColor(context.getResources().getColor(R.color.text_bb5));
    }
}
