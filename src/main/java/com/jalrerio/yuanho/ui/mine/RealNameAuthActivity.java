/*
 * Shows the entry page for real-name verification. initView checks and binds the views, and init
 * records a page-entry analytics event, wires the back button and the verification row, and posts
 * a task onto the title view. onActivityResult closes the page when a result for request code 3101
 * comes back as RESULT_OK.
 */
package com.jalrerio.yuanho.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityRealNameAuthBinding;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.UmengAnalytics;

// 实名认证入口页
public class RealNameAuthActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    // 实名认证入口页布局绑定类
    public ActivityRealNameAuthBinding binding;

    /**
     * This uses the same lookup pattern as the other pages. ivHeroBadge and rlTitle are only
     * checked for presence, and the root must be a LinearLayout.
     */
    @Override
    public final void initView() {
        // 逐个查找布局中的视图，缺少任意必需视图时报错
        View view = getLayoutInflater().inflate(R.layout.activity_real_name_auth, null, false);
        int id = R.id.ivBack;
        missingView:
        {
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null) break missingView;
            id = R.id.ivHeroBadge;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.rowIdAuth;
            LinearLayout rowIdAuth = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rowIdAuth == null) break missingView;
            id = R.id.tvHeroTitle;
            TextView tvHeroTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvHeroTitle == null) break missingView;

            // 初始化布局绑定类
            LinearLayout root = (LinearLayout) view;
            binding = new ActivityRealNameAuthBinding(root, ivBack, rowIdAuth, tvHeroTitle);
            // 设置布局到窗口
            setContentView(root);
            return;
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * Relies on binding from initView. The analytics event realname_auth_page_enter passes the
     * launching intent, with user_info as the second argument, to getEnterFrom.
     */
    @Override
    public final void init(final Bundle savedInstanceState) {
        // 设置顶部导航栏主题
        ThemeManager.applyTheme(this);
        // 记录实名认证页访问
        UmengAnalytics.trackEvent(this, "realname_auth_page_enter",
                UmengAnalytics.createEnterParams(UmengAnalytics.getEnterFrom(getIntent(), "user_info")));
        // 绑定返回按钮点击事件
        binding.ivBack.setOnClickListener(new RealNameAuthClickListener(this, 0));
        // 绑定整行点击事件
        binding.rowIdAuth.setOnClickListener(new RealNameAuthClickListener(this, 1));
        // 顶部标题
        final View heroTitle = binding.tvHeroTitle;
        // 等待视图布局完成后处理
        heroTitle.post(new MineTaskRunnable(this, heroTitle, 0));
    }

    /**
     * super runs for every result first. Only request code 3101 with resultCode -1
     * (Activity.RESULT_OK) closes the page; any other code or result leaves it open.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 接收实名认证成功的结果码
        if (requestCode == 3101 && resultCode == -1) {
            // 认证成功后关闭本页
            finish();
        }
    }
}
