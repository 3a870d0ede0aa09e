/*
 * Mode 0 casts to CompleteInformationActivity and any other mode casts to
 * CompleteInformationTagsActivity. Each branch logs the received pixel height and writes it into
 * the vNavBar view's layout params.
 */
package com.jalrerio.yuanho.ui.login;

import com.jalrerio.yuanho.base.BaseActivity;

import java.util.function.Consumer;

/**
 * 将通过 InsetsListener 获取的导航栏高度应用到页面底部的占位视图。
 */
public final class NavBarHeightConsumer implements Consumer<Integer> {
    public final int mode;
    /**
     * The mode must match the activity type, because each branch casts to it and a mismatch throws
     * ClassCastException.
     */
    public final BaseActivity activity;

    public NavBarHeightConsumer(BaseActivity a, int m) {
        mode = m;
        activity = a;
    }

    @Override
    public void accept(Integer h) {
        switch (mode) {
            case 0 -> {
                CompleteInformationActivity a = (CompleteInformationActivity) activity;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", h, "px");
                // h is in pixels; a null Integer would throw when it is unboxed here.
                a.binding.vNavBar.getLayoutParams().height = h;
            }
            default -> {
                CompleteInformationTagsActivity a = (CompleteInformationTagsActivity) activity;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", h, "px");
                a.binding.vNavBar.getLayoutParams().height = h;
            }
        }
    }
}
