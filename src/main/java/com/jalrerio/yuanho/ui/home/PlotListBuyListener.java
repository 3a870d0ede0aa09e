/*
 * Dialog button handler for the plot list's purchase flow, reached through
 * PlotListItemClickListener. Action 0 closes the dialog and, if a stored user exists, buys the
 * selected plot when the balance covers its price. Otherwise it shows the showPlpCzTipDialog
 * prompt, whose button reuses this class with action 1. Any other action closes the dialog and
 * opens ShellActivity.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlotListBuyListener implements View.OnClickListener {

    public final int action;
    public final PlotListItemClickListener owner;

    public PlotListBuyListener(PlotListItemClickListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                PlotListActivity activity = owner.activity;
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                UserBean userBean = (UserBean) PreferencesUtils.getObject(UserBean.class);
                // With no stored user, the purchase stops silently once the dialog has closed.
                if (userBean == null) {
                    return;
                }
                // Equal balance and price is enough; for example, 20 against 20 buys.
                if (userBean.getTotalBalance() >= activity.selectedPlot.getPrice()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Only the selected plot's id is sent.
                        jsonObject.put("id", activity.selectedPlot.getId());
                    } catch (JSONException e) {
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                    activity.presenter.buyPlot(jsonObject);
                } else {
                    // The prompt replaces activity.dialog, so the action 1 click can dismiss it.
                    activity.dialog = DialogUtils.showPlpCzTipDialog(activity, new PlotListBuyListener(owner, 1));
                }
                break;
            }
            default: {
                PlotListActivity activity = owner.activity;
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                IntentUtils.startActivity(activity, ShellActivity.class);
                break;
            }
        }
    }
}
