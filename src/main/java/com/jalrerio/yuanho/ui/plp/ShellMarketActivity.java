/*
 * Shows the pearl exchange center: the user's pearl balance, a grid of hf goods and a grid of
 * market goods, both loaded through ShellPresenter. initView inflates and binds the layout and
 * registers the insets listener, and init relies on that binding when it creates presenters,
 * adapters and click handlers. init then shows the cached balance and requests goods type 1. A
 * type 1 response fills the hf grid and chains a type 4 request, whose response fills the market
 * grid and toggles the empty view. A getUserInfo UserResult refreshes the stored user and the
 * balance label.
 */
package com.jalrerio.yuanho.ui.plp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityShellMarketBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.ShellPresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.PhoneHfAdapter;
import com.jalrerio.yuanho.ui.adapter.ShellMarketAdapter;
import com.jalrerio.yuanho.ui.bean.ShellResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.MyGridView;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShellMarketActivity extends BaseActivity implements IBaseView {
    public static final int ID = 0;
    public ActivityShellMarketBinding binding;
    public ShellPresenter shellPresenter;
    public UserPresenter userPresenter;
    /**
     * Each market response swaps in a fresh list, so the instance given to the adapter's
     * constructor in init is not the one later filled.
     */
    public ArrayList marketGoods = new ArrayList();
    public ArrayList hfGoods = new ArrayList();
    public ShellMarketAdapter marketAdapter;
    public PhoneHfAdapter hfAdapter;
    /**
     * The type of the most recent request. requestSuccess routes a getPearlGoods result by this
     * field, not by anything in the response.
     */
    public int goodsType;


    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        // Records the enter event with the source taken from the intent, passing personal_page as
        // the fallback.
        UmengAnalytics.trackEvent(this, "exchange_center_enter", UmengAnalytics.createEnterParams(UmengAnalytics.getEnterFrom(getIntent(), "personal_page")));
        shellPresenter = new ShellPresenter(this);
        userPresenter = new UserPresenter(this);
        // The hf adapter gets a reference back to this activity as well as its own
        // ShellMarketItemClickListener.
        hfAdapter = new PhoneHfAdapter(this, hfGoods, R.layout.item_phone_hf);
        hfAdapter.shellMarketActivity = this;
        hfAdapter.goodsListener = new ShellMarketItemClickListener(this);
        binding.mgvHf.setAdapter(hfAdapter);
        marketAdapter = new ShellMarketAdapter(this,marketGoods,R.layout.item_shell_market);
        marketAdapter.listener = new ShellMarketItemClickListener(this);
        binding.myGridView.setAdapter(marketAdapter);
        // Action codes are read by ShellMarketClickListener. Three views share action 2, so they
        // react the same way.
        binding.ivBack.setOnClickListener(new ShellMarketClickListener(this,0));
        binding.tvDhJl.setOnClickListener(new ShellMarketClickListener(this,1));
        binding.tvPearlDetail.setOnClickListener(new ShellMarketClickListener(this,2));
        binding.tvGiftShell.setOnClickListener(new ShellMarketClickListener(this,2));
        binding.tvGiftShellNum.setOnClickListener(new ShellMarketClickListener(this,2));
        binding.tvWithdrawable.setOnClickListener(new ShellMarketClickListener(this,3));
        // The label first shows the cached user's pearls, if any. A later getUserInfo response
        // overwrites it.
        UserBean userBean = PreferencesUtils.getObject(UserBean.class);
        if (userBean != null && binding != null) {
            binding.tvGiftShellNum.setText(String.valueOf(userBean.getPearl()));
        }
        // Starts the chain. The type 1 response both fills the hf grid and triggers the type 4
        // request.
        requestGoods(1);
    }

    @Override
    public final void initView() {
        View root = getLayoutInflater().inflate(R.layout.activity_shell_market, null, false);
        // Bind every required view by hand; a missing one ends in the error below.
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivBack != null) {
            // llPearlInfo, rlPearlHeader, rlTitle and tvTitle are only checked for presence and
            // are not kept in the binding.
            id = R.id.llPearlInfo;
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) != null) {
                id = R.id.main_navigation_bar_padding;
                View navigationBarPadding = ViewBindings.findChildViewById(root, id);
                if (navigationBarPadding != null) {
                    id = R.id.mgvHf;
                    MyGridView mgvHf = (MyGridView) ViewBindings.findChildViewById(root, id);
                    if (mgvHf != null) {
                        id = R.id.myGridView;
                        MyGridView myGridView = (MyGridView) ViewBindings.findChildViewById(root, id);
                        if (myGridView != null) {
                            // The root is cast to RelativeLayout, so a layout with another root
                            // type throws ClassCastException.
                            RelativeLayout rootLayout = (RelativeLayout) root;
                            id = R.id.rlPearlHeader;
                            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) != null) {
                                id = R.id.rlTitle;
                                if ((RelativeLayout) ViewBindings.findChildViewById(root, id) != null) {
                                    id = R.id.tvDhJl;
                                    TextView tvDhJl = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (tvDhJl != null) {
                                        id = R.id.tvEmpty;
                                        TextView tvEmpty = (TextView) ViewBindings.findChildViewById(root, id);
                                        if (tvEmpty != null) {
                                            id = R.id.tvGiftShell;
                                            TextView tvGiftShell = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (tvGiftShell != null) {
                                                id = R.id.tvGiftShellNum;
                                                TextView tvGiftShellNum = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (tvGiftShellNum != null) {
                                                    id = R.id.tvHfTitle;
                                                    TextView tvHfTitle = (TextView) ViewBindings.findChildViewById(root, id);
                                                    if (tvHfTitle != null) {
                                                        id = R.id.tvPearlDetail;
                                                        TextView tvPearlDetail = (TextView) ViewBindings.findChildViewById(root, id);
                                                        if (tvPearlDetail != null) {
                                                            id = R.id.tvTitle;
                                                            if ((TextView) ViewBindings.findChildViewById(root, id) != null) {
                                                                id = R.id.tvWithdrawable;
                                                                TextView tvWithdrawable = (TextView) ViewBindings.findChildViewById(root, id);
                                                                if (tvWithdrawable != null) {
                                                                    binding = new ActivityShellMarketBinding(rootLayout, ivBack,
                                                                            navigationBarPadding, mgvHf, myGridView, tvDhJl, tvEmpty,
                                                                            tvGiftShell, tvGiftShellNum, tvHfTitle, tvPearlDetail,
                                                                            tvWithdrawable);
                                                                    setContentView(rootLayout);
                                                                    // Called after setContentView, so the content view
                                                                    // already holds this layout. Action 10 sends the
                                                                    // measured height to ActivityInsetsListener's
                                                                    // default branch, which sizes the navigation bar
                                                                    // padding view.
                                                                    BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                                                                            new ActivityInsetsListener(this, 10));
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
                }
            }
        }
        // id holds the last lookup tried, so the message names the first missing view. For
        // example, a layout lacking only tvEmpty yields a name ending in ":id/tvEmpty".
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }



    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after init.
        userPresenter.fetchFavorites();
    }

    public final void refreshEmptyView() {
        // A null or empty market list shows tvEmpty and hides the grid. Only the market list is
        // checked, so the empty text can appear while hf goods are visible.
        boolean empty = marketGoods == null || marketGoods.isEmpty();
        binding.tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.myGridView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * goodsType is set before the request so the response can be routed by it. Every request asks
     * for page 1. On a JSON failure the error is reported and no request is sent, but goodsType
     * keeps the new value.
     */
    public final void requestGoods(int type) {
        this.goodsType = type;
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("page", 1);
            requestObj.put("goods_type", type);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        shellPresenter.getPearlGoods(requestObj);
    }

    @Override
    public final void requestFail(int code, String errorMsg) {
        // Failures are ignored once the screen is finishing or destroyed, or before binding
        // exists. Otherwise the error message is shown and the empty view is recomputed from the
        // current market list.
        if (!isFinishing() && !isDestroyed() && binding != null) {
            ToastUtils.show2(errorMsg, 1);
            refreshEmptyView();
        }
    }

    @Override
    public final void requestSuccess(Object o) {
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        if (o instanceof UserResult) {
            UserResult userResult = (UserResult) o;
            // Only getUserInfo with non-null data is used: it replaces the cached user and updates
            // the balance label. Any other UserResult is dropped.
            if ("getUserInfo".equals(userResult.getFunctionName()) && userResult.getData() != null) {
                PreferencesUtils.putObject(userResult.getData());
                binding.tvGiftShellNum.setText(String.valueOf(userResult.getData().getPearl()));
                return;
            }
            return;
        }
        if (o instanceof ShellResult) {
            ShellResult result = (ShellResult) o;
            if ("getPearlGoods".equals(result.getFunctionName())) {
                // A type 1 result replaces the hf list. A null bean list leaves the list empty,
                // and the hf title and grid are only ever made visible here, never hidden.
                if (goodsType == 1) {
                    hfGoods = new ArrayList();
                    if (result.getPearlGoodsBeans() != null) {
                        hfGoods.addAll(result.getPearlGoodsBeans());
                    }
                    hfAdapter.replaceAll(hfGoods);
                    hfAdapter.notifyDataSetChanged();
                    // This changes goodsType to 4 before the handler returns, so the next
                    // getPearlGoods response goes to the market branch below.
                    requestGoods(4);
                    if (!hfGoods.isEmpty()) {
                        binding.tvHfTitle.setVisibility(View.VISIBLE);
                        binding.mgvHf.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any type other than 1 fills the market grid. A null bean list gives an empty
                    // list, and refreshEmptyView then shows tvEmpty.
                    marketGoods = new ArrayList();
                    if (result.getPearlGoodsBeans() != null) {
                        marketGoods.addAll(result.getPearlGoodsBeans());
                    }
                    marketAdapter.replaceAll(marketGoods);
                    marketAdapter.notifyDataSetChanged();
                    refreshEmptyView();
                }
            }
        }
    }
}
