/*
 * Confirms the exchange of one pearl-priced goods item for phone credit. initView must run before
 * init: it builds the binding by hand, looking up each required child and stopping with an error
 * naming the first one that is missing. init reads the goods item from the launching intent, fills
 * the price and value texts, and wires the back and confirm views. A successful
 * "exchangePhoneCredit" reply reports the spend to analytics, shows a toast and closes the screen.
 * A failure only shows the error.
 */
package com.jalrerio.yuanho.ui.plp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityPhoneHfBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.ShellPresenter;
import com.jalrerio.yuanho.ui.bean.PearlGoodsBean;
import com.jalrerio.yuanho.ui.bean.ShellResult;
import com.jalrerio.yuanho.util.PayAnalyticsHelper;
import com.jalrerio.yuanho.util.ToastUtils;

public class PhoneHfActivity extends BaseActivity implements IBaseView {

    public static final int INITIAL_CODE = 0;
    public static final int ID = 0;

    public ActivityPhoneHfBinding binding;
    public Dialog dialog;
    /**
     * Set from the intent in init; requestSuccess still null-checks it before reporting.
     */
    public PearlGoodsBean pearlGoods;
    public ShellPresenter presenter;

    @Override
    public final void init(Bundle savedInstanceState) {
        presenter = new ShellPresenter(this);

        binding.tvTitle.setText("话费兑换");
        // Precondition: the launching intent must carry a PearlGoodsBean under "pearlGoodsBean",
        // because the following lines use it without a null check.
        pearlGoods = (PearlGoodsBean) getIntent().getSerializableExtra("pearlGoodsBean");
        // The cost is shown as a negative pearl amount, so a pearl price of 500 displays as
        // "-500". The value line wraps goodsPrice, so 10 becomes "价值10元".
        binding.tvShell.setText("-" + pearlGoods.getPearlPrice());
        binding.tvCzPrice.setText(pearlGoods.getGoodsName());
        binding.tvCzZsBk.setText("价值" + pearlGoods.getGoodsPrice() + "元");

        // One listener class serves both views, and the second argument tells them apart.
        binding.ivBack.setOnClickListener(new PhoneHfExchangeListener(this, 0));
        binding.llQrDh.setOnClickListener(new PhoneHfExchangeListener(this, 1));
    }

    @Override
    public final void initView() {
        // Inflated with no parent, so the root's layout params come only from the XML. The root
        // must be a RelativeLayout because it is cast below.
        View view = getLayoutInflater().inflate(R.layout.activity_phone_hf, null, false);
        // Each required child is looked up in turn; id holds the one that was not found.
        int id = R.id.etPhoneNum;
        EditText etPhoneNum = (EditText) ViewBindings.findChildViewById(view, id);
        if (etPhoneNum != null) {
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack != null) {
                id = R.id.llCzPrice;
                // Some views, such as llCzPrice, rlBottom, rlTitle and tvQrDh, are only checked
                // for presence and are not kept in the binding. The layout must still contain
                // them, or construction fails.
                if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.llQrDh;
                    LinearLayout llQrDh = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (llQrDh != null) {
                        id = R.id.main_navigation_bar_padding;
                        View mainNavigationBarPadding = ViewBindings.findChildViewById(view, id);
                        if (mainNavigationBarPadding != null) {
                            id = R.id.rlBottom;
                            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                RelativeLayout rootView = (RelativeLayout) view;
                                id = R.id.rlTitle;
                                if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.tvCzPrice;
                                    TextView tvCzPrice = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvCzPrice != null) {
                                        id = R.id.tvCzZsBk;
                                        TextView tvCzZsBk = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvCzZsBk != null) {
                                            id = R.id.tvQrDh;
                                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                id = R.id.tvShell;
                                                TextView tvShell = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvShell != null) {
                                                    id = R.id.tvTitle;
                                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (tvTitle != null) {
                                                        // The binding is built only after every lookup has
                                                        // succeeded, so its fields are never null once
                                                        // initView returns.
                                                        binding = new ActivityPhoneHfBinding(rootView, etPhoneNum, ivBack,
                                                                llQrDh, mainNavigationBarPadding, tvCzPrice, tvCzZsBk, tvShell,
                                                                tvTitle);
                                                        setContentView(rootView);

                                                        getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                                                                new ActivityInsetsListener(this, 4));
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. id still holds that lookup's id, so the message
        // names the missing view: for example, an absent tvShell reports the resource name of
        // R.id.tvShell.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void requestFail(int errorCode, String error) {
        // A failure leaves the screen open, so the user can tap confirm again.
        ToastUtils.show2(error, 1);
    }

    @Override
    public final void requestSuccess(Object data) {
        if (data instanceof ShellResult) {
            ShellResult result = (ShellResult) data;
            // Only the "exchangePhoneCredit" reply completes the flow; a ShellResult for any other
            // function is ignored.
            if (result.getFunctionName() != null && result.getFunctionName().equals("exchangePhoneCredit")) {
                if (pearlGoods != null) {
                    // The spend is reported with the goods id as a string and the pearl price as
                    // the amount.
                    PayAnalyticsHelper.reportConsume(this, "goods_exchange", String.valueOf(pearlGoods.getId()),
                            pearlGoods.getPearlPrice());
                }

                ToastUtils.show2("提交成功", 1);
                finish();
            }
        }
    }
}
