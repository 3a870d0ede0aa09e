/*
 * Reacts to a tap on one of the two AI package options shown by AiChatActivity. It highlights the
 * package layouts and stores the chosen package's id in the shared static DialogUtils.pendingIntB.
 * It then compares the user's total balance with that package's shell cost and sets the price
 * label to one of two strings. When the balance is too low, pendingIntB is reset to -1, so no
 * package is left pending.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.ai.AiChatActivity;
import com.jalrerio.yuanho.ui.bean.AiPackageBean;
import com.jalrerio.yuanho.ui.bean.UserBean;

import java.util.ArrayList;

/**
 * Selects the first (kind 0) or second AI package and checks whether the balance covers it.
 */
public final class AiPackageClickListener implements View.OnClickListener {
    public final int kind;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    /**
     * Raw list whose elements are cast to AiPackageBean. Kind 0 reads index 0 and any other kind
     * reads index 1, so the list needs two entries or get throws IndexOutOfBoundsException.
     */
    public final ArrayList packages;
    public final UserBean user;
    public final TextView priceText;
    public final AiChatActivity activity;

    public AiPackageClickListener(LinearLayout firstLayout, LinearLayout secondLayout, ArrayList packages, UserBean user, TextView priceText, AiChatActivity activity, int kind) {
        this.kind = kind;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.packages = packages;
        this.user = user;
        this.priceText = priceText;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = activity;
        switch (kind) {
            case 0: {
                firstLayout.setBackgroundResource(R.drawable.stroke_round12_jf);
                secondLayout.setBackgroundResource(R.drawable.round12_f6f6f6);
                // The id is written before the balance check and is replaced by -1 below when the
                // balance is short, so readers of pendingIntB see either a valid id or -1.
                DialogUtils.pendingIntB = ((AiPackageBean) packages.get(0)).getId();
                int total = user.getTotalBalance();
                int shell = ((AiPackageBean) packages.get(0)).getShell();
                // The comparison is inclusive: a balance of 100 against a shell cost of 100 counts
                // as enough.
                if (total >= shell) {
                    priceText.setText(context.getString(R.string.label_ai_chat_dh));
                } else {
                    priceText.setText(context.getString(R.string.label_ai_chat_qwcz));
                    DialogUtils.pendingIntB = -1;
                }
                break;
            }
            default: {
                firstLayout.setBackgroundResource(R.drawable.stroke_round12_jf);
                secondLayout.setBackgroundResource(R.drawable.round12_f6f6f6);
                // Every kind other than 0 lands here and uses the second package.
                DialogUtils.pendingIntB = ((AiPackageBean) packages.get(1)).getId();
                int total = user.getTotalBalance();
                int shell = ((AiPackageBean) packages.get(1)).getShell();
                if (total >= shell) {
                    priceText.setText(context.getString(R.string.label_ai_chat_dh));
                } else {
                    priceText.setText(context.getString(R.string.label_ai_chat_qwcz));
                    DialogUtils.pendingIntB = -1;
                }
                break;
            }
        }
    }
}
