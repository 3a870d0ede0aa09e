/*
 * Serves four activities through several listener interfaces. Each callback casts the stored
 * BaseActivity to the type it expects: PearlWithdrawActivity for Alipay binding,
 * VerifyCardConfigActivity for choosing a gift, LanguageActivity for language item clicks, and
 * FeedbackListActivity for refresh. Passing an instance of the wrong activity type makes that
 * callback throw ClassCastException.
 */
package com.jalrerio.yuanho.ui.mine;

import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ui.adapter.SignTaskAdapter;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.LanguageBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.LanguageUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.byteam.superadapter.OnItemClickListener;
import org.json.JSONObject;

/**
 * Mine feature callback adapter - handles OnItemClickListener, DialogValueListener, AlipayBindListener, OnRefreshListener, OnTaskActionListener
 */
public final class MineCallbacks implements OnRefreshListener, OnItemClickListener, DialogUtils.AlipayBindListener, SignTaskAdapter.OnTaskActionListener, DialogUtils.DialogValueListener {
    public final BaseActivity activity;

    public MineCallbacks(BaseActivity activity) {
        this.activity = activity;
    }

    // AlipayBindListener - PearlWithdrawActivity
    public void bindAlipay(String alipayName, String alipayAccount, boolean isNeedSubmitWithdraw) {
        PearlWithdrawActivity activity = (PearlWithdrawActivity) this.activity;
        // When isNeedSubmitWithdraw is true, the given name and account are not stored; a
        // withdrawal is submitted instead.
        if (isNeedSubmitWithdraw) {
            activity.submitWithdrawal();
            return;
        }
        // bindingAlipay works as an in-flight flag: a second call while a bind is pending, or once
        // the activity is finishing or destroyed, does nothing.
        if (activity.bindingAlipay || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The flag, name and account are set before the request so that repeated taps are blocked
        // right away.
        activity.bindingAlipay = true;
        activity.alipayName = alipayName;
        activity.alipayAccount = alipayAccount;
        activity.showProgress("");
        try {
            JSONObject params = new JSONObject();
            params.put("alipay_account", alipayAccount);
            params.put("alipay_name", alipayName);
            activity.presenter.bindAlipay(params);
        } catch (Exception e) {
            // Only a failure while building or sending the request clears the flag here; on
            // success this method leaves it true.
            activity.bindingAlipay = false;
            activity.dismissProgress();
            ToastUtils.show2(e.getMessage(), 1);
        }
    }

    // DialogValueListener - VerifyCardConfigActivity
    @Override
    public void onValueSelected(String position) {
        VerifyCardConfigActivity activity = (VerifyCardConfigActivity) this.activity;
        activity.giftDialog.dismiss();
        // position arrives as a String; text that is not a number throws NumberFormatException
        // after the dialog is already dismissed.
        int idx = Integer.parseInt(position);
        // An index outside giftBeans is ignored, so the dialog closes without any change.
        if (idx >= 0 && idx < activity.giftBeans.size()) {
            GiftBean gift = activity.giftBeans.get(idx);
            // The card is updated with the type and index already stored on the activity plus the
            // chosen gift's id.
            activity.updateCard(activity.selectedType, activity.selectedIndex, gift.getId());
        }
    }

    // OnItemClickListener - LanguageActivity
    @Override
    public void onItemClick(View view, int viewType, int position) {
        LanguageActivity activity = (LanguageActivity) this.activity;
        LanguageBean newLang = activity.languages.get(position);
        // The current language comes from preferences, with "en" as the default when nothing is
        // stored.
        String oldLang = PreferencesUtils.getString("sys_language", "en");
        // An empty abbreviation, or the language already in use, returns without showing a dialog.
        if (TextUtils.isEmpty(newLang.getAbbreviation()) || LanguageUtils.isSameLanguage(newLang.getAbbreviation(), oldLang)) {
            return;
        }
        // The switch happens only after confirmation: the confirm button gets
        // ActivityActionClickListener mode 2 carrying the new language, and the dialog is kept in
        // activity.dialog.
        activity.dialog = DialogUtils.showCommonDialog(
                activity,
                activity.getString(R.string.yy_xz_qh),
                activity.getString(R.string.yy_xz_qh_tip),
                "",
                activity.getString(R.string.label_qd),
                new ActivityActionClickListener(activity, newLang, 2),
                null
        );
    }

    // OnRefreshListener - FeedbackListActivity
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        FeedbackListActivity activity = (FeedbackListActivity) this.activity;
        // page goes back to 1 before the topics are fetched again.
        activity.page = 1;
        activity.presenter.fetchTopics();
    }
}
