/*
 * Routes the clicks of many PlpFragment views and dialog buttons through one listener, with type
 * choosing the action. Cases that start from the page return early while fragment.isProcessing()
 * is true. Cases that start from a dialog dismiss fragment.dialog or payDialog first, then
 * navigate, log an analytics event or start a payment. Shared state lives on the fragment: dialog,
 * payDialog, selectDialog, payTypes, shopItems, bottleConfig and shellPresenter. When needed data
 * is missing, several cases ask shellPresenter to load it instead of acting, and the user has to
 * tap again.
 */
package com.jalrerio.yuanho.ui.plp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.adapter.PlpTcbAdapter;
import com.jalrerio.yuanho.ui.bean.BottleConfigBean;
import com.jalrerio.yuanho.ui.bean.PayTypeBean;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.mine.BindEmailOrPhoneActivity;
import com.jalrerio.yuanho.util.ActionClickListener;
import com.jalrerio.yuanho.util.DialogDismissListener;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.MyGridView;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;

import java.util.HashMap;

public final class PlpFragmentClickListener implements View.OnClickListener {
    public final int type;
    public final PlpFragment fragment;

    public PlpFragmentClickListener(PlpFragment plpFragment, int type) {
        this.type = type;
        this.fragment = plpFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both fields are copied to locals, and the switch reads nothing else from the listener.
        int type = this.type;
        PlpFragment plpFragment = this.fragment;
        switch (type) {
            case 0:
                // While isProcessing() is true the tap does nothing. The same guard recurs in
                // every case that starts from the page rather than from an open dialog.
                if (plpFragment.isProcessing()) {
                    return;
                }
                IntentUtils.startActivity(plpFragment.getActivity(), OnlineMatchActivity.class);
                return;
            case 1:
                if (plpFragment.isProcessing()) {
                    return;
                }
                IntentUtils.startActivity(plpFragment.getActivity(), PlpYyActivity.class);
                return;
            case 2:
                plpFragment.dialog.dismiss();
                // When MainActivity.instance is null the tab switch is skipped, but
                // BindEmailOrPhoneActivity still opens with type 1.
                MainActivity mainActivity = MainActivity.instance;
                if (mainActivity != null) {
                    // plpEntrySource is set before performClick, so it is already "shortcut" when
                    // the fifth tab's click runs.
                    mainActivity.plpEntrySource = "shortcut";
                    mainActivity.binding.fifthTab.performClick();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                IntentUtils.startActivityWithBundle(plpFragment.getActivity(), BindEmailOrPhoneActivity.class, bundle);
                return;
            case 3:
                // This case is the same as case 2 without opening the bind screen.
                plpFragment.dialog.dismiss();
                MainActivity mainActivity2 = MainActivity.instance;
                if (mainActivity2 != null) {
                    mainActivity2.plpEntrySource = "shortcut";
                    mainActivity2.binding.fifthTab.performClick();
                    return;
                }
                return;
            case 4:
                // payDialog is closed before the pay type count is checked, so it closes in all
                // three outcomes below.
                plpFragment.payDialog.dismiss();
                // payTypes must be non-null here because size() is called directly. With more than
                // one pay type the chooser is stored in selectDialog so later dismiss actions reach
                // it. With exactly one, pay goes straight through with its id. With none, only the
                // region load starts.
                if (plpFragment.payTypes.size() > 1) {
                    // PlpFragmentCallback of type 1 receives the choice made in the recharge
                    // dialog.
                    plpFragment.selectDialog = DialogUtils.showShellRechargeDialog(plpFragment.getActivity(), plpFragment.payTypes, new PlpFragmentCallback(plpFragment, 1));
                    return;
                } else if (plpFragment.payTypes.size() == 1) {
                    plpFragment.pay(((PayTypeBean) plpFragment.payTypes.get(0)).getId());
                    return;
                } else {
                    plpFragment.shellPresenter.loadShellRegions();
                    return;
                }
            case 5:
                // This case only closes payDialog, with no event logged.
                plpFragment.payDialog.dismiss();
                return;
            case 6:
                plpFragment.dialog.dismiss();
                // Cases 6, 8 and 9 run identical steps: they close the dialog, log
                // plp_goto_recharge with source plp_insufficient, and open ShellActivity.
                HashMap hashMap = new HashMap();
                hashMap.put("source", "plp_insufficient");
                UmengAnalytics.trackEvent(plpFragment.requireContext(), "plp_goto_recharge", hashMap);
                IntentUtils.startActivity(plpFragment.getActivity(), ShellActivity.class);
                return;
            case 7:
                // This case leaves the current dialog open and hands off to showRechargeHint.
                plpFragment.showRechargeHint();
                return;
            case 8:
                plpFragment.dialog.dismiss();
                HashMap hashMap2 = new HashMap();
                hashMap2.put("source", "plp_insufficient");
                UmengAnalytics.trackEvent(plpFragment.requireContext(), "plp_goto_recharge", hashMap2);
                IntentUtils.startActivity(plpFragment.getActivity(), ShellActivity.class);
                return;
            case 9:
                plpFragment.dialog.dismiss();
                HashMap hashMap3 = new HashMap();
                hashMap3.put("source", "plp_insufficient");
                UmengAnalytics.trackEvent(plpFragment.requireContext(), "plp_goto_recharge", hashMap3);
                IntentUtils.startActivity(plpFragment.getActivity(), ShellActivity.class);
                return;
            case 10:
                plpFragment.dialog.dismiss();
                // The dialog is closed before the system location source settings screen is opened
                // by its action string.
                plpFragment.requireActivity().startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
            case 11:
                plpFragment.dialog.dismiss();
                return;
            case 12:
                if (plpFragment.isProcessing()) {
                    return;
                }
                IntentUtils.startActivity(plpFragment.getActivity(), PlpYyActivity.class);
                return;
            case 13:
                plpFragment.dialog.dismiss();
                HashMap hashMap4 = new HashMap();
                // This case matches the recharge cases above except that the source is plp_throw.
                hashMap4.put("source", "plp_throw");
                UmengAnalytics.trackEvent(plpFragment.requireContext(), "plp_goto_recharge", hashMap4);
                IntentUtils.startActivity(plpFragment.getActivity(), ShellActivity.class);
                return;
            case 14:
                if (plpFragment.isProcessing()) {
                    return;
                }
                // plp_catch_click is logged before the config and duplicate checks, so it counts
                // taps that end up only loading config or being dropped.
                UmengAnalytics.trackEvent(plpFragment.requireContext(), "plp_catch_click", null);
                // Without bottleConfig the tap only starts loadShellConfig. Catching needs a later
                // tap once config has arrived.
                if (plpFragment.bottleConfig == null) {
                    plpFragment.shellPresenter.loadShellConfig();
                    return;
                } else if (Utils.isRecentDuplicate(1000, "rlLao")) {
                    return;
                } else {
                    // Catch right away when all saved filters are valid, otherwise ask for them first
                    String sexKey = plpFragment.getPlpPref("plpSex");
                    String plpPref = plpFragment.getPlpPref("plpAreaMode");
                    String plpPref2 = plpFragment.getPlpPref("plpBottleType");
                    if (PreferencesUtils.hasKey(sexKey) && PreferencesUtils.hasKey(plpPref) && PreferencesUtils.hasKey(plpPref2)) {
                        int sex = PreferencesUtils.getInt(sexKey, -1);
                        int areaMode = PreferencesUtils.getInt(plpPref, -1);
                        int bottleType = PreferencesUtils.getInt(plpPref2, -1);
                        // Each saved value must lie in its range: sex 0 to 2, areaMode 0 to 1,
                        // bottleType 0 to 1. The default -1 fails, so a stored sex of 3 or a
                        // missing key falls through to the dialog.
                        if (sex >= 0 && sex <= 2 && areaMode >= 0 && areaMode <= 1 && bottleType >= 0 && bottleType <= 1) {
                            // prepareCatch runs before launchCatch.
                            plpFragment.prepareCatch();
                            plpFragment.launchCatch();
                            return;
                        }
                    }
                    // The catch dialog opens with true here. Case 19 opens it with false.
                    plpFragment.showCatchDialog(true);
                    return;
                }
            case 15:
                if (plpFragment.isProcessing()) {
                    return;
                }
                // ShellMarketActivity receives the enter bundle built for "plp_page".
                IntentUtils.startActivityWithBundle(plpFragment.getActivity(), ShellMarketActivity.class, UmengAnalytics.createEnterBundle("plp_page"));
                return;
            case 16:
                if (plpFragment.isProcessing()) {
                    return;
                }
                plpFragment.showThrowDialog();
                return;
            case 17:
                if (plpFragment.isProcessing()) {
                    return;
                }
                // The event is logged before the duplicate check, so repeated taps within the
                // window are still counted.
                UmengAnalytics.trackEvent(plpFragment.requireContext(), "special_value_package_click", null);
                if (Utils.isRecentDuplicate(1000, "showPlpTcb")) {
                    return;
                }
                // Without shop items only loadShellBanner starts and no dialog is shown.
                if (plpFragment.shopItems == null || plpFragment.shopItems.isEmpty()) {
                    plpFragment.shellPresenter.loadShellBanner();
                    return;
                }
                // Empty payTypes start loadShellRegions but do not stop the dialog from opening,
                // so the regions can arrive while it is on screen.
                if (plpFragment.payTypes == null || plpFragment.payTypes.isEmpty()) {
                    plpFragment.shellPresenter.loadShellRegions();
                }
                FragmentActivity activity = plpFragment.getActivity();
                BottleConfigBean bottleConfig = plpFragment.bottleConfig;
                Dialog tcbDialog = new Dialog(activity, R.style.DialogTheme);
                tcbDialog.setContentView(R.layout.dialog_plp_tcb);
                // Full-screen, bottom-aligned dialog window
                Window window = tcbDialog.getWindow();
                WindowManager.LayoutParams params = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
                // -1 is MATCH_PARENT for both sizes, applied to the params returned by
                // padDecorView after zero padding.
                params.width = -1;
                params.height = -1;
                window.setGravity(80);
                window.setAttributes(params);
                AbsListView gridView = (MyGridView) tcbDialog.findViewById(R.id.myGridView);
                View tvCancel = (TextView) tcbDialog.findViewById(R.id.tvCancel);
                View tvBuy = (TextView) tcbDialog.findViewById(R.id.tvBuy);
                TextView tvLaoCount = (TextView) tcbDialog.findViewById(R.id.tvLaoCount);
                TextView tvRenCount = (TextView) tcbDialog.findViewById(R.id.tvRenCount);
                TextView tvTcCount = (TextView) tcbDialog.findViewById(R.id.tvTcCount);
                TextView tvYyLaoCount = (TextView) tcbDialog.findViewById(R.id.tvYyLaoCount);
                TextView tvYyRengCount = (TextView) tcbDialog.findViewById(R.id.tvYyRengCount);
                // The adapter lists shopItems with selectedPosition reset to -1. tvBuy's
                // ActionClickListener gets this adapter and a PlpFragmentCallback of type 2, so a
                // buy tap acts on whatever the adapter holds at that moment.
                PlpTcbAdapter adapter = new PlpTcbAdapter(activity, plpFragment.shopItems, R.layout.item_plp_tcb);
                adapter.selectedPosition = -1;
                tvBuy.setOnClickListener(new ActionClickListener(17, adapter, new PlpFragmentCallback(plpFragment, 2)));
                adapter.itemSelectHolder = new androidx.camera.core.impl.ItemSelectHolder(adapter, 7);
                gridView.setAdapter(adapter);
                // ColorDrawable(0) is fully transparent, which hides the grid's default selection
                // highlight.
                gridView.setSelector(new ColorDrawable(0));
                // Each of the five counts falls back to 0 when bottleConfig is null, and all use
                // the label_plp_count_times format.
                tvLaoCount.setText(activity.getString(R.string.label_plp_count_times,
                        Integer.valueOf(bottleConfig == null ? 0 : bottleConfig.getTotalReceiveCount())));
                tvRenCount.setText(activity.getString(R.string.label_plp_count_times,
                        Integer.valueOf(bottleConfig == null ? 0 : bottleConfig.getTotalSendCount())));
                tvTcCount.setText(activity.getString(R.string.label_plp_count_times,
                        Integer.valueOf(bottleConfig == null ? 0 : bottleConfig.getReceiveCityCount())));
                tvYyLaoCount.setText(activity.getString(R.string.label_plp_count_times,
                        Integer.valueOf(bottleConfig == null ? 0 : bottleConfig.getTotalReceiveVoiceCount())));
                tvYyRengCount.setText(activity.getString(R.string.label_plp_count_times,
                        Integer.valueOf(bottleConfig == null ? 0 : bottleConfig.getTotalSendVoiceCount())));
                tvCancel.setOnClickListener(new DialogDismissListener(tcbDialog, 0));
                // Back and outside taps cannot close the sheet, so tvCancel and the buy flow are
                // the only ways out.
                tcbDialog.setCancelable(false);
                // Showing is skipped if the activity is finishing, but the dialog is still stored
                // in fragment.dialog below, so later dismiss calls target it.
                if (!activity.isFinishing()) {
                    tcbDialog.show();
                }
                plpFragment.dialog = tcbDialog;
                return;
            case 18:
                if (plpFragment.isProcessing()) {
                    return;
                }
                // This case is guarded by isProcessing and then opens the guide through showGuide.
                plpFragment.showGuide();
                return;
            case 19:
                if (plpFragment.isProcessing()) {
                    return;
                }
                // This case opens the catch dialog with false, unlike the true passed from case
                // 14.
                plpFragment.showCatchDialog(false);
                return;
            default:
                if (plpFragment.isProcessing()) {
                    return;
                }
                // Every type above 19 reaches this default and opens PlpFhGsActivity.
                IntentUtils.startActivity(plpFragment.getActivity(), PlpFhGsActivity.class);
                return;
        }
    }
}
