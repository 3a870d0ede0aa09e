/*
 * Handles clicks on ShellActivity, with the mode set at construction: 0 closes the screen, 1
 * submits a package purchase, 2 opens the bill list, and any other value picks the custom package.
 * Purchase and bill clicks both pass through Utils.isRecentDuplicate with a 1000 ms window under
 * the same "clickView" key. The purchase reads the activity's selectedPackage and payTypes, so a
 * package must be chosen, for example by the default branch, before a submit goes through.
 */
package com.jalrerio.yuanho.ui.plp;

import android.os.Bundle;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.adapter.PackagesAdapter;
import com.jalrerio.yuanho.ui.bean.PayTypeBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;

import org.json.JSONObject;

public final class ShellClickListener implements View.OnClickListener {
    public final int mode;
    public final ShellActivity activity;

    public ShellClickListener(ShellActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                int id = ShellActivity.ID;
                activity.finish();
                break;
            }
            case 1: {
                int id = ShellActivity.ID;
                if (!Utils.isRecentDuplicate(1000, "clickView")) {
                    // The checks run in order: the agreement box must be ticked, then a package
                    // must be selected, and then the number of pay types decides the path.
                    if (!activity.binding.agreeCheckBox.isChecked()) {
                        ToastUtils.show(activity.getString(R.string.label_shell_submit_tis), 1);
                    } else if (activity.selectedPackage == null) {
                        ToastUtils.show(activity.getString(R.string.label_shell_czed), 1);
                    } else if (activity.payTypes.size() > 1) {
                        activity.payDialog = DialogUtils.showShellRechargeDialog(activity,
                                activity.payTypes, new ShellSelectionCallback(activity));
                    } else if (activity.payTypes.size() == 1) {
                        JSONObject params =
                                activity.buildPayParams(((PayTypeBean) activity.payTypes.get(0)).getId());
                        activity.recordPayType(((PayTypeBean) activity.payTypes.get(0)).getId());
                        activity.presenter.queryShellList(params);
                    } else {
                        activity.presenter.loadShellRegions();
                    }
                }
                break;
            }
            case 2: {
                int id = ShellActivity.ID;
                if (!Utils.isRecentDuplicate(1000, "clickView")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bill_type", 1);
                    IntentUtils.startActivityWithBundle(activity,
                            BillDetailsActivity.class, bundle);
                }
                break;
            }
            default: {
                activity.binding.customOption.setSelected(true);
                PackagesAdapter adapter = activity.packagesAdapter;
                // Clearing the list selection to -1 leaves the custom option as the only selected
                // choice. selectedPackage then points at customPackage before the summary is
                // redrawn.
                adapter.selectedPosition = -1;
                adapter.notifyDataSetHasChanged();
                activity.selectedPackage = activity.customPackage;
                activity.showSelectedPackage();
                break;
            }
        }
    }
}
