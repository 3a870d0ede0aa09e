/*
 * Reacts to ViewPager page changes in VerifyCardHdActivity by posting a VerifyCardTaskRunnable
 * with the page position onto the pager; applyTabStyle passes a position to the activity's
 * applyTabTextStyles.
 */
package com.jalrerio.yuanho.ui.message;

import androidx.viewpager.widget.ViewPager;

class VerifyCardPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final VerifyCardHdActivity activity;

    public VerifyCardPageChangeListener(VerifyCardHdActivity activity) {
        this.activity = activity;
    }

    /**
     * Static entry to the private applyTabStyle for code outside this class.
     */
    public static void runApplyTabStyle(VerifyCardPageChangeListener listener, int position) {
        listener.applyTabStyle(position);
    }

    @Override
    public void onPageSelected(int position) {
        // post defers the work until after this page-selection callback returns.
        activity.binding.viewPager.post(new VerifyCardTaskRunnable(position, 2, this));
    }

    private void applyTabStyle(int position) {
        activity.applyTabTextStyles(position);
    }
}
