/*
 * Closes the VIP benefits screen on code 0 and otherwise pages its view pager with smooth
 * scrolling: code 1 goes to page 0, code 2 to page 1, and any other code to page 2.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

/**
 * Click handler for VipBenefitsActivity: close button and tab switching.
 */
public final class VipBenefitsClickListener implements View.OnClickListener {

    public final int action;
    public final VipBenefitsActivity activity;

    public VipBenefitsClickListener(VipBenefitsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        VipBenefitsActivity a = activity;
        switch (action) {
            case 0:
                a.finish();
                break;
            case 1:
                a.mBinding.vpVip.setCurrentItem(0, true);
                break;
            case 2:
                a.mBinding.vpVip.setCurrentItem(1, true);
                break;
            default:
                a.mBinding.vpVip.setCurrentItem(2, true);
                break;
        }
    }
}
