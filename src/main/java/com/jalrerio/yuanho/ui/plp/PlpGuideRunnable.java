/*
 * Builds, shows and winds down PlpFragment's two-step guide dialog. Type 0 is the scheduled build,
 * type 1 sets guide showing back to true, and every other type calls PlpFragment.onGuideFinished.
 * Type 0 clears guideScheduled, checks that the fragment is attached, visible, bound and has a
 * live activity, and does nothing while a guide dialog is already showing. It wires a type-1
 * runnable to the Next button and a type-2 runnable to the Done button. Afterwards the guide
 * showing flag goes back to true through that runnable, the type-1 PlpFragmentDismissListener, or
 * the failure path at the end.
 */
package com.jalrerio.yuanho.ui.plp;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.ViewClickDispatcher;
import com.jalrerio.yuanho.tx.chat.ChatActionClickListener2;
import com.jalrerio.yuanho.ui.bean.BottleConfigBean;
import com.jalrerio.yuanho.util.GuideDialogShowListener;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.UiTaskRunnable;

public final class PlpGuideRunnable implements Runnable {
    public final int type;
    public final PlpFragment fragment;

    public PlpGuideRunnable(PlpFragment plpFragment, int type) {
        this.type = type;
        this.fragment = plpFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (type) {
            case 0:
                // The flag is cleared before the checks, so a new run can be scheduled even when
                // this one stops early.
                fragment.guideScheduled = false;
                if (fragment.isAdded() && !fragment.isHidden() && fragment.guideBinding != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    Dialog dialog = fragment.guideDialog;
                    // Only one guide dialog can show at a time. A showing one makes this run a
                    // no-op.
                    if (dialog == null || !dialog.isShowing()) {
                        BottleConfigBean bottleConfig = fragment.bottleConfig;
                        int receiveCityCount;
                        int totalReceiveCount;
                        int totalReceiveVoiceCount;
                        // All three counts fall back to 0 without bottleConfig and are passed to
                        // updateGuideRemainTexts below.
                        if (bottleConfig != null) {
                            receiveCityCount = bottleConfig.getReceiveCityCount();
                            totalReceiveCount = fragment.bottleConfig.getTotalReceiveCount();
                            totalReceiveVoiceCount = fragment.bottleConfig.getTotalReceiveVoiceCount();
                        } else {
                            receiveCityCount = 0;
                            totalReceiveCount = 0;
                            totalReceiveVoiceCount = 0;
                        }
                        // Guide showing is set to false before the dialog is built. The later
                        // paths that set it back to true are the Next runnable, the dismiss
                        // listener, and the not-shown branch below.
                        fragment.setGuideShowing(false);
                        Activity activity = fragment.getActivity();
                        TextView textView = fragment.guideBinding.guideTarget;
                        // restoreRunnable goes to tvGuideNext's ChatActionClickListener2 together
                        // with both step views and 10. finishRunnable is wrapped with the dialog
                        // in a UiTaskRunnable of type 1 for tvGuideDone.
                        PlpGuideRunnable restoreRunnable = new PlpGuideRunnable(fragment, 1);
                        PlpGuideRunnable finishRunnable = new PlpGuideRunnable(fragment, 2);
                        Dialog guideDialog = new Dialog(activity, R.style.DialogTheme);
                        guideDialog.setContentView(R.layout.dialog_plp_guide);
                        // Full-screen, centered, without dimming the background
                        Window window = guideDialog.getWindow();
                        // With no window the layout keeps its defaults. When a window exists it is
                        // set to MATCH_PARENT size, centered, with dimAmount 0 so the page behind
                        // stays undimmed.
                        if (window != null) {
                            WindowManager.LayoutParams params = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
                            params.width = -1;
                            params.height = -1;
                            params.dimAmount = 0.0F;
                            window.setGravity(17);
                            window.setAttributes(params);
                        }
                        View flGuideRoot = guideDialog.findViewById(R.id.flGuideRoot);
                        View llGuideStep1 = guideDialog.findViewById(R.id.llGuideStep1);
                        View llGuideStep2 = guideDialog.findViewById(R.id.llGuideStep2);
                        View tvGuideNext = (TextView) guideDialog.findViewById(R.id.tvGuideNext);
                        View tvGuideDone = (TextView) guideDialog.findViewById(R.id.tvGuideDone);
                        DialogUtils.updateGuideRemainTexts(guideDialog, receiveCityCount, totalReceiveCount, totalReceiveVoiceCount);
                        UiTaskRunnable finishTask = new UiTaskRunnable(1, guideDialog, finishRunnable);
                        tvGuideNext.setOnClickListener(new ChatActionClickListener2(llGuideStep1, 10, llGuideStep2, restoreRunnable));
                        tvGuideDone.setOnClickListener(new ViewClickDispatcher(finishTask, 5));
                        // The show listener receives the fragment's guideTarget view, step 1 and
                        // the root layout.
                        guideDialog.setOnShowListener(new GuideDialogShowListener(textView, llGuideStep1, flGuideRoot));
                        guideDialog.setCancelable(false);
                        if (activity != null && !activity.isFinishing()) {
                            guideDialog.show();
                        }
                        // The dialog is stored even if show was skipped, so the check below can
                        // find it and undo the state.
                        fragment.guideDialog = guideDialog;
                        // The dismiss listener of type 1 clears guideDialog and sets guide showing
                        // to true only while this dialog is still the stored one.
                        guideDialog.setOnDismissListener(new PlpFragmentDismissListener(fragment, 1));
                        // When the dialog is not showing, for example because the activity was
                        // finishing, guide showing is set back to true and the reference is
                        // dropped.
                        if (!fragment.guideDialog.isShowing()) {
                            fragment.setGuideShowing(true);
                            Dialog dialog2 = fragment.guideDialog;
                            if (dialog2 != null && dialog2.isShowing()) {
                                fragment.guideDialog.dismiss();
                            }
                            fragment.guideDialog = null;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                fragment.setGuideShowing(true);
                return;
            default:
                // onGuideFinished is static and receives the fragment explicitly.
                PlpFragment.onGuideFinished(fragment);
                return;
        }
    }
}
