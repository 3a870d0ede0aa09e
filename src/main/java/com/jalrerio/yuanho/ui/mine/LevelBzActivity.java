/*
 * Shows a static level page whose only wiring is the back button. initView inflates the layout,
 * checks that four required children exist and builds the binding. init uses that binding to set
 * the status-bar style and attach MineClickListener with code 7 to the back button.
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
import com.jalrerio.yuanho.databinding.ActivityLevelBzBinding;
import com.gyf.immersionbar.ImmersionBar;

public class LevelBzActivity extends BaseActivity {

        /**
         * Null until initView succeeds; init dereferences it, so initView has to run first.
         */
        public ActivityLevelBzBinding binding;
    //加载init
    @Override
    public final void init(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        binding.ivBack.setOnClickListener(new MineClickListener(this,7));
    }

    @Override
    public final void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_level_bz, null, false);
        int id;
        // Every required child is looked up in turn; the first missing one is reported by name
        missingId:
        {
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(view, id);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            // The root must be a RelativeLayout, or this cast throws.
            RelativeLayout root = (RelativeLayout) view;
            id = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            // Only the back button and the navigation-bar padding view are kept; rlTitle and
            // tvTitle are checked for presence only.
            binding = new ActivityLevelBzBinding(root, ivBack, mainNavigationBarPadding);
            setContentView(root);

            getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightConsumer(this, 6));
            return;
        }
        // Reached only through a break, with id holding the lookup that failed, so the message
        // names that view.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }
}
