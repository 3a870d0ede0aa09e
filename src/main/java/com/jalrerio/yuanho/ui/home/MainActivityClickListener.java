/*
 * Handles clicks on the main screen's tabs, dialogs and package entry, using the action number
 * fixed at construction to pick a branch. Tab branches reset the previous currentMenu, call
 * selectTab, set the new tab's pressed state and record it as currentMenu, so the next tab click
 * can reset it. Dialog branches dismiss the dialog the activity keeps in its dialog, updateDialog
 * or rechargeDialog field, so that field must already be set when the click arrives. Some branches
 * create further instances of this class, such as actions 6 and 7 for the recharge dialog.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.ui.bean.PayTypeBean;
import com.jalrerio.yuanho.ui.plp.PlpFragment;
import com.jalrerio.yuanho.util.BackgroundCheckUtils;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.NotificationUtils;
import com.jalrerio.yuanho.util.SettingNavigationUtils;

/**
 * Click handlers for {@link MainActivity}, chosen by action.
 */
public final class MainActivityClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Any value without its own case, including negative values,
     * falls through to the default first-tab branch.
     */
    private final int action;
    private final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                activity.dialog.dismiss();
                // plpEntrySource is set before performClick, so it is already in place when the
                // PLP tab's click handling runs.
                if (activity.shouldSwitchToPlp()) {
                    activity.plpEntrySource = "shortcut";
                    activity.binding.plpTab.performClick();
                }
                // The PLP fragment is looked up in slot 2 of the fragment list first. The tag
                // lookup covers the case where that slot holds another BaseFragment or null.
                BaseFragment f = (BaseFragment) activity.fragments.get(2);
                PlpFragment plpFrag;
                if (f instanceof PlpFragment) {
                    plpFrag = (PlpFragment) f;
                } else {
                    // Fall back to the fragment registered under the PLP tag
                    Fragment tagged = activity.fragmentManager.findFragmentByTag(MainActivity.FRAGMENT_TAGS[2]);
                    plpFrag = tagged instanceof PlpFragment ? (PlpFragment) tagged : null;
                }
                if (plpFrag != null) {
                    // If the fragment has a view, handleShortcut is posted to that view through
                    // UiActionRunnable action 6, so it runs later from the view's message queue
                    // rather than inside this click. If there is no view, handleShortcut is called
                    // immediately.
                    View hostView = plpFrag.getView();
                    if (hostView != null)
                        hostView.post(new UiActionRunnable(plpFrag, 6));
                    else
                        plpFrag.handleShortcut();
                }
                break;
            }
            case 1: {
                if (activity.currentMenu != null) {
                    activity.currentMenu.setNormalState();
                }
                if (activity.packagesBean != null) {
                    activity.binding.packageEntry.setVisibility(View.VISIBLE);
                }
                // The first and fourth tabs share a bottom offset of 80, while the PLP branch uses
                // 260.
                activity.setBottomOffset(80);
                activity.selectTab(3);
                // refreshPackageState receives true only when a package exists and its id is above
                // 0. A packagesBean with id 0, or no packagesBean at all, passes false.
                activity.refreshPackageState(activity.packagesBean != null && activity.packagesBean.getPackageId() > 0);
                activity.binding.fourthTab.setPressedState();
                activity.currentMenu = activity.binding.fourthTab;
                break;
            }
            case 2: {
                if (activity.currentMenu != null) {
                    activity.currentMenu.setNormalState();
                }

                activity.binding.packageEntry.setVisibility(View.GONE);
                activity.selectTab(4);
                activity.binding.packageEntry.setVisibility(View.GONE);
                activity.binding.fifthTab.setPressedState();
                activity.currentMenu = activity.binding.fifthTab;
                break;
            }
            case 3: {
                activity.binding.packageEntry.setVisibility(View.GONE);
                if (activity.packagesBean != null) {
                    // The recharge dialog is given actions 6 and 7 of this class, and both of them
                    // dismiss rechargeDialog, so the returned dialog is stored on the activity.
                    activity.rechargeDialog = DialogUtils.showRechargeEventDialog(activity, activity.packagesBean, new MainActivityClickListener(activity, 6), new MainActivityClickListener(activity, 7));
                } else {
                    // Without package data, no dialog is shown and the shell notices are loaded
                    // instead.
                    activity.payPresenter.loadShellNotices();
                }
                break;
            }
            case 4: {
                // Actions 4 and 5 are the two listeners MainActivityTaskRunnable passes to the
                // update dialog. Action 4 opens the update URL with an ACTION_VIEW intent.
                activity.updateDialog.dismiss();
                Uri uri = Uri.parse(activity.updateBean.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                break;
            }
            case 5: {
                activity.updateDialog.dismiss();
                // Update type 2 finishes the activity. Any other type keeps the activity open and
                // shows the update badge.
                if (activity.updateBean.getUpdate_type() == 2) {
                    activity.finish();
                } else {
                    activity.binding.updateBadge.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 6: {
                activity.rechargeDialog.dismiss();
                activity.refreshPackageState(true);
                // The number of loaded pay types decides what happens: two or more open a picker
                // dialog, exactly one starts payment directly with that type's id, and none
                // triggers a region load.
                if (activity.payTypes.size() > 1) {
                    activity.valueDialog = DialogUtils.showShellRechargeDialog(activity, activity.payTypes, new MainDialogCallback(activity));
                } else if (activity.payTypes.size() == 1) {
                    activity.startPay(((PayTypeBean) activity.payTypes.get(0)).getId());
                } else {
                    activity.payPresenter.loadShellRegions();
                }
                break;
            }
            case 7: {
                activity.rechargeDialog.dismiss();
                activity.refreshPackageState(true);
                break;
            }
            case 8: {
                activity.dialog.dismiss();

                // Only one settings screen opens per click, in priority order: notifications first
                // if they are disabled, then battery optimization if it is not ignored, and
                // otherwise the helper's own optimization settings.
                if (!NotificationUtils.areNotificationsEnabled(activity)) {
                    NotificationUtils.openNotificationSettings(activity);
                } else if (!BackgroundCheckUtils.isBatteryOptimizationIgnored(activity)) {
                    SettingNavigationUtils.openBatteryOptimizationSettings(activity);
                } else {
                    activity.backgroundOptimizationHelper.openOptimizationSettings();
                }
                break;
            }
            case 9: {
                if (activity.currentMenu != null) {
                    activity.currentMenu.setNormalState();
                }
                if (activity.packagesBean != null) {
                    activity.binding.packageEntry.setVisibility(View.GONE);
                }
                // The PLP tab uses a larger bottom offset of 260 and hides plpHiddenView. Unlike
                // the first and fourth tabs, it hides the package entry when a package exists.
                activity.setBottomOffset(260);
                activity.binding.plpHiddenView.setVisibility(View.GONE);
                activity.selectTab(2);
                activity.refreshPackageState(activity.packagesBean != null && activity.packagesBean.getPackageId() > 0);
                activity.binding.plpTab.setPressedState();
                activity.currentMenu = activity.binding.plpTab;
                break;
            }
            case 10: {
                if (activity.currentMenu != null) {
                    activity.currentMenu.setNormalState();
                }

                activity.binding.packageEntry.setVisibility(View.GONE);
                activity.selectTab(1);
                activity.binding.packageEntry.setVisibility(View.GONE);
                activity.binding.secondTab.setPressedState();
                activity.currentMenu = activity.binding.secondTab;
                break;
            }
            // Handles the first tab for action 0 and for every action number that has no case
            // above.
            default: {
                if (activity.currentMenu != null) {
                    activity.currentMenu.setNormalState();
                }
                if (activity.packagesBean != null) {
                    activity.binding.packageEntry.setVisibility(View.VISIBLE);
                }
                activity.setBottomOffset(80);
                activity.selectTab(0);
                activity.refreshPackageState(activity.packagesBean != null && activity.packagesBean.getPackageId() > 0);
                activity.binding.firstTab.setPressedState();
                activity.currentMenu = activity.binding.firstTab;
                break;
            }
        }
    }
}
