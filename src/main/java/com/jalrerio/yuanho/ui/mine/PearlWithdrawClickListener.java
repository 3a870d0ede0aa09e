/*
 * Handles the pearl-withdrawal screen's clicks by action code. Code 4 checks the typed amount and
 * the user's saved real-name data, stores the amount in requestedAmount, and opens a bottom dialog
 * for the payout account; that dialog's confirm button belongs to another listener. Code 0 submits
 * requestedAmount if it is set, else the typed amount, guarded by the submitting flag. Codes 1 and
 * 3 open the rules page and the income details, 2 closes the screen, and any other code opens
 * real-name verification, which is also the target of the dialog built in code 4.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.login.WebViewActivity;
import com.jalrerio.yuanho.util.DialogDismissListener;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;

import org.json.JSONObject;

/**
 * Click handler for PearlWithdrawActivity, selected by action code.
 */
public final class PearlWithdrawClickListener implements View.OnClickListener {

    public final int action;
    public final PearlWithdrawActivity activity;

    public PearlWithdrawClickListener(PearlWithdrawActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        PearlWithdrawActivity a = activity;
        switch (action) {
            case 0:
                // Ignores taps while a submission is under way or once the activity is going away,
                // so repeated taps send a single request.
                if (a.submitting || a.isFinishing() || a.isDestroyed()) {
                    return;
                }
                // A stored requestedAmount from code 4 wins over the field. For example,
                // requestedAmount 400 submits 400 even if the field now shows 350. A result of
                // zero or less sends nothing.
                int pearls = a.requestedAmount > 0 ? a.requestedAmount : a.getInputAmount();
                if (pearls <= 0) {
                    return;
                }
                a.submitting = true;
                a.showProgress("");
                try {
                    JSONObject json = new JSONObject();
                    json.put("pearl_amount", pearls);
                    a.presenter.withdrawPearl(json);
                } catch (Exception e) {
                    a.submitting = false;
                    a.dismissProgress();
                    ToastUtils.show2(e.getMessage(), 1);
                }
                break;
            case 1:
                // A repeat tap under the same key within the 500 window is dropped; codes 3, 4 and
                // the default branch use the same guard with their own keys.
                if (Utils.isRecentDuplicate(500, "withdrawRules")) {
                    return;
                }
                // A blank ruleUrl falls back to a fixed rules page.
                String url = TextUtils.isEmpty(a.ruleUrl) ? "https://h5.app.example/withrawrule.html" : a.ruleUrl;
                Intent ruleIntent = new Intent(a, WebViewActivity.class);
                ruleIntent.putExtra("url", url);
                ruleIntent.putExtra("title", a.getString(R.string.label_withdraw_rule_page_title));
                a.startActivity(ruleIntent);
                break;
            case 2:
                a.finish();
                break;
            case 3:
                if (!Utils.isRecentDuplicate(500, "withdrawPearlBills")) {
                    IntentUtils.startActivity(a, IncomeDetailsActivity.class);
                }
                break;
            case 4:
                if (Utils.isRecentDuplicate(800, "pearlWithdraw")) {
                    return;
                }
                UserBean user = (UserBean) PreferencesUtils.getObject(UserBean.class);
                // A user with no saved profile or no verified real name gets a dialog instead. A
                // realnameVerified value of 3 picks the failure message and any other value the
                // verification-needed message. The dialog's button uses code 5, which lands in the
                // default branch.
                if (user == null || !user.isRealNameVerified()) {
                    UserBean statusUser = (UserBean) PreferencesUtils.getObject(UserBean.class);
                    int realNameStatus = statusUser != null ? statusUser.getRealnameVerified() : 0;
                    DialogUtils.showRealNameAuthFailDialog(a,
                            realNameStatus == 3 ? R.string.label_real_name_fail_msg : R.string.label_real_name_need_msg,
                            new PearlWithdrawClickListener(a, 5));
                    return;
                }
                int inputAmount = a.getInputAmount();
                if (inputAmount <= 0) {
                    ToastUtils.show2(a.getString(R.string.label_withdraw_pearl_empty), 1);
                    return;
                }
                // Checks run in order: the amount is positive, then no more than pearlBalance,
                // then at least the minimum.
                if (inputAmount > a.pearlBalance) {
                    ToastUtils.show2(a.getString(R.string.label_withdraw_amount_exceed), 1);
                    return;
                }
                // 10 pearls per yuan, at least 30 yuan per withdrawal
                if (inputAmount / 10.0 < 30.0) {
                    ToastUtils.show2(a.getString(R.string.label_withdraw_amount_min), 1);
                    return;
                }
                UserBean currentUser = (UserBean) PreferencesUtils.getObject(UserBean.class);
                String realName = currentUser != null ? currentUser.getRealname() : "";
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.show2(a.getString(R.string.label_withdraw_alipay_name_hint), 1);
                    return;
                }
                // The checked amount is stored before the dialog opens, so code 0 can submit it
                // later.
                a.requestedAmount = inputAmount;
                // A bound account sets the confirm title and fills the field with the account in
                // masked form; otherwise the field starts empty under the bind title.
                boolean alreadyBound = currentUser != null && currentUser.hasAlipayBound();
                String account = alreadyBound ? currentUser.getAlipayAccount() : "";
                MineCallbacks callbacks = new MineCallbacks(a);
                Dialog dialog = new Dialog(a, R.style.DialogTheme);
                dialog.setContentView(R.layout.dialog_bind_alipay);
                DialogUtils.applyBottomSheetStyle(dialog, 0.6f);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvName = dialog.findViewById(R.id.tvName);
                EditText etAccount = dialog.findViewById(R.id.etAccount);
                tvTitle.setText(alreadyBound ? R.string.label_withdraw_confirm_alipay_title : R.string.label_withdraw_bind_alipay_title);
                if (!TextUtils.isEmpty(realName)) {
                    String trimmed = realName.trim();
                    int len = trimmed.length();
                    String masked;
                    // Keeps only the first and last characters: 1 character gives "*", "AB" gives
                    // "A*", "ABC" gives "A*C", and "ABCDE" gives "A***E".
                    if (len == 1) {
                        masked = "*";
                    } else if (len == 2) {
                        masked = trimmed.charAt(0) + "*";
                    } else if (len == 3) {
                        masked = trimmed.charAt(0) + "*" + trimmed.charAt(2);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(trimmed.charAt(0));
                        for (int i = 1; i < len - 1; i++) {
                            sb.append('*');
                        }
                        sb.append(trimmed.charAt(len - 1));
                        masked = sb.toString();
                    }
                    tvName.setText(masked);
                }
                if (alreadyBound && !TextUtils.isEmpty(account)) {
                    etAccount.setText(Utils.maskString(account));
                }
                dialog.findViewById(R.id.ivClose).setOnClickListener(
                        new DialogDismissListener(dialog, 11));
                // The confirm listener receives the field, the real name, the binding state, the
                // stored account, the dialog itself and MineCallbacks bound to this activity.
                dialog.findViewById(R.id.tvConfirm).setOnClickListener(
                        new com.jalrerio.yuanho.util.AlipayWithdrawClickListener(etAccount, realName,
                                a, alreadyBound, account, dialog, callbacks));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // The dialog is shown only while the activity is not finishing, since on Android
                // adding a window to a finishing activity can fail.
                if (!a.isFinishing()) {
                    dialog.show();
                }
                break;
            default:
                if (Utils.isRecentDuplicate(500, "withdrawRealName")) {
                    return;
                }
                // Opens verification with an analytics enter bundle naming the withdraw page as
                // the source.
                IntentUtils.startActivityWithBundle(a, RealNameAuthActivity.class,
                        UmengAnalytics.createEnterBundle("withdraw_page"));
                break;
        }
    }
}
