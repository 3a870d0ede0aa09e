/*
 * Routes a click to one of many small actions, chosen by an integer kind fixed at construction.
 * Each kind casts target and payload to the types it expects inside onClick, so a mismatched pair
 * only fails, with ClassCastException, when the view is clicked. Many kinds dismiss a dialog first
 * and then pass the same view to another listener. Kinds 15 and 18 pass it to a nested
 * ActionClickListener, so behaviours can be chained.
 */
package com.jalrerio.yuanho.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ble.ota.DispatchRunnable;
import com.jalrerio.yuanho.ui.adapter.PlpTcbAdapter;
import com.jalrerio.yuanho.ui.home.BindHelpActivity;
import com.jalrerio.yuanho.ui.home.HomeClickListener;
import com.jalrerio.yuanho.ui.home.HomeEventListener;
import com.jalrerio.yuanho.ui.home.ZbqControlClickListener;
import com.jalrerio.yuanho.ui.mine.DynamicPostActionListener;
import com.jalrerio.yuanho.ui.mine.MineCallbacks;
import com.jalrerio.yuanho.ui.mine.MyPlRefreshListener;
import com.jalrerio.yuanho.ui.mine.ProfileBgClickListener;
import com.jalrerio.yuanho.ui.plp.OnlineMatchClickListener;
import com.jalrerio.yuanho.ui.plp.PlpFragmentCallback;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 24 have their own cases; every other value,
     * negatives included, goes to the default branch.
     */
    public final int kind;
    /**
     * Its type depends on kind: an Activity, a Dialog, a listener, an adapter or a one-element
     * array, as cast in the matching case.
     */
    public final Object target;
    public final Object payload;

    public ActionClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixed to kind 2, which reads payload as the Dialog and target as the activity. Most dialog
     * kinds, such as 3 and 5, expect the Dialog in target instead.
     */
    public ActionClickListener(Dialog dialog, FragmentActivity fragmentActivity) {
        this.kind = 2;
        this.payload = dialog;
        this.target = fragmentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                // Opens the URL held in payload with an ACTION_VIEW intent; a null activity or a
                // null or empty URL does nothing.
                Activity activity = (Activity) target;
                String url = (String) payload;
                if (activity != null && !TextUtils.isEmpty(url)) {
                    try {
                        String trim = url.trim();
                        if (!trim.startsWith("http://") && !trim.startsWith("https://")) {
                            trim = "http://".concat(trim);
                        }
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(trim)));
                        return;
                    } catch (Exception e) {
                        Log.e("Utils", "openExternalBrowser failed: " + url, e);
                        return;
                    }
                }
                return;
            case 1:
                MyPlRefreshListener myPlRefreshListener = (MyPlRefreshListener) target;
                ((Dialog) payload).dismiss();
                int id = view.getId();
                if (id == R.id.tvJdMode) {
                    myPlRefreshListener.onValueSelected("classic");
                    return;
                } else if (id == R.id.tvSkMode) {
                    myPlRefreshListener.onValueSelected("voice");
                    return;
                } else if (id == R.id.tvYyyMode) {
                    myPlRefreshListener.onValueSelected("shake");
                    return;
                } else if (id == R.id.tvHyhMode) {
                    myPlRefreshListener.onValueSelected("draw");
                    return;
                } else if (id == R.id.tvYyMode) {
                    myPlRefreshListener.onValueSelected("music");
                    return;
                } else {
                    return;
                }
            case 2:
                Dialog dialog = (Dialog) payload;
                Activity activity2 = (Activity) target;
                dialog.dismiss();
                IntentUtils.startActivity(activity2, BindHelpActivity.class);
                return;
            case 3:
                // Kinds 3, 5 to 9, 13 to 15, 18 and 20 to 23 share one pattern: target is the
                // dialog, which is dismissed first, and the same clicked view is then passed to
                // the listener held in payload.
                Dialog dialog2 = (Dialog) target;
                HomeClickListener homeClickListener = (HomeClickListener) payload;
                dialog2.dismiss();
                homeClickListener.onClick(view);
                return;
            case 4:
                ((HomeEventListener) target).onValueSelected("" + ((WheelNumberPicker) payload).getValue());
                return;
            case 5:
                Dialog dialog3 = (Dialog) target;
                DynamicPostActionListener dynamicPostActionListener = (DynamicPostActionListener) payload;
                dialog3.dismiss();
                dynamicPostActionListener.onClick(view);
                return;
            case 6:
                Dialog dialog4 = (Dialog) target;
                DynamicPostActionListener dynamicPostActionListener2 = (DynamicPostActionListener) payload;
                dialog4.dismiss();
                dynamicPostActionListener2.onClick(view);
                return;
            case 7:
                Dialog dialog5 = (Dialog) target;
                DynamicPostActionListener dynamicPostActionListener3 = (DynamicPostActionListener) payload;
                dialog5.dismiss();
                dynamicPostActionListener3.onClick(view);
                return;
            case 8:
                Dialog dialog6 = (Dialog) target;
                OnlineMatchClickListener onlineMatchClickListener = (OnlineMatchClickListener) payload;
                dialog6.dismiss();
                onlineMatchClickListener.onClick(view);
                return;
            case 9:
                Dialog dialog7 = (Dialog) target;
                OnlineMatchClickListener onlineMatchClickListener2 = (OnlineMatchClickListener) payload;
                dialog7.dismiss();
                onlineMatchClickListener2.onClick(view);
                return;
            case 10:
                DialogUtils.DialogValueListener dialogValueListener = (DialogUtils.DialogValueListener) target;
                EditText editText = (EditText) payload;
                // Blank or whitespace-only input sends nothing; otherwise the trimmed text is
                // delivered. This kind never dismisses a dialog.
                if (!androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(editText)) {
                    dialogValueListener.onValueSelected(editText.getText().toString().trim());
                    return;
                }
                return;
            case 11:
                // The one-element array is state shared with whoever built the listener: each
                // click flips the stored flag and swaps the icon to match, e.g. false becomes true
                // and shows the "on" drawable.
                boolean[] checked = (boolean[]) target;
                ImageView imageView = (ImageView) payload;
                boolean wasChecked = checked[0];
                boolean nowChecked = !wasChecked;
                checked[0] = nowChecked;
                imageView.setImageResource(nowChecked ? R.drawable.ic_withdraw_rule_check_on : R.drawable.ic_withdraw_rule_check_off);
                return;
            case 12:
                MineCallbacks mineCallbacks = (MineCallbacks) target;
                AtomicInteger atomicInteger = (AtomicInteger) payload;
                // Negative values send nothing; otherwise the integer is read again and sent as a
                // string, e.g. 3 becomes "3".
                if (atomicInteger.get() >= 0) {
                    mineCallbacks.onValueSelected("" + atomicInteger.get());
                    return;
                }
                return;
            case 13:
                Dialog dialog8 = (Dialog) target;
                OnlineMatchClickListener onlineMatchClickListener3 = (OnlineMatchClickListener) payload;
                dialog8.dismiss();
                onlineMatchClickListener3.onClick(view);
                return;
            case 14:
                Dialog dialog9 = (Dialog) target;
                OnlineMatchClickListener onlineMatchClickListener4 = (OnlineMatchClickListener) payload;
                dialog9.dismiss();
                onlineMatchClickListener4.onClick(view);
                return;
            case 15:
                Dialog dialog10 = (Dialog) target;
                // Payload is another ActionClickListener, so after the dismissal, the nested
                // listener's own kind decides what happens with the same view.
                ActionClickListener actionClickListener = (ActionClickListener) payload;
                dialog10.dismiss();
                actionClickListener.onClick(view);
                return;
            case 16:
                Dialog dialog11 = (Dialog) target;
                // Dismisses only while the dialog is still showing, so repeated clicks do nothing
                // further.
                if (dialog11.isShowing()) {
                    dialog11.dismiss();
                    return;
                }
                return;
            case 17:
                PlpTcbAdapter plpTcbAdapter = (PlpTcbAdapter) target;
                PlpFragmentCallback plpFragmentCallback = (PlpFragmentCallback) payload;
                // A selected position of zero or more is sent as a string, e.g. 2 sends "2"; a
                // negative position sends nothing.
                if (plpTcbAdapter.selectedPosition >= 0) {
                    plpFragmentCallback.onValueSelected("" + plpTcbAdapter.selectedPosition);
                    return;
                }
                return;
            case 18:
                Dialog dialog12 = (Dialog) target;
                ActionClickListener actionClickListener2 = (ActionClickListener) payload;
                dialog12.dismiss();
                actionClickListener2.onClick(view);
                return;
            case 19:
                Dialog dialog13 = (Dialog) target;
                DialogUtils.DialogValueListener dialogValueListener2 = (DialogUtils.DialogValueListener) payload;
                dialog13.dismiss();
                // The static selectedPayType is read at click time, not at construction, so it
                // carries whatever DialogUtils last stored there.
                dialogValueListener2.onValueSelected(String.valueOf(DialogUtils.selectedPayType));
                return;
            case 20:
                Dialog dialog14 = (Dialog) target;
                ProfileBgClickListener profileBgClickListener = (ProfileBgClickListener) payload;
                dialog14.dismiss();
                profileBgClickListener.onClick(view);
                return;
            case 21:
                Dialog dialog15 = (Dialog) target;
                ProfileBgClickListener profileBgClickListener2 = (ProfileBgClickListener) payload;
                dialog15.dismiss();
                profileBgClickListener2.onClick(view);
                return;
            case 22:
                Dialog dialog16 = (Dialog) target;
                ZbqControlClickListener zbqControlClickListener = (ZbqControlClickListener) payload;
                dialog16.dismiss();
                zbqControlClickListener.onClick(view);
                return;
            case 23:
                Dialog dialog17 = (Dialog) target;
                ZbqControlClickListener zbqControlClickListener2 = (ZbqControlClickListener) payload;
                dialog17.dismiss();
                zbqControlClickListener2.onClick(view);
                return;
            case 24:
                Activity activity3 = (Activity) target;
                BackgroundOptimizationHelper backgroundOptimizationHelper = (BackgroundOptimizationHelper) payload;
                // While the app is not exempt from battery optimization, the system battery
                // optimization settings open; once it is exempt, the helper's
                // openOptimizationSettings is called instead.
                if (!BackgroundCheckUtils.isBatteryOptimizationIgnored(activity3)) {
                    SettingNavigationUtils.openBatteryOptimizationSettings(activity3);
                    return;
                } else {
                    backgroundOptimizationHelper.openOptimizationSettings();
                    return;
                }
            default:
                // The dialog sits in a one-element array so it can be stored after this listener
                // is created. A null or hidden dialog is skipped, and the runnable runs in every
                // case.
                Dialog[] dialogArray = (Dialog[]) target;
                DispatchRunnable dispatchRunnable = (DispatchRunnable) payload;
                Dialog dialog18 = dialogArray[0];
                if (dialog18 != null && dialog18.isShowing()) {
                    dialogArray[0].dismiss();
                }
                dispatchRunnable.run();
                return;
        }
    }
}
