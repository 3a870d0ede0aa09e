/*
 * Shows the wallet screen with two balances, shells and pearls, and wires its controls to
 * WalletClickListener. initView builds the binding by hand and sets the content view. init then
 * applies the theme, creates the UserPresenter and attaches the listeners, so it depends on
 * initView having run first. The balances are filled twice: onResume shows them at once from the
 * user cached in preferences and then calls the presenter. requestSuccess writes a getUserInfo
 * result both to that cache and to the screen, using the same shell formula.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityWalletBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;

public class WalletActivity extends BaseActivity implements IBaseView {

    /**
     * Created in init; onResume calls it, so init has to run before the first resume.
     */
    public UserPresenter presenter;
    public ActivityWalletBinding binding;
    public static final int DEFAULT_VALUE11;

    static {
        DEFAULT_VALUE11 = 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        presenter = new UserPresenter(this);
        
        // Each control gets its own listener instance, and the instances are told apart by the
        // codes 0 to 6.
        binding.ivBack.setOnClickListener(new WalletClickListener(this, 0));
        binding.ivHelp.setOnClickListener(new WalletClickListener(this, 1));
        binding.rlShellCard.setOnClickListener(new WalletClickListener(this, 2));
        binding.ivShellArrow.setOnClickListener(new WalletClickListener(this, 3));
        binding.tvGoWithdraw.setOnClickListener(new WalletClickListener(this, 4));
        binding.tvGoExchange.setOnClickListener(new WalletClickListener(this, 5));
        binding.rlPearlCard.setOnClickListener(new WalletClickListener(this, 6));
    }

    @Override
    public void initView() {
        // Inflated without a parent because setContentView attaches it only after every required
        // view is found.
        View view = getLayoutInflater().inflate(R.layout.activity_wallet, null, false);
        // id follows each lookup, so the failure message names the first missing view.
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.ivHelp;
            ImageView ivHelp = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivHelp != null) {
                id = R.id.ivShellArrow;
                ImageView ivShellArrow = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivShellArrow != null) {
                    id = R.id.llPearlHeader;
                    // The pearl header, title bar, shell label and title text are only checked for
                    // presence and are not kept in the binding.
                    if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.main_navigation_bar_padding;
                        View mainNavigationBarPadding = ViewBindings.findChildViewById(view, id);
                        if (mainNavigationBarPadding != null) {
                            // The root is cast before the remaining lookups, so the layout's top
                            // element has to be a RelativeLayout.
                            RelativeLayout root = (RelativeLayout) view;
                            id = R.id.rlPearlCard;
                            RelativeLayout rlPearlCard = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (rlPearlCard != null) {
                                id = R.id.rlShellCard;
                                RelativeLayout rlShellCard = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                if (rlShellCard != null) {
                                    id = R.id.rlTitle;
                                    if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.tvGoExchange;
                                        TextView tvGoExchange = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvGoExchange != null) {
                                            id = R.id.tvGoWithdraw;
                                            TextView tvGoWithdraw = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvGoWithdraw != null) {
                                                id = R.id.tvPearlNum;
                                                TextView tvPearlNum = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvPearlNum != null) {
                                                    id = R.id.tvShellLabel;
                                                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                        id = R.id.tvShellNum;
                                                        TextView tvShellNum = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (tvShellNum != null) {
                                                            id = R.id.tvTitle;
                                                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                                binding = new ActivityWalletBinding(root, ivBack, ivHelp,
                                                                        ivShellArrow, mainNavigationBarPadding, rlPearlCard,
                                                                        rlShellCard, tvGoExchange, tvGoWithdraw,
                                                                        tvPearlNum, tvShellNum);
                                                                setContentView(root);
                                                                // Hands the content view and an InsetsHeightConsumer
                                                                // created with code 15 to BaseActivity's
                                                                // navigation-bar insets helper.
                                                                BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                                                                        new InsetsHeightConsumer(this, 15));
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
        // Reached only when some lookup returned null; id still holds that view's id.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void requestSuccess(Object object) {
        // Results that arrive after the screen is finishing, destroyed or without a binding are
        // dropped, so no view is touched late.
        if (isFinishing() || isDestroyed() || binding == null) return;
        if (object instanceof UserResult) {
            UserResult result = (UserResult) object;
            // Results from other calls, and results with no data, are ignored here.
            if ("getUserInfo".equals(result.getFunctionName()) && result.getData() != null) {
                // The fresh user replaces the cached copy that onResume shows first.
                PreferencesUtils.putObject(result.getData());
                // Example for the shell figure below: a balance of 0, a total balance of 150 and
                // 40 pearls shows 110, while a total of 30 is clamped to 0 instead of -10; any
                // positive balance is shown unchanged.
                UserBean data = result.getData();
                // Falls back to total balance minus pearls when no balance is set
                binding.tvShellNum.setText(String.valueOf(data != null
                        ? data.getBalance() > 0 ? data.getBalance()
                        : Math.max(0, data.getTotalBalance() - data.getPearl()) : 0));
                // The pearl count is shown without adjustment.
                binding.tvPearlNum.setText(String.valueOf(result.getData().getPearl()));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached values are shown right away, before any new result arrives.
        UserBean cachedUser = PreferencesUtils.getObject(UserBean.class);
        if (cachedUser != null && binding != null) {
            // Uses the same formula as requestSuccess, so the two must change together.
            binding.tvShellNum.setText(String.valueOf(cachedUser.getBalance() > 0 ? cachedUser.getBalance()
                    : Math.max(0, cachedUser.getTotalBalance() - cachedUser.getPearl())));
            binding.tvPearlNum.setText(String.valueOf(cachedUser.getPearl()));
        }
        // Called on every resume; requestSuccess acts only when the result is a getUserInfo call.
        presenter.fetchFavorites();
    }

    @Override
    public void requestFail(int errorCode, String result) {
        // The error code is ignored, and the returned text is shown as a toast.
        ToastUtils.show2(result, 1);
    }
}
