/*
 * Keeps the bottom spacer of eleven screens sized to the navigation bar: the creating activity
 * passes itself and an action code, and accept() picks the concrete activity class from that code.
 * Each branch then logs the pixel height and writes it into that activity's
 * binding.mainNavigationBarPadding layout params. ShellMarketActivity registers it with action 10
 * through BaseActivity.getNavBarHeightByInsetsListener.
 */
package com.jalrerio.yuanho.ui.plp;

import com.jalrerio.yuanho.base.BaseActivity;

import java.util.function.Consumer;

// Applies the navigation bar height reported by the insets listener to each activity's padding view.
public final class ActivityInsetsListener implements Consumer {
    /**
     * Selects the concrete activity type in accept(). Codes 0 to 9 map to the numbered cases, and
     * any other value, such as the 10 that ShellMarketActivity passes, falls to the default
     * branch.
     */
    public final int action;
    /**
     * Held as the base type and cast in accept(). If the action code does not match the activity's
     * real class, the cast throws ClassCastException.
     */
    public final BaseActivity activity;

    public ActivityInsetsListener(BaseActivity activity,int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // Every branch runs the same three steps on a different type: cast, log the height with a
        // px suffix, and store it in the padding view's LayoutParams.height. The params object is
        // changed in place without a setLayoutParams call, so the new height takes effect on the
        // view's next layout pass.
        switch (action) {
            case 0: {
                BillDetailsActivity billDetailsActivity = (BillDetailsActivity) activity;
                // The consumer's argument must be an Integer pixel height. Another type throws
                // ClassCastException. A null is unboxed when it is assigned to the int height
                // field and throws NullPointerException there.
                Integer height = (Integer) o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", height, "px");
                // For example, an argument of 126 makes the padding view 126 px tall.
                billDetailsActivity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
                break;
            }
            case 1: {
                GoodsDhActivity goodsDhActivity = (GoodsDhActivity) activity;
                Integer height = (Integer) o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", height, "px");
                goodsDhActivity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
                break;
            }
            case 2: {
                GoodsOrderActivity goodsOrderActivity = (GoodsOrderActivity) activity;
                Integer height = (Integer) o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", height, "px");
                goodsOrderActivity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
                break;
            }
            case 3: {
                OnlineMatchActivity onlineMatchActivity = (OnlineMatchActivity) activity;
                Integer height = (Integer) o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", height, "px");
                onlineMatchActivity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
                break;
            }
            case 4: {
                PhoneHfActivity phoneHfActivity = (PhoneHfActivity) activity;
                Integer height = (Integer) o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", height, "px");
                phoneHfActivity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
                break;
            }
            case 5: {
                PlpFhGsActivity plpFhGsActivity = (PlpFhGsActivity) activity;
                Integer height = (Integer) o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", height, "px");
                plpFhGsActivity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
                break;
            }
            case 6: {
                PlpMsgActivity plpMsgActivity = (PlpMsgActivity) activity;
                Integer height = (Integer) o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", height, "px");
                plpMsgActivity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
                break;
            }
            case 7: {
                PlpYyActivity plpYyActivity = (PlpYyActivity) activity;
                Integer height = (Integer) o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", height, "px");
                plpYyActivity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
                break;
            }
            case 8: {
                ReportUserActivity reportUserActivity = (ReportUserActivity) activity;
                Integer height = (Integer) o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", height, "px");
                reportUserActivity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
                break;
            }
            case 9: {
                ShellActivity shellActivity = (ShellActivity) activity;
                Integer height = (Integer) o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", height, "px");
                shellActivity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
                break;
            }
            // Reached for action 10 and for any other value outside 0 to 9, so every such code
            // must come with a ShellMarketActivity.
            default: {
                ShellMarketActivity shellMarketActivity = (ShellMarketActivity) activity;
                Integer height = (Integer) o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", height, "px");
                shellMarketActivity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
                break;
            }
        }

    }

}
