/*
 * Shows the wallet FAQ screen, whose only wired control is the back button. initView builds a
 * binding of the root, the back button and the navigation-bar padding and sets it as the content
 * view. init then applies the theme and attaches a MineClickListener created with code 9, which
 * needs the binding from initView.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityWalletFaqBinding;
import com.jalrerio.yuanho.util.ThemeManager;

public class WalletFaqActivity extends BaseActivity {

    public ActivityWalletFaqBinding binding;
    public static final int DEFAULT_VALUE12;

    static {
        DEFAULT_VALUE12 = 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        
        binding.ivBack.setOnClickListener(new MineClickListener(this, 9));
    }

    @Override
    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_wallet_faq, null, false);
        // id tracks each lookup so a failure names the first missing view; the title bar and title
        // text are checked but not kept.
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(view, id);
            if (mainNavigationBarPadding != null) {
                RelativeLayout root = (RelativeLayout) view;
                id = R.id.rlTitle;
                if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.tvTitle;
                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                        binding = new ActivityWalletFaqBinding(root, ivBack, mainNavigationBarPadding);
                        setContentView(root);
                        // Hands the content view and an InsetsHeightConsumer created with code 16
                        // to BaseActivity's navigation-bar insets helper.
                        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                                new InsetsHeightConsumer(this, 16));
                        return;
                    }
                }
            }
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }
}
