/*
 * Drives a screen that turns a pearl balance into a cash withdrawal: it keeps the typed amount at
 * or below the cached balance, previews the amount divided by ten, and shows a real-name prompt
 * for unverified users. Requests go through UserPresenter, and replies come back as IBaseView
 * callbacks that are routed by function name. Boolean fields carry state between each request and
 * its reply. A successful bindAlipay reply asks for a refresh, and the next getUserInfo reply
 * calls submitWithdrawal. A calculateWithdrawal reply opens a confirm dialog, and an
 * applyWithdrawal reply records the result and closes the screen.
 */
package com.jalrerio.yuanho.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityPearlWithdrawBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.TextRuleAdapter;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.bean.WithdrawCalculateBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PearlWithdrawActivity extends BaseActivity implements IBaseView {

    /**
     * Shared fallback meaning no pearls, used for an unparseable input and for a missing cached
     * user.
     */
    public static final int ZERO = 0;

    public ActivityPearlWithdrawBinding binding;
    public UserPresenter presenter;
    /** 珍珠余额 */
    public int pearlBalance = ZERO;

    public TextRuleAdapter ruleAdapter;
    /**
     * Only overwritten by a calculateWithdrawal reply whose rule URL is non-empty, so an empty
     * reply keeps the earlier value.
     */
    public String ruleUrl;
    /**
     * When above zero, submitWithdrawal and trackWithdrawResult use this in place of the typed
     * amount.
     */
    public int requestedAmount;
    /**
     * Copied into the cached UserBean after a successful bindAlipay reply, each one only when
     * non-empty.
     */
    public String alipayAccount;
    public String alipayName;
    /**
     * Set while a request of the matching kind is outstanding. calculating blocks a second
     * submitWithdrawal, and submitting makes requestFail record a failed submission. requestFail
     * resets every flag except updatingAmount.
     */
    public boolean calculating;
    public boolean submitting;
    public boolean refreshingBalance;
    public boolean bindingAlipay;
    /**
     * Set by a successful bindAlipay reply and consumed by the next getUserInfo reply, which
     * clears it before calling submitWithdrawal so the submission runs once.
     */
    public boolean withdrawAfterBind;
    /**
     * Re-entry guard for updateAmountField: its setText fires the text watcher again, and this
     * flag makes that nested call return at once.
     */
    public boolean updatingAmount;


    /**
     * Dereferences binding throughout, so initView must already have set it. presenter is created
     * here and onResume calls it, so this must run before the first onResume.
     */
    @Override
    public final void init(@Nullable Bundle savedInstanceState) {
        ThemeManager.apply(this);
        UmengAnalytics.trackEvent(this, "withdraw_page_enter",
                UmengAnalytics.createEnterParams(UmengAnalytics.getEnterFrom(getIntent(), "wallet_page")));
        presenter = new UserPresenter(this);

        // Each listener gets this activity and an action code; codes 2 to 4 are used here, and
        // codes 0 and 1 go to the confirm dialog in requestSuccess.
        binding.c.setOnClickListener(new PearlWithdrawClickListener(this, 2));
        binding.g.setOnClickListener(new PearlWithdrawClickListener(this, 3));
        binding.j.setOnClickListener(new PearlWithdrawClickListener(this, 4));

        // Every edit re-validates the amount and refreshes the preview, including the edit that
        // updateAmountField makes itself.
        binding.a.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                updateAmountField();
            }
        });

        // Runs here and again in onResume, so the tip is re-evaluated from the cached user each
        // time the screen returns.
        updateRealNameTip();

        ruleAdapter = new TextRuleAdapter();
        binding.e.setLayoutManager(new LinearLayoutManager(this));
        binding.e.setAdapter(ruleAdapter);
        List<TextRuleAdapter.RuleItem> rules = Arrays.asList(
                new TextRuleAdapter.RuleItem(
                        getString(R.string.label_withdraw_rule_1_title),
                        getString(R.string.label_withdraw_rule_1_content)),
                new TextRuleAdapter.RuleItem(
                        getString(R.string.label_withdraw_rule_2_title),
                        getString(R.string.label_withdraw_rule_2_content)),
                new TextRuleAdapter.RuleItem(
                        getString(R.string.label_withdraw_rule_3_title),
                        getString(R.string.label_withdraw_rule_3_content)),
                new TextRuleAdapter.RuleItem(
                        getString(R.string.label_withdraw_rule_4_title),
                        getString(R.string.label_withdraw_rule_4_content)),
                new TextRuleAdapter.RuleItem(
                        getString(R.string.label_withdraw_rule_5_title),
                        getString(R.string.label_withdraw_rule_5_content)));
        // The adapter's own list is cleared and refilled in place, then one notifyDataSetChanged
        // redraws all five rule rows.
        ArrayList<TextRuleAdapter.RuleItem> ruleItems = ruleAdapter.rules;
        ruleItems.clear();
        if (rules != null) {
            ruleItems.addAll(rules);
        }
        ruleAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the whole number typed into binding.a, or zero when the text is empty or not a valid
     * int. For example, "" and "12a" give 0, and "99999999999" overflows int and also gives 0,
     * while "-25" parses to -25.
     */
    public final int getInputAmount() {
        String s = binding.a.getText() != null ? binding.a.getText().toString() : "";
        if (TextUtils.isEmpty(s)) {
            return ZERO;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return ZERO;
        }
    }

    /**
     * Clamps the typed value to pearlBalance, then writes the value divided by ten into binding.i.
     * With a balance of 150 and an input of 200, the field is reset to "150" with the cursor at
     * its end, a toast is shown, and the preview is computed from 150 as 15.0. The watcher call
     * caused by setText returns early on updatingAmount, so the outer call computes the preview
     * only once.
     */
    public final void updateAmountField() {
        if (updatingAmount) {
            return;
        }
        if (getInputAmount() > pearlBalance) {
            updatingAmount = true;
            String finalValue = String.valueOf(pearlBalance);
            binding.a.setText(finalValue);
            // Puts the cursor after the replaced value so that further typing appends.
            binding.a.setSelection(finalValue.length());
            updatingAmount = false;
            ToastUtils.show2(getString(R.string.label_withdraw_amount_exceed), 1);
        }
        // Re-reads the field after any clamp. Dividing by 10.0 keeps tenths, so 155 pearls become
        // 15.5 before formatting.
        double amount = getInputAmount() / 10.0;
        binding.i.setText(Utils.formatTwoDecimals(amount));
    }

    /**
     * A missing cached UserBean counts as unverified, so the tip shows. When the user is verified,
     * binding.b is hidden and the text is left unchanged.
     */
    public final void updateRealNameTip() {
        UserBean userInfo = (UserBean) PreferencesUtils.getObject(UserBean.class);
        boolean verified = userInfo != null && userInfo.isRealNameVerified();
        binding.b.setVisibility(verified ? View.GONE : View.VISIBLE);
        if (verified) {
            return;
        }
        String fullText = getString(R.string.label_withdraw_real_name_tip);
        String linkText = getString(R.string.label_withdraw_real_name_tip_action);
        int baseColor = ContextCompat.getColor(this, R.color.theme_text_primary);
        int linkColor = ContextCompat.getColor(this, R.color.withdraw_tip_link);
        SpannableString spannableString = new SpannableString(fullText);
        // lastIndexOf picks the last occurrence of the action text. If the text does not occur,
        // start is -1 and the whole tip is only colored, with no link.
        int start = fullText.lastIndexOf(linkText);
        spannableString.setSpan(new ForegroundColorSpan(baseColor), 0, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (start >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Ignores a repeat tap on this key within the 500 interval, so the
                    // verification screen is not opened twice.
                    if (Utils.isRecentDuplicate(500, "withdrawRealName")) {
                        return;
                    }
                    Bundle bundle = UmengAnalytics.createEnterBundle("withdraw_page");
                    IntentUtils.startActivityWithBundle(PearlWithdrawActivity.this, RealNameAuthActivity.class, bundle);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Replaces the span's default link drawing with the link color and no
                    // underline.
                    ds.setColor(linkColor);
                    ds.setUnderlineText(false);
                }
            }, start, start + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.h.setText(spannableString);
        // LinkMovementMethod is needed for taps to reach the ClickableSpan's onClick. The
        // transparent highlight keeps the tapped range from being tinted.
        binding.h.setMovementMethod(LinkMovementMethod.getInstance());
        binding.h.setHighlightColor(Color.TRANSPARENT);
        binding.h.setTextColor(baseColor);
    }

    /**
     * Sends {"pearl_amount": n} through presenter.checkUpdate and shows progress until a reply
     * clears calculating. It makes no request while one is pending, while the activity is
     * finishing or destroyed, or when the amount is zero or negative. The calculating guard keeps
     * a repeated tap from sending a second request.
     */
    public final void submitWithdrawal() {
        if (calculating || isFinishing() || isDestroyed()) {
            return;
        }
        // A positive requestedAmount wins over the field; otherwise the typed value is used.
        int amount = requestedAmount > 0 ? requestedAmount : getInputAmount();
        if (amount <= 0) {
            return;
        }
        calculating = true;
        showProgress("");
        try {
            JSONObject json = new JSONObject();
            json.put("pearl_amount", amount);
            presenter.checkUpdate(json);
        } catch (Exception e) {
            calculating = false;
            dismissProgress();
            ToastUtils.show2(e.getMessage(), 1);
        }
    }

    /**
     * Logs withdraw_submit with the amount in whole cash units. Integer division drops tenths, so
     * 155 pearls log "15". Math.max turns a negative input such as -25, which gives -2, into "0".
     * fail_reason is added only on failure and only when a status is given.
     */
    public final void trackWithdrawResult(String submitStatus, boolean success) {
        int requestedPearlAmount = requestedAmount > 0 ? requestedAmount : getInputAmount();
        int withdrawAmount = requestedPearlAmount / 10;
        HashMap<String, String> params = new HashMap<>();
        params.put("withdraw_amount", String.valueOf(Math.max(withdrawAmount, 0)));
        params.put("withdraw_type", "alipay");
        params.put("submit_status", success ? "success" : "fail");
        if (!success && !TextUtils.isEmpty(submitStatus)) {
            params.put("fail_reason", submitStatus);
        }
        UmengAnalytics.trackEvent(this, "withdraw_submit", params);
    }

    @Override
    public final void onResume() {
        // Requests fresh data each time the screen comes back and re-checks the real-name tip.
        super.onResume();
        presenter.fetchFavorites();
        updateRealNameTip();
    }

    @Override
    public final void requestFail(int code, String msg) {
        // A failed submission is classified from the lower-cased message by keyword, in a fixed
        // order. Balance words win over permission, restriction or audit words, and those win over
        // verification words. An empty or unmatched message stays net_error; for example, "余额不足"
        // logs insufficient_balance.
        if (submitting) {
            String submitStatus = "net_error";
            if (!TextUtils.isEmpty(msg)) {
                String normalized = msg.toLowerCase();
                if (normalized.contains("余额") || normalized.contains("balance")) {
                    submitStatus = "insufficient_balance";
                } else if (normalized.contains("权限") || normalized.contains("限制") || normalized.contains("audit")) {
                    submitStatus = "audit_limit";
                } else if (normalized.contains("实名") || normalized.contains("验证") || normalized.contains("verify")) {
                    submitStatus = "verify_fail";
                } else {
                    submitStatus = "net_error";
                }
            }
            trackWithdrawResult(submitStatus, false);
        }
        // Every request flag is reset whatever failed, so submit is not left blocked and a pending
        // submit-after-bind is dropped.
        bindingAlipay = false;
        calculating = false;
        submitting = false;
        withdrawAfterBind = false;
        refreshingBalance = false;
        dismissProgress();
        // With an empty message, progress is cleared and no toast is shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show2(msg, 1);
        }
    }

    @Override
    public final void requestSuccess(Object obj) {
        // Replies that are not a UserResult, or that carry no function name, are ignored. The rest
        // are routed by function name, and unknown names pass through the switch with no effect.
        if (!(obj instanceof UserResult)) {
            return;
        }
        UserResult result = (UserResult) obj;
        if (result.getFunctionName() == null) {
            return;
        }
        switch (result.getFunctionName()) {
            case "getUserInfo":
                if (refreshingBalance) {
                    refreshingBalance = false;
                    dismissProgress();
                }
                if (result.getData() != null) {
                    // The reply is stored first and then read back from preferences, so the
                    // balance comes from the cache even when the reply has no data.
                    PreferencesUtils.putObject(result.getData());
                }
                UserBean userInfo = (UserBean) PreferencesUtils.getObject(UserBean.class);
                // A negative pearl count is clamped to zero, and a missing cached user also gives
                // zero.
                pearlBalance = userInfo != null ? Math.max(0, userInfo.getPearl()) : ZERO;
                binding.f.setText(getString(R.string.label_withdraw_balance, pearlBalance));
                // Re-clamps the current input against the new balance, which may be lower than
                // before.
                updateAmountField();
                if (withdrawAfterBind) {
                    withdrawAfterBind = false;
                    // Runs only after a bindAlipay reply has set the flag. The flag is cleared
                    // first so the submit happens once.
                    submitWithdrawal();
                }
                break;
            case "bindAlipay":
                bindingAlipay = false;
                dismissProgress();
                UserBean bindInfo = (UserBean) PreferencesUtils.getObject(UserBean.class);
                // Patches the cached user locally with the bound state and the entered details.
                // With no cached user, only the refresh below runs.
                if (bindInfo != null) {
                    bindInfo.setHasAlipayAccount(true);
                    if (!TextUtils.isEmpty(alipayAccount)) {
                        bindInfo.setAlipayAccount(alipayAccount);
                    }
                    if (!TextUtils.isEmpty(alipayName)) {
                        bindInfo.setAlipayName(alipayName);
                    }
                    PreferencesUtils.putObject(bindInfo);
                }
                // Chains a balance refresh, and then the withdrawal submit through the getUserInfo
                // branch.
                withdrawAfterBind = true;
                refreshingBalance = true;
                showProgress("");
                presenter.fetchFavorites();
                break;
            case "calculateWithdrawal":
                calculating = false;
                dismissProgress();
                WithdrawCalculateBean calculate = result.getWithdrawCalculate();
                if (calculate == null) {
                    ToastUtils.show2(getString(R.string.label_withdraw_todo), 1);
                    break;
                }
                // An empty rule URL keeps the previous ruleUrl.
                if (!TextUtils.isEmpty(calculate.getRuleUrl())) {
                    ruleUrl = calculate.getRuleUrl();
                }
                // The four calculated amounts are formatted and passed in this order: actual,
                // total, tax, fee. The dialog's two listeners get codes 0 and 1.
                DialogUtils.showWithdrawConfirmDialog(this,
                        Utils.formatTwoDecimals(calculate.getActualAmount()),
                        Utils.formatTwoDecimals(calculate.getTotalCny()),
                        Utils.formatTwoDecimals(calculate.getEstimatedTax()),
                        Utils.formatTwoDecimals(calculate.getFeeAmount()),
                        new PearlWithdrawClickListener(this, 0),
                        new PearlWithdrawClickListener(this, 1));
                break;
            case "applyWithdrawal":
                submitting = false;
                dismissProgress();
                String message = result.getMessage();
                // Tracking runs before finish, while requestedAmount and the field can still be
                // read.
                trackWithdrawResult("", true);
                ToastUtils.show2(TextUtils.isEmpty(message) ? getString(R.string.label_withdraw_success) : message, 1);
                // Closes the screen after a successful withdrawal.
                finish();
                break;
        }
    }

    @Override
    public final void initView() {
        // Inflates the layout, checks each required child in turn, and only then builds the
        // binding. missingId always holds the ID being checked, so breaking out of the labeled
        // block reports the first absent view. Several views are checked but never handed to the
        // binding, and their absence still fails.
        View root = getLayoutInflater().inflate(R.layout.activity_pearl_withdraw, null, false);
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        int missingId;
        // 逐个查找布局中的必需控件，缺少任何一个都会报出其 ID
        bind:
        {
            missingId = R.id.etPearlAmount;
            EditText etPearlAmount = (EditText) ViewBindings.findChildViewById(root, missingId);
            if (etPearlAmount == null) {
                break bind;
            }
            missingId = R.id.groupRealNameTip;
            Group groupRealNameTip = (Group) ViewBindings.findChildViewById(root, missingId);
            if (groupRealNameTip == null) {
                break bind;
            }
            missingId = R.id.ivAlipay;
            if ((ImageView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.ivAlipayCheck;
            if ((ImageView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.ivArrowDown;
            if ((ImageView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (ivBack == null) {
                break bind;
            }
            missingId = R.id.ivPearl;
            if ((ImageView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(root, missingId);
            if (mainNavigationBarPadding == null) {
                break bind;
            }
            missingId = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.rvRules;
            RecyclerView rvRules = (RecyclerView) ViewBindings.findChildViewById(root, missingId);
            if (rvRules == null) {
                break bind;
            }
            missingId = R.id.scrollContent;
            if ((NestedScrollView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.tvAccountLabel;
            if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.tvAlipay;
            if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.tvCashLabel;
            if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.tvFeeHint;
            if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.tvMethodLabel;
            if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.tvPearlBalance;
            TextView tvPearlBalance = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvPearlBalance == null) {
                break bind;
            }
            missingId = R.id.tvPearlBills;
            TextView tvPearlBills = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvPearlBills == null) {
                break bind;
            }
            missingId = R.id.tvRealNameTip;
            TextView tvRealNameTip = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvRealNameTip == null) {
                break bind;
            }
            missingId = R.id.tvReceiveAmount;
            TextView tvReceiveAmount = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvReceiveAmount == null) {
                break bind;
            }
            missingId = R.id.tvReceiveLabel;
            if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.tvTitle;
            if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.tvWithdraw;
            TextView tvWithdraw = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvWithdraw == null) {
                break bind;
            }
            missingId = R.id.tvYuanSymbol;
            if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.vAccountCard;
            View vAccountCard = ViewBindings.findChildViewById(root, missingId);
            if (vAccountCard == null) {
                break bind;
            }
            missingId = R.id.vMethodCard;
            View vMethodCard = ViewBindings.findChildViewById(root, missingId);
            if (vMethodCard == null) {
                break bind;
            }
            missingId = R.id.vRealNameTipBg;
            View vRealNameTipBg = ViewBindings.findChildViewById(root, missingId);
            if (vRealNameTipBg == null) {
                break bind;
            }
            missingId = R.id.vReceiveCard;
            View vReceiveCard = ViewBindings.findChildViewById(root, missingId);
            if (vReceiveCard == null) {
                break bind;
            }
            // The binding gets the root plus fourteen of the checked views, in a fixed constructor
            // order.
            binding = new ActivityPearlWithdrawBinding(rootLayout, etPearlAmount, groupRealNameTip, ivBack,
                    mainNavigationBarPadding, rvRules, tvPearlBalance, tvPearlBills, tvRealNameTip,
                    tvReceiveAmount, tvWithdraw, vAccountCard, vMethodCard, vRealNameTipBg, vReceiveCard);
            setContentView(rootLayout);
            //获取底部导航高度
            getNavBarHeightByInsetsListener(findViewById(android.R.id.content), (navHeight) -> {
                //把导航高度设置给底部ui view
                ViewGroup.LayoutParams params = binding.d.getLayoutParams();
                // binding.d takes the reported navigation bar height as its layout height.
                params.height = navHeight;
                binding.d.setLayoutParams(params);
            });
            // Returning here skips the missing-view report that follows the block.
            return;
        }
        // Reached only by a break, with missingId naming the absent view's resource.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

}
