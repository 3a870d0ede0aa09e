package com.jalrerio.yuanho.ui.plp;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityShellBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.ShellPresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.PackagesAdapter;
import com.jalrerio.yuanho.ui.bean.OrderInfoBean;
import com.jalrerio.yuanho.ui.bean.PackagesBean;
import com.jalrerio.yuanho.ui.bean.ShellResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shell recharge: a grid of shell packages from getShellPackages, the running recharge event as
 * the custom option, the agreement check and payment through Alipay (pay type 1) or WeChat Pay.
 * Declares no anonymous classes: ShellOnlineCsClickSpan and ShellAgreementClickSpan are the
 * customer-service and agreement link spans.
 */
public class ShellActivity extends BaseActivity implements IBaseView {
    public static final int ID = 0;
    /** Only read by the terms link; its value is not used. */
    public static final int DEFAULT_INDEX = 0;

    public ActivityShellBinding binding;
    public ShellPresenter presenter;
    public UserPresenter userPresenter;
    public PackagesAdapter packagesAdapter;
    public ArrayList packages = new ArrayList();
    /** The package the next order is made for: one of packages, or customPackage. */
    public PackagesBean selectedPackage;
    /** The running recharge event, offered beside the grid; null while none runs. */
    public PackagesBean customPackage;
    public ArrayList payTypes = new ArrayList();
    public Dialog payDialog;
    /** The pay type of the order in flight: 1 is Alipay, anything else WeChat Pay. */
    public int payType;
    public IWXAPI wxApi;
    public Handler alipayHandler;

    @Override
    public void initView() {
        binding = ActivityShellBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new ActivityInsetsListener(this, 9));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        presenter = new ShellPresenter(this);
        userPresenter = new UserPresenter(this);
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        alipayHandler = new Handler(Looper.getMainLooper(), this::handlePayResult);

        packagesAdapter = new PackagesAdapter(this, packages, R.layout.item_packages);
        packagesAdapter.shellActivity = this;
        packagesAdapter.shellListener = new ShellSelectionCallback(this);
        // Nothing is selected until the user picks a package.
        packagesAdapter.selectedPosition = -1;
        binding.packageGrid.setAdapter(packagesAdapter);

        binding.ivBack.setOnClickListener(new ShellClickListener(this, 0));
        binding.tvPay.setOnClickListener(new ShellClickListener(this, 1));
        binding.tvBill.setOnClickListener(new ShellClickListener(this, 2));
        binding.customOption.setOnClickListener(new ShellClickListener(this, 3));

        // "充值即同意《充值协议》，遇到问题请联系在线客服": the two links are ShellAgreementClickSpan and
        // ShellOnlineCsClickSpan.
        String terms = getString(R.string.label_shell_xy);
        String agent = getString(R.string.msg_sj_kf);
        String text = "充值即同意《" + terms + "》，遇到问题请联系" + agent;
        SpannableString spannable = new SpannableString(text);
        int termsStart = text.indexOf(terms);
        spannable.setSpan(new ShellAgreementClickSpan(this), termsStart, termsStart + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int agentStart = text.lastIndexOf(agent);
        spannable.setSpan(new ShellOnlineCsClickSpan(this), agentStart, agentStart + agent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvAgreement.setText(spannable);
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        showShellCount();
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(new ShellSelectionCallback(this));
        presenter.loadShellTags();
        presenter.loadShellRegions();
        presenter.loadShellNotices();
    }

    /** The cached balance; a getUserInfo reply refreshes it. */
    public final void showShellCount() {
        UserBean user = PreferencesUtils.getObject(UserBean.class);
        binding.tvShellCount.setText(String.valueOf(user == null ? 0 : user.getTotalBalance()));
    }

    /** Shows the custom option as the only selection. */
    public final void showSelectedPackage() {
        binding.customOption.setSelected(selectedPackage != null && selectedPackage == customPackage);
        updatePayInfo();
    }

    /** The pay button names the price of the selected package. */
    public final void updatePayInfo() {
        binding.tvPay.setText(selectedPackage == null ? "立即充值" : "立即充值 ¥" + selectedPackage.getPrice());
    }

    /** The order of the selected package; a packageId of 0 or less falls back to its id. */
    public final JSONObject buildPayParams(int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("package_id", selectedPackage.getPackageId() > 0 ? selectedPackage.getPackageId() : selectedPackage.getId());
            params.put("pay_type", type);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
        }
        return params;
    }

    public final void recordPayType(int type) {
        payType = type;
    }

    /** Alipay runs off the main thread and answers on alipayHandler; WeChat Pay sends its request. */
    public final void pay(OrderInfoBean order) {
        if (order == null) {
            return;
        }
        if (payType == 1) {
            new Thread(new PlpPayOrPreviewTask(4, this, order.getPayInfo())).start();
        } else {
            new PlpPayOrPreviewTask(3, this, order.getPayData() != null ? order.getPayData() : order).run();
        }
    }

    /** The Alipay result (message 1): "9000" is paid and the balance reloads; anything else is not. */
    public final boolean handlePayResult(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        Map<?, ?> result = (Map<?, ?>) msg.obj;
        if (result != null && "9000".equals(result.get("resultStatus"))) {
            ToastUtils.show(getString(R.string.label_shell_czed), 1);
            userPresenter.getUserInfo();
        } else {
            Object memo = result == null ? null : result.get("memo");
            ToastUtils.show(memo == null || "".equals(memo) ? "支付未完成" : String.valueOf(memo), 1);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userPresenter != null) {
            userPresenter.getUserInfo();
        }
    }

    @Override
    public void requestSuccess(Object result) {
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        if (result instanceof UserResult) {
            UserResult userResult = (UserResult) result;
            if ("getUserInfo".equals(userResult.getFunctionName()) && userResult.getData() != null) {
                PreferencesUtils.putObject(userResult.getData());
                showShellCount();
            }
            return;
        }
        if (!(result instanceof ShellResult)) {
            return;
        }
        ShellResult shellResult = (ShellResult) result;
        String name = shellResult.getFunctionName();
        if ("getShellPackages".equals(name)) {
            binding.refreshLayout.finishRefresh();
            packages = new ArrayList();
            if (shellResult.getList() != null) {
                packages.addAll(shellResult.getList());
            }
            // A refresh drops the selection, so no stale package is ordered.
            if (selectedPackage != customPackage) {
                selectedPackage = null;
            }
            packagesAdapter.selectedPosition = -1;
            packagesAdapter.replaceAll(packages);
            packagesAdapter.notifyDataSetHasChanged();
            updatePayInfo();
        } else if ("getPayTypeList".equals(name)) {
            payTypes = shellResult.getPayTypeBeans() != null ? shellResult.getPayTypeBeans() : new ArrayList();
        } else if ("rechargeActivity".equals(name)) {
            customPackage = shellResult.getPackagesBean();
            if (customPackage != null && customPackage.getPackageId() <= 0) {
                customPackage = null;
            }
            binding.customOption.setVisibility(customPackage == null ? View.GONE : View.VISIBLE);
            if (customPackage != null) {
                binding.tvCustomName.setText(customPackage.getName());
                binding.tvCustomPrice.setText(customPackage.getTotalShell() + "贝壳 ¥" + customPackage.getPrice());
            }
        } else if ("createOrder".equals(name)) {
            pay(shellResult.getOrderInfoBean());
        }
    }

    @Override
    public void requestFail(int code, String message) {
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        binding.refreshLayout.finishRefresh();
        ToastUtils.show2(message, 1);
    }
}
