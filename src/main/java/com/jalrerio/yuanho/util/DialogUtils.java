/*
 * Builds and shows the app's modal dialogs: each static show method creates a Dialog with
 * DialogTheme, sets a layout, adjusts the window's size, gravity, dim and background, binds texts
 * and click handlers, and calls show() only after a finishing or liveness check on the host.
 * Choices made inside a dialog live in one-element arrays, AtomicIntegers or a few static fields,
 * which lambdas and listener objects capture. Results go back through the callback interfaces
 * declared here or through plain OnClickListeners supplied by the caller. Shared helpers such as
 * applyBottomSheetStyle, updateSortOptionState, updateFilterChipState, updateRemainCountText and
 * isContextAlive are used by the show methods and are public for other callers. Most show methods
 * return the Dialog, shown or not, so the caller can dismiss it later; showVerifyCallGiftDialog
 * and showBottleFilterDialog can return null instead.
 */
package com.jalrerio.yuanho.util;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.tx.chat.ChatActionClickListener2;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.HolderClickListener;
import com.jalrerio.yuanho.ui.adapter.HeadAdapter;
import com.jalrerio.yuanho.ui.adapter.PageGridAdapter;
import com.jalrerio.yuanho.ui.bean.BottleConfigBean;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.PackagesBean;
import com.jalrerio.yuanho.ui.bean.PayTypeBean;
import com.jalrerio.yuanho.ui.bean.PlotBean;
import com.jalrerio.yuanho.ui.bean.UpdateBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;
import com.jalrerio.yuanho.ui.home.PlotDetailBuyListener;
import com.jalrerio.yuanho.ui.login.WebViewActivity;
import com.jalrerio.yuanho.ui.login.WelcomeActivity;
import com.jalrerio.yuanho.ui.login.WelcomeDialogListener;
import com.jalrerio.yuanho.ui.mine.PearlWithdrawActivity;
import com.jalrerio.yuanho.ui.mine.PearlWithdrawClickListener;
import com.jalrerio.yuanho.ui.plp.DialogClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every member is static. The public static fields are process-wide, so a value written by one
 * dialog is still there when the next dialog opens, unless a show method resets it.
 */
public class DialogUtils {

    /**
     * Pay method picked in showShellRechargeDialog: 1 for the row shown for pay type id 1 and 2
     * for the row shown for id 2. The dialog sets it to 1 on open only when the id-1 row is
     * visible. If only the id-2 row is shown, the value from an earlier opening stays until the
     * user taps a row.
     */
    public static int selectedPayType = 0;
    /**
     * The head picked in showSelectHeadDialog; -1 while none is picked.
     */
    public static int pendingIntC = -1;
    /**
     * The AI package picked in the package dialog; -1 while none is picked.
     */
    public static int pendingIntB = -1;
    public static int selectedIndex;
    public static int selectedValue;

    /**
     * Single-string result callback. showPublishVisibilityDialog, showSelectHeadDialog,
     * showInputDialog, showShellRechargeDialog, showGiftPanelDialog, showGiftGridDialog and
     * showBirthdayPickerDialog hand it to their confirm or choice listeners, which produce the
     * string.
     */
    public interface DialogValueListener {
        void onValueSelected(String value);
    }


    /**
     * 展示描绘提示弹窗
     *
     * @param activity activity
     */
    public static Dialog showZpTipDialog(FragmentActivity activity) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_plp_zp_tip);
        Window window = dialog.getWindow();
        // The params returned here are edited and written back at setAttributes. MATCH_PARENT
        // width, WRAP_CONTENT height and TOP gravity pin a full-width strip to the top of the
        // screen.
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.TOP);
        window.setAttributes(lp);

        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        // Cancel starts disabled so the tip can't be closed until the countdown ends.
        // setCancelable(false) below also blocks back presses and outside taps, so the enabled
        // button becomes the only way out.
        tvCancel.setEnabled(false);
        // A named local class; DialogUtils's other callbacks are the top-level span, timer and
        // listener classes beside this file.
        class ZpTipCountDown extends CountDownTimer {
            ZpTipCountDown() {
                // Five seconds in total, with a tick about every second.
                super(5000, 1000);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so the +1 turns the remaining time into a
                // whole-second count. For example, a first tick with 4990 ms left gives 4990 /
                // 1000 = 4, plus 1 = 5. The label therefore reads 5, 4, 3, 2, 1 rather than
                // starting at 4.
                int countdown = (int) (millisUntilFinished / 1000) + 1;
                tvCancel.setText(activity.getResources().getString(R.string.label_recharge_dialog_countdown, countdown));
            }

            @Override
            public void onFinish() {
                // onFinish is the only place the button is re-enabled and its text changes to the
                // plain acknowledge label.
                tvCancel.setEnabled(true);
                tvCancel.setText(activity.getResources().getString(R.string.label_know));
            }
        }
        CountDownTimer countDownTimer = new ZpTipCountDown();
        // The timer starts when the dialog is shown, not when it is built, so the five seconds
        // match what the user sees. When show() is skipped for a finishing activity, the listener
        // never fires and the timer never starts.
        dialog.setOnShowListener(dialogInterface -> countDownTimer.start());
        String zp_rjm = activity.getString(R.string.label_plp_zp_rjm);
        String zp_lj = activity.getString(R.string.label_plp_zp_lj);
        String zp_rj = activity.getString(R.string.label_plp_zp_rj);
        String zp_qq = activity.getString(R.string.label_plp_zp_qq);
        String zp_hb = activity.getString(R.string.label_plp_zp_hb);
        String zp_ycfw = activity.getString(R.string.label_plp_zp_ycfw);
        // The six phrases fill the label_plp_zp_msg template in this order. Each phrase is then
        // found again in the formatted text and colored red.
        String formatString = String.format(activity.getString(R.string.label_plp_zp_msg), zp_rjm, zp_lj, zp_rj, zp_qq, zp_hb, zp_ycfw);
        SpannableString s = new SpannableString(formatString);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // indexOf returns the first match, so if a phrase also occurs earlier in the template, the
        // red span lands on that earlier copy. Each phrase must occur in the formatted text: a -1
        // index would give setSpan a negative start, and setSpan throws for that.
        int bindex = formatString.indexOf(zp_lj);
        int length = zp_lj.length();
        s.setSpan(span, bindex, bindex + length, SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.RED);
        int bindex2 = formatString.indexOf(zp_rj);
        int length2 = zp_rj.length();
        s.setSpan(span2, bindex2, bindex2 + length2, SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.RED);
        int bindex3 = formatString.indexOf(zp_rjm);
        int length3 = zp_rjm.length();
        s.setSpan(span3, bindex3, bindex3 + length3, SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span4 = new ForegroundColorSpan(Color.RED);
        int bindex4 = formatString.indexOf(zp_qq);
        int length4 = zp_qq.length();
        s.setSpan(span4, bindex4, bindex4 + length4, SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span5 = new ForegroundColorSpan(Color.RED);
        int bindex5 = formatString.indexOf(zp_hb);
        int length5 = zp_hb.length();
        s.setSpan(span5, bindex5, bindex5 + length5, SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span6 = new ForegroundColorSpan(Color.RED);
        int bindex6 = formatString.indexOf(zp_ycfw);
        int length6 = zp_ycfw.length();
        // All six spans are separate ForegroundColorSpan objects. One span object can mark only
        // one range of a Spannable, so sharing a single instance would leave just the last range
        // red.
        s.setSpan(span6, bindex6, bindex6 + length6, SPAN_EXCLUSIVE_EXCLUSIVE);

        tvMsg.setText(s);

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(false);
        // show() is skipped for a finishing activity, but the dialog is still returned. A caller
        // may therefore hold a dialog that never appeared.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 发布可见性选项
     *
     * @param activity  activity
     * @param selection 默认选项
     * @param listener  选择监听
     */
    public static Dialog showPublishVisibilityDialog(Activity activity, int selection, DialogValueListener listener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_publish_visibility);
        // Bottom-sheet styling with 60% dim. It is applied after setContentView so the window
        // already has its content when its attributes change.
        applyBottomSheetStyle(dialog, 0.6f);
        ImageView ivCheckAll = dialog.findViewById(R.id.ivCheckAll);
        ImageView ivCheckMutual = dialog.findViewById(R.id.ivCheckMutual);
        ImageView ivCheckSelf = dialog.findViewById(R.id.ivCheckSelf);
        View llVisibilityAll = dialog.findViewById(R.id.llVisibilityAll);
        View llVisibilityMutual = dialog.findViewById(R.id.llVisibilityMutual);
        View llVisibilitySelf = dialog.findViewById(R.id.llVisibilitySelf);
        // A one-element array so that the check updater and all three row listeners read and write
        // the same current choice. It starts at the caller's selection.
        int[] selectedType = {selection};
        androidx.camera.core.processing.ChoiceCheckUpdater updateSelect =
                new androidx.camera.core.processing.ChoiceCheckUpdater(ivCheckAll, selectedType, ivCheckMutual, ivCheckSelf, 5);
        // Runs once before any tap so the check marks show the caller's starting selection.
        updateSelect.run();
        // Each row listener gets its own index (0, 1 or 2) together with the shared array, the
        // updater, the result listener and the dialog.
        llVisibilityAll.setOnClickListener(new ChoiceClickListener(selectedType, updateSelect, listener, dialog, 0));
        llVisibilityMutual.setOnClickListener(new ChoiceClickListener(selectedType, updateSelect, listener, dialog, 1));
        llVisibilitySelf.setOnClickListener(new ChoiceClickListener(selectedType, updateSelect, listener, dialog, 2));
        dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 对方资料dialog
     *
     * @param activity           activity
     * @param markTxt            备注文案
     * @param blockTxt           拉黑文案
     * @param remarkClickListener 备注绑定事件
     * @param blockClickListener  拉黑绑定事件
     */
    public static Dialog showSelectDialog(Activity activity, String markTxt, String blockTxt, View.OnClickListener remarkClickListener, View.OnClickListener blockClickListener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_select);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        TextView tvRemark = dialog.findViewById(R.id.tvRemark);
        TextView tvDeleteFriend = dialog.findViewById(R.id.tvDeleteFriend);
        TextView tvQx = dialog.findViewById(R.id.tvQx);

        tvRemark.setText(markTxt);
        tvDeleteFriend.setText(blockTxt);

        // The caller's listeners are bound as-is: this method adds no dismiss to the remark and
        // block taps. Only tvQx closes the dialog here, and setCancelable(false) blocks back
        // presses and outside taps.
        tvRemark.setOnClickListener(remarkClickListener);

        tvDeleteFriend.setOnClickListener(blockClickListener);
        dialog.setCancelable(false);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        // Bound after show(), which still works because clicks are delivered on the main thread
        // only after this method returns.
        tvQx.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }


    /**
     * 选择头像
     *
     * @param activity     activity
     * @param sysBeans     头像列表
     * @param clickListener 添加头像
     * @param listener     回调监听
     */
    public static Dialog showSelectHeadDialog(Activity activity, ArrayList sysBeans, View.OnClickListener clickListener, DialogValueListener listener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_select_head); //设置你的布局
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        TextView btnConfirm = dialog.findViewById(R.id.btnConfirm);
        TextView tvAddHead = dialog.findViewById(R.id.tvAddHead);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        MyGridView myGridView = dialog.findViewById(R.id.myGvHead);

        HeadAdapter headAdapter = new HeadAdapter(activity, sysBeans, R.layout.item_head);
        // The adapter's highlight and the static pendingIntC are both cleared on every opening, so
        // a head picked in an earlier dialog is not carried into this one.
        headAdapter.selectedPosition = -1;
        pendingIntC = -1;
        headAdapter.activity = activity;
        // A pick stores its index in pendingIntC, which the confirm button reads.
        headAdapter.selectListener = new HandlerScrollListener(sysBeans, headAdapter);
        myGridView.setAdapter(headAdapter);
        //确定
        btnConfirm.setOnClickListener(new ChatActionClickListener2(listener, 11, sysBeans, activity));

        tvAddHead.setOnClickListener(clickListener);

        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        ivClose.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }


    /**
     * plp充值
     */
    public static Dialog showPlpCzTipDialog(Activity activity, android.view.View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_plp_cz_tip);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);


        // The confirm listener is the caller's and this method adds no dismiss to it. Back presses
        // and outside taps still close the dialog because it is cancelable.
        tvConfirm.setOnClickListener(listener);
        dialog.setCancelable(true);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * 启动app隐私弹窗
     */
    public static Dialog showStartAppPrivacyDialog(WelcomeActivity activity, WelcomeDialogListener confirmListener, WelcomeDialogListener cancelListener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_common);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);

        tvTitle.setText(activity.getString(R.string.label_start_app_ys_title));

        tvConfirm.setText(activity.getString(R.string.label_ty));
        tvCancel.setText(activity.getString(R.string.label_start_app_ys_bty));
        // Left gravity so the long, multi-line privacy text reads as a paragraph inside the shared
        // dialog_common layout.
        tvMsg.setGravity(Gravity.LEFT);

        String temp = activity.getResources().getString(R.string.label_start_app_ys_desc);
        String userAgreement = activity.getString(R.string.label_user_xy);
        String privacyPolicy = activity.getString(R.string.label_ys_zc);
        // The template takes the user agreement name first and the privacy policy name second.
        // Those two names are then located in the formatted text to place the clickable spans.
        String strMsg = String.format(temp,userAgreement,privacyPolicy);
        SpannableString spannableString = new SpannableString(strMsg);

        // 设置不同的文本内容和对应的点击事件标识
        int startIndex1 = strMsg.indexOf(userAgreement);
        int endIndex1 = startIndex1 + userAgreement.length();
        // The policy name is searched from the end, the agreement name from the start. If either
        // name also appears in the surrounding text, the links land on the first agreement match
        // and the last policy match.
        int startIndex2 = strMsg.lastIndexOf(privacyPolicy);
        int endIndex2 = startIndex2 + privacyPolicy.length();

        ClickableSpan clickableSpan1 = new WelcomeUserAgreementClickSpan(activity);

        ClickableSpan clickableSpan2 = new WelcomePrivacyPolicyClickSpan(activity);

        spannableString.setSpan(clickableSpan1, startIndex1, endIndex1, SPAN_EXCLUSIVE_EXCLUSIVE); // 第一个文本内容的点击事件
        spannableString.setSpan(clickableSpan2, startIndex2, endIndex2, SPAN_EXCLUSIVE_EXCLUSIVE); // 第二个文本内容的点击事件

        tvCancel.setOnClickListener(cancelListener);
        // Without LinkMovementMethod the two ClickableSpans would be drawn but taps on them would
        // never reach onClick.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setText(spannableString);
        tvConfirm.setOnClickListener(confirmListener);
        // Not cancelable: the user has to press agree or disagree, and both are handled by the
        // caller's WelcomeDialogListener objects, which are also responsible for dismissing.
        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 用户协议弹窗
     *
     * @param context          context
     * @param confirmListener  确定事件
     */
    public static Dialog showUserAgreementDialog(Context context, android.view.View.OnClickListener confirmListener) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_common); //设置你的布局
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);

        String temp = context.getResources().getString(R.string.label_xy);
        String userAgreement = context.getString(R.string.label_user_xy);
        String privacyPolicy = context.getString(R.string.label_ys_zc);
        String strMsg = String.format(temp,userAgreement,privacyPolicy);
        SpannableString spannableString = new SpannableString(strMsg);

        // 设置不同的文本内容和对应的点击事件标识
        int startIndex1 = strMsg.indexOf(userAgreement);
        int endIndex1 = startIndex1 + userAgreement.length();
        int startIndex2 = strMsg.lastIndexOf(privacyPolicy);
        int endIndex2 = startIndex2 + privacyPolicy.length();


        ClickableSpan clickableSpan1 = new UserAgreementClickSpan(context);

        ClickableSpan clickableSpan2 = new PrivacyPolicyClickSpan(context);

        spannableString.setSpan(clickableSpan1, startIndex1, endIndex1, SPAN_EXCLUSIVE_EXCLUSIVE); // 第一个文本内容的点击事件
        spannableString.setSpan(clickableSpan2, startIndex2, endIndex2, SPAN_EXCLUSIVE_EXCLUSIVE); // 第二个文本内容的点击事件

        // Cancel just closes the dialog. Confirm goes to the caller's listener, which is not
        // wrapped with a dismiss here.
        tvCancel.setOnClickListener(v -> dialog.dismiss());

        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setText(spannableString);
        tvConfirm.setOnClickListener(confirmListener);

        dialog.setCancelable(true);
        // The context is cast to Activity for the finishing check, so passing a non-Activity
        // context throws ClassCastException at this point, after the dialog has been built.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 验证通话礼物选择
     *
     * @param activity   activity
     * @param isVoiceCall 是否语音通话
     * @param options    可选项
     * @param listener   选择结果
     */
    public static Dialog showVerifyCallGiftDialog(final BaseActivity activity, boolean isVoiceCall, ArrayList<VerifyCallGiftOption> options, VerifyCallGiftListener listener) {
        // With no options, a long toast is shown and null is returned without creating a dialog,
        // so callers must null-check the result.
        if (options == null || options.isEmpty()) {
            ToastUtils.show2(activity.getString(R.string.label_verify_peer_gift_empty), Toast.LENGTH_LONG);
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_verify_call_gift);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.6f;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            // A color of 0 is fully transparent, so only the layout's own card background is drawn
            // over the 60% dim.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        ImageView cardBg = dialog.findViewById(R.id.cardBg);
        TextView titleView = dialog.findViewById(R.id.tvTitle);
        TextView giftLabelView = dialog.findViewById(R.id.tvGiftLabel);
        TextView confirmView = dialog.findViewById(R.id.tvConfirm);
        ImageView closeView = dialog.findViewById(R.id.ivClose);
        LinearLayout giftContainer = dialog.findViewById(R.id.llGifts);
        View giftsClipView = dialog.findViewById(R.id.flGiftsClip);
        // In voice mode the gift strip and the confirm button get their end margin widened by
        // dp_12. The margins come from a freshly inflated layout on each call, so the shift never
        // builds up across openings. Views whose params are not MarginLayoutParams are left
        // unchanged.
        if (isVoiceCall) {
            int rightShift = activity.getResources().getDimensionPixelSize(R.dimen.dp_12);
            if (giftsClipView != null && rightShift > 0) {
                ViewGroup.LayoutParams p = giftsClipView.getLayoutParams();
                if (p instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) p;
                    mp.setMarginEnd(mp.getMarginEnd() + rightShift);
                    giftsClipView.setLayoutParams(mp);
                }
            }
            if (confirmView != null && rightShift > 0) {
                ViewGroup.LayoutParams p = confirmView.getLayoutParams();
                if (p instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) p;
                    mp.setMarginEnd(mp.getMarginEnd() + rightShift);
                    confirmView.setLayoutParams(mp);
                }
            }
        }
        // Chosen once and captured by the card click lambdas, so the highlight drawable matches
        // the call type throughout the dialog's life.
        final int selectedBgRes = isVoiceCall
                ? R.drawable.bg_verify_call_gift_selected_voice
                : R.drawable.bg_verify_call_gift_selected;

        cardBg.setImageResource(isVoiceCall ? R.mipmap.bg_verify_call_gift_voice : R.mipmap.bg_verify_call_gift_video);
        titleView.setText(isVoiceCall ? R.string.label_verify_call_voice_title : R.string.label_verify_call_video_title);
        giftLabelView.setTextColor(ContextCompat.getColor(activity, isVoiceCall ? R.color.verify_call_gift_label_voice : R.color.verify_call_gift_label));
        confirmView.setText(isVoiceCall ? R.string.label_verify_call_voice_btn : R.string.label_verify_call_video_btn);
        confirmView.setBackgroundResource(isVoiceCall
                ? R.drawable.bg_verify_call_confirm_btn_voice
                : R.drawable.bg_verify_call_confirm_btn);

        final ArrayList<VerifyCallGiftOption> visibleOptions = new ArrayList<>();
        // At most three options are shown. For example, 5 options give cards for indices 0, 1 and
        // 2 only, and confirm can only ever return one of those three.
        int max = Math.min(3, options.size());
        for (int i = 0; i < max; i++) {
            visibleOptions.add(options.get(i));
        }
        // The selection starts at 0, and the first card is highlighted below. Because options is
        // non-empty, visibleOptions has at least one entry, so confirm always has a valid index
        // even if the user never taps.
        final int[] selectedIndex = {0};
        final ArrayList<View> optionViews = new ArrayList<>();
        int gapPx = activity.getResources().getDimensionPixelSize(R.dimen.dp_8);
        giftContainer.removeAllViews();
        for (int i = 0; i < visibleOptions.size(); i++) {
            final VerifyCallGiftOption option = visibleOptions.get(i);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_verify_call_gift, giftContainer, false);
            ImageView icon = itemView.findViewById(R.id.ivGift);
            TextView name = itemView.findViewById(R.id.tvGiftName);
            TextView price = itemView.findViewById(R.id.tvGiftPrice);
            TextView time = itemView.findViewById(R.id.tvDuration);
            GiftBean gift = option.getGift();
            if (gift != null) {
                name.setText(TextUtils.isEmpty(gift.getName()) ? "" : gift.getName());
                price.setText(activity.getString(R.string.label_chat_unlock_gift_price, gift.getPrice()));
                if (!TextUtils.isEmpty(gift.getImg())) {
                    ImageLoaderUtil.getInstance().loadFitCenterFromActivity(activity, gift.getImg(), icon);
                }
            }
            // Minutes win over seconds. With both at 0 or below, the duration text keeps whatever
            // the layout declares.
            if (option.getCallMinutes() > 0) {
                time.setText(activity.getString(R.string.label_verify_config_call_min, option.getCallMinutes()));
            } else if (option.getCallSeconds() > 0) {
                time.setText(activity.getString(R.string.label_verify_config_call_sec, option.getCallSeconds()));
            }
            // Inflating with giftContainer as parent but attachToRoot false gives the item
            // LinearLayout params. The 96×136 dp fallback applies only if the layout root produced
            // none.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(
                        activity.getResources().getDimensionPixelSize(R.dimen.dp_96),
                        activity.getResources().getDimensionPixelSize(R.dimen.dp_136));
            }
            // The gap goes only between cards: with three cards, the start margins are 0, 8 dp and
            // 8 dp.
            params.setMarginStart(i > 0 ? gapPx : 0);
            itemView.setLayoutParams(params);
            final int optionIndex = i;
            // A tap records the card index and repaints every card: the tapped one gets the
            // highlight drawable, and the others get resource 0, which clears their background.
            itemView.setOnClickListener(v -> {
                selectedIndex[0] = optionIndex;
                for (int j = 0; j < optionViews.size(); j++) {
                    optionViews.get(j).setBackgroundResource(j == optionIndex ? selectedBgRes : 0);
                }
            });
            optionViews.add(itemView);
            giftContainer.addView(itemView);
        }
        if (!optionViews.isEmpty()) {
            optionViews.get(0).setBackgroundResource(selectedBgRes);
        }

        closeView.setOnClickListener(v -> dialog.dismiss());
        // The dialog is dismissed before the callback runs, so a listener that opens another
        // dialog does not stack it on top of this one.
        confirmView.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onOptionSelected(visibleOptions.get(selectedIndex[0]));
            }
        });
        dialog.setCancelable(true);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 验证通话礼物提示弹窗
     *
     * @param activity activity
     * @param option   验证礼物配置
     * @param listener 确认回调
     */
    public static Dialog showVerifyCardDialog(Activity activity, VerifyCallGiftOption option,
                                              View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_verify_card);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.6f;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        TextView btnCancel = dialog.findViewById(R.id.tvCancel);
        TextView btnConfirm = dialog.findViewById(R.id.tvConfirm);
        ImageView ivGift = dialog.findViewById(R.id.ivGift);
        TextView tvGiftName = dialog.findViewById(R.id.tvGiftName);
        TextView tvGiftPrice = dialog.findViewById(R.id.tvGiftPrice);
        TextView tvGiftDuration = dialog.findViewById(R.id.tvGiftDuration);

        // A null option, or an option without a gift, leaves name, price, duration and image at
        // their layout defaults.
        if (option != null && option.getGift() != null) {
            GiftBean gift = option.getGift();
            tvGiftName.setText(TextUtils.isEmpty(gift.getName()) ? "" : gift.getName());
            tvGiftPrice.setText(activity.getString(R.string.label_chat_unlock_gift_price, gift.getPrice()));
            // Only seconds are shown here. A non-positive value falls back to 15, and call minutes
            // are not considered in this dialog.
            int seconds = option.getCallSeconds() > 0 ? option.getCallSeconds() : 15;
            tvGiftDuration.setText(activity.getString(R.string.label_verify_config_call_sec, seconds));
            if (!TextUtils.isEmpty(gift.getImg())) {
                ImageLoaderUtil.getInstance().loadFitCenterFromActivity(activity, gift.getImg(), ivGift);
            }
        }

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Dismiss first, then the caller's listener, which receives the confirm view.
            if (listener != null) listener.onClick(v);
        });
        dialog.setCancelable(true);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 验证 / 视频通话 / 语音通话 底部弹窗
     */
    public static Dialog showVerifyInteractSheet(BaseActivity activity,
                                                 View.OnClickListener verifyListener,
                                                 View.OnClickListener videoListener,
                                                 View.OnClickListener voiceListener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_verify_interact_sheet);
        applyBottomSheetStyle(dialog, 0.6f);

        // Each of the three rows closes the sheet before calling its listener. A null listener
        // makes the row a plain close.
        dialog.findViewById(R.id.tvVerify).setOnClickListener(v -> {
            dialog.dismiss();
            if (verifyListener != null) {
                verifyListener.onClick(v);
            }
        });
        dialog.findViewById(R.id.tvVideo).setOnClickListener(v -> {
            dialog.dismiss();
            if (videoListener != null) {
                videoListener.onClick(v);
            }
        });
        dialog.findViewById(R.id.tvVoice).setOnClickListener(v -> {
            dialog.dismiss();
            if (voiceListener != null) {
                voiceListener.onClick(v);
            }
        });
        dialog.findViewById(R.id.tvCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Receives one of the first three options passed to showVerifyCallGiftDialog, chosen when
     * confirm is pressed.
     */
    public interface VerifyCallGiftListener {
        void onOptionSelected(VerifyCallGiftOption option);
    }

    /**
     * 珍珠提现确认弹窗
     */
    public static void showWithdrawConfirmDialog(final PearlWithdrawActivity activity,
                                                 String actualAmount, String applyAmount,
                                                 String taxAmount, String feeAmount,
                                                 PearlWithdrawClickListener confirmListener,
                                                 PearlWithdrawClickListener linkListener) {
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_withdraw_confirm);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Full-screen window with a transparent background, so the layout positions its own
            // card and the rest shows the 0.6 dim.
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.6f);
        }

        TextView tvActualAmount = dialog.findViewById(R.id.tvActualAmount);
        TextView tvApplyAmount = dialog.findViewById(R.id.tvApplyAmount);
        TextView tvTaxAmount = dialog.findViewById(R.id.tvTaxAmount);
        TextView tvFeeAmount = dialog.findViewById(R.id.tvFeeAmount);
        ImageView ivAgree = dialog.findViewById(R.id.ivAgree);
        TextView tvAgree = dialog.findViewById(R.id.tvAgree);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        tvActualAmount.setText(actualAmount);
        tvApplyAmount.setText(applyAmount);
        tvTaxAmount.setText(taxAmount);
        tvFeeAmount.setText(feeAmount);

        // Agreement starts unchecked on every opening and is toggled only by tapping the icon.
        // Tapping the agreement text does not toggle it.
        final boolean[] agreed = {false};
        ivAgree.setOnClickListener(v -> {
            agreed[0] = !agreed[0];
            ivAgree.setImageResource(agreed[0]
                    ? R.mipmap.ic_select_red
                    : R.mipmap.ic_no_select);
        });

        String agreementPrefix = activity.getString(R.string.label_withdraw_confirm_agree);
        String linkText = activity.getString(R.string.label_withdraw_confirm_agree_link);
        int linkColor = ContextCompat.getColor(activity, R.color.theme_shell_link);
        SpannableString span = new SpannableString(agreementPrefix);
        // The link is found inside the prefix string itself, so label_withdraw_confirm_agree must
        // contain the link text for the span to appear.
        int idx = agreementPrefix.indexOf(linkText);
        // If the link text is not found inside the prefix string, or there is no link listener, the
        // agreement line is shown with no clickable part.
        if (idx >= 0 && linkListener != null) {
            ClickableSpan spanLink = new WithdrawAgreementClickSpan(linkListener, linkColor);
            span.setSpan(spanLink, idx, idx + linkText.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvAgree.setText(span);
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the default colored flash over the link text when it is
        // tapped.
        tvAgree.setHighlightColor(Color.TRANSPARENT);

        ivClose.setOnClickListener(v -> dialog.dismiss());
        // While unchecked, confirm only shows a toast and returns, leaving the dialog open. Once
        // checked, it dismisses first and then calls the caller's listener.
        tvConfirm.setOnClickListener(v -> {
            if (!agreed[0]) {
                ToastUtils.show2(activity.getString(R.string.label_withdraw_confirm_agree_toast), Toast.LENGTH_SHORT);
                return;
            }
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // No Dialog is returned, so the caller cannot close this one. It ends only through its
        // close icon, confirm, back or an outside tap.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shared bottom-sheet setup: full width, content height, the given dim (0 none to 1 fully
     * dark), bottom gravity, the BottomDialogAnimation slide style and a transparent window
     * background. A dialog without a window is left untouched.
     */
    public static void applyBottomSheetStyle(Dialog dialog, float dimAmount) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = dimAmount;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 实名认证失败弹窗
     */
    public static Dialog showRealNameAuthFailDialog(Activity activity, int messageResId,
                                                    View.OnClickListener confirmListener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_real_name_auth_fail);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setDimAmount(0.5f);
        }

        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        if (tvMsg != null) {
            // messageResId goes to setText(int), so it must be a string resource id, not a literal
            // number to display.
            tvMsg.setText(messageResId);
        }

        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 引导弹窗剩余次数
     */
    public static void updateGuideRemainTexts(Dialog dialog, int cityRemain, int textRemain, int voiceRemain) {
        // Works on any dialog whose layout has these three ids. All three counts use the same
        // label_plp_guide_remain format and are resolved through the dialog's own context.
        TextView tvCityRemain = dialog.findViewById(R.id.tvGuideCityRemain);
        TextView tvTextRemain = dialog.findViewById(R.id.tvGuideTextRemain);
        TextView tvVoiceRemain = dialog.findViewById(R.id.tvGuideVoiceRemain);
        tvCityRemain.setText(dialog.getContext().getString(R.string.label_plp_guide_remain, cityRemain));
        tvTextRemain.setText(dialog.getContext().getString(R.string.label_plp_guide_remain, textRemain));
        tvVoiceRemain.setText(dialog.getContext().getString(R.string.label_plp_guide_remain, voiceRemain));
    }

    /**
     * Starts WebViewActivity with the page passed under the extras keys "url" and "title".
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
     * which is not added here.
     */
    public static void openWebPage(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 更新筛选弹窗选项选中状态
     */
    public static void updateSortOptionState(View item, TextView tvSort, ImageView indicator,
                                       boolean selected, int selectedColor, int normalColor) {
        ((View) item.getParent().getParent()).setSelected(selected);
        item.setBackgroundResource(selected ? R.mipmap.ic_plp_sx_circle_selected : R.mipmap.ic_plp_sx_circle_normal);
        tvSort.setTextColor(selected ? selectedColor : normalColor);
        // getDimension already returns pixels with sp scaling applied, so the size is set in
        // COMPLEX_UNIT_PX. Passing it as sp would scale it a second time.
        tvSort.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                tvSort.getResources().getDimension(selected ? R.dimen.sp_16 : R.dimen.sp_14));
        tvSort.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        indicator.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新筛选弹窗范围/瓶子类型选项选中状态
     */
    public static void updateFilterChipState(View container, TextView tvMain, TextView tvSub,
                                              boolean selected, int unselectedSubColor) {
        // Every part is null-tolerant, so callers can omit the sub text, as the random-area chip
        // does, or a whole chip missing from the layout.
        if (container != null) {
            container.setSelected(selected);
            container.setBackgroundResource(selected
                    ? R.drawable.bg_plp_filter_selected
                    : R.drawable.bg_plp_filter_normal);
        }
        if (tvMain != null) {
            // Selected chips draw white text on the selected background. Unselected main text uses
            // the theme secondary color, and unselected sub text uses the color the caller passes.
            tvMain.setTextColor(selected
                    ? Color.WHITE
                    : ContextCompat.getColor(tvMain.getContext(), R.color.theme_plp_filter_secondary));
            tvMain.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (tvSub != null) {
            tvSub.setTextColor(selected ? Color.WHITE : unselectedSubColor);
        }
    }

    /**
     * 滚轮日期选择器统一样式
     */
    public static void styleWheelPicker(Activity activity, WheelNumberPicker picker) {
        // Sizes are given in sp, so the selected row (20 sp) stays 4 sp larger than the others (16
        // sp) under any font scale.
        picker.setSelectionIndicatorEnabled(false);
        picker.setSelectedTextSizeSp(20f);
        picker.setNormalTextSizeSp(16f);
        picker.setSelectedTextColor(ContextCompat.getColor(activity, R.color.theme_text_primary));
        picker.setNormalTextColor(ContextCompat.getColor(activity, R.color.theme_text_hint));
    }

    /**
     * 更新剩余次数展示（无次数时显示金币图标和价格）
     */
    public static void updateRemainCountText(Activity activity, ImageView ivIcon, TextView tvText,int count,int price) {
        if (tvText == null) {
            return;
        }
        // A positive count shows the remaining-times text and hides the coin. Zero or a negative
        // count shows the coin and the price instead. For example, count 3 formats
        // label_plp_sx_remain with 3, while count 0 with price 10 formats label_plp_count_times
        // with 10.
        if (count > 0) {
            if (ivIcon != null) {
                ivIcon.setVisibility(View.GONE);
            }
            tvText.setText(activity.getString(R.string.label_plp_sx_remain, count));
        } else {
            if (ivIcon != null) {
                ivIcon.setVisibility(View.VISIBLE);
            }
            tvText.setText(activity.getString(R.string.label_plp_count_times,price));
        }
    }

    public static boolean bindGiftCountBadge(View layout, ImageView imageView, TextView textView,
                                              int count, int imageResId, int iconSize, int iconMarginPx) {
        // The badge is shown only when both layout and text exist and the count is positive, and
        // the method then returns true. For example, count 2 sets the text to "×2". Any other case
        // hides the layout if present and returns false.
        if (layout != null && textView != null && count > 0) {
            layout.setVisibility(View.VISIBLE);
            textView.setText("×" + count);
            if (imageView != null) {
                imageView.setImageResource(imageResId);
                // The icon size applies to both width and height, and only when the icon already
                // has layout params.
                ViewGroup.LayoutParams p = imageView.getLayoutParams();
                if (p != null) {
                    p.width = iconSize;
                    p.height = iconSize;
                    imageView.setLayoutParams(p);
                }
            }
            // The cast expects the layout's parent to give margin params. Any other params type
            // throws ClassCastException here.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            if (params != null) {
                params.setMarginStart(iconMarginPx);
                layout.setLayoutParams(params);
            }
            return true;
        }
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * For an Activity, alive means neither finishing nor destroyed. Any other non-null context,
     * such as the application context, counts as alive. A null context fails the instanceof test
     * and then returns false.
     */
    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    // 插入一个空的 Span
    public static class ShaderSpan extends CharacterStyle {
        /**
         * Applied over a range, it clears any shader on the paint for that range, so the text
         * falls back to the paint's plain color instead of a gradient or pattern.
         */
        @Override
        public final void updateDrawState(TextPaint tp) {
            // 不设置任何文本样式
            tp.setShader(null); // 禁用着色器
        }
    }

    /**
     * 添加好友验证弹窗
     *
     * @param context          context
     * @param img              头像
     * @param nickname         名称
     * @param confirmListener  确定事件
     * @param cancelListener   取消事件
     */
    public static Dialog showAddFriendDialog(Context context, String img, String nickname, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_add_friend);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        TextView tvName = dialog.findViewById(R.id.tvName);
        MyImageView ivHead = dialog.findViewById(R.id.ivHead);

        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);

        // The cancel and confirm listeners are the caller's and neither dismisses here. Back
        // presses and outside taps still close the dialog because it is cancelable.
        tvCancel.setOnClickListener(cancelListener);

        // An empty nickname or image URL leaves the layout's default name text or head image in
        // place.
        if (!TextUtils.isEmpty(nickname)) {
            tvName.setText(nickname);
        }
        if (!TextUtils.isEmpty(img)) {
            ImageLoaderUtil.getInstance().loadCircleImage(context, ivHead, img);
        }
        tvConfirm.setOnClickListener(confirmListener);

        dialog.setCancelable(true);
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 生日选择（仅年/月/日）
     */
    public static void showBirthdayPickerDialog(Activity activity, int defYear, int defMonth, int defDay, DialogValueListener listener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_birthday_picker);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 最晚可选日期：18 年前的今天
        Calendar adultLimit = Calendar.getInstance();
        // The latest allowed birthday is today minus 18 years. Calendar adjusts an invalid day, so
        // on 29 February the limit becomes 28 February of a year that has no leap day.
        adultLimit.add(Calendar.YEAR, -18);
        int maxYear = adultLimit.get(Calendar.YEAR);
        int curMonth = adultLimit.get(Calendar.MONTH) + 1;
        int curDay = adultLimit.get(Calendar.DAY_OF_MONTH);
        // The earliest year is 80 years before the current year. With the current year Y, the year
        // wheel spans Y-80 to Y-18, which is 63 values.
        int minYear = Calendar.getInstance().get(Calendar.YEAR) - 80;

        // Caller defaults are clamped into range. Month and day are capped only in the limit year
        // and month. For example, with limit month 6 and limit day 15, defaults of Y-10/12/31
        // become year Y-18, month 6, day 15. The day is then capped to the month's length, so 31
        // in April becomes 30.
        int year = Math.max(minYear, Math.min(defYear, maxYear));
        int month = year == maxYear ? Math.min(defMonth, curMonth) : defMonth;
        int day = (year == maxYear && month == curMonth)
                ? Math.min(defDay, curDay)
                : defDay;
        day = Math.min(day, ZodiacUtils.daysInMonth(year, month));

        final WheelNumberPicker wheelYear = dialog.findViewById(R.id.wheelYear);
        final WheelNumberPicker wheelMonth = dialog.findViewById(R.id.wheelMonth);
        final WheelNumberPicker wheelDay = dialog.findViewById(R.id.wheelDay);
        final ImageView ivClose = dialog.findViewById(R.id.ivClose);
        final TextView btnConfirm = dialog.findViewById(R.id.btnConfirm);

        styleWheelPicker(activity, wheelYear);
        styleWheelPicker(activity, wheelMonth);
        styleWheelPicker(activity, wheelDay);

        wheelYear.setMinValue(minYear);
        wheelYear.setMaxValue(maxYear);
        wheelYear.setVisibleItemCount(5);
        wheelYear.setUnit(activity.getString(R.string.label_complete_info_year));

        wheelMonth.setMinValue(1);
        // In the limit year, the month wheel stops at the limit month. In every earlier year it
        // offers 1 to 12.
        wheelMonth.setMaxValue(year == maxYear ? curMonth : 12);
        wheelMonth.setVisibleItemCount(5);
        wheelMonth.setUnit(activity.getString(R.string.label_complete_info_month));

        // The day wheel ends at the month's length, further capped at the limit day when the
        // starting year and month are the limit ones.
        int maxDay = ZodiacUtils.daysInMonth(year, month);
        if (year == maxYear && month == curMonth) {
            maxDay = Math.min(maxDay, curDay);
        }
        wheelDay.setMinValue(1);
        wheelDay.setMaxValue(maxDay);
        wheelDay.setVisibleItemCount(5);
        wheelDay.setUnit(activity.getString(R.string.label_complete_info_day));

        // The main-looper handler, the adjusting flag and the one-slot runnable holder are shared
        // by the scroll listener, both buttons and the dismiss listener, so they all act on the
        // same handler and the same runnable slot.
        Handler dateHandler = new Handler(Looper.getMainLooper());
        final boolean[] adjusting = {false};
        // DateRangeAdjuster gets the wheels, the limit year, month and day, and the shared
        // adjusting flag, and is what the holder starts out containing.
        DateRangeAdjuster rangeAdjuster = new DateRangeAdjuster(adjusting, wheelYear, wheelMonth, maxYear, curMonth, curDay, wheelDay);
        Runnable[] dateHolder = {rangeAdjuster};
        HandlerScrollListener scrollListener = new HandlerScrollListener(dateHandler, dateHolder);
        wheelYear.setOnScrollListener(scrollListener);
        wheelMonth.setOnScrollListener(scrollListener);
        // Day change does not affect range adjustment, no listener needed

        wheelYear.scrollToValue(year, false);
        wheelMonth.scrollToValue(month, false);
        wheelDay.scrollToValue(day, false);

        ivClose.setOnClickListener(new ChatActionClickListener2(dateHandler, 8, dateHolder, dialog));
        // Confirm receives the handler, the holder, the range adjuster, all three wheels, the
        // result listener and the dialog.
        btnConfirm.setOnClickListener(new DateConfirmClickListener(dateHandler, dateHolder, rangeAdjuster, wheelYear, wheelMonth, wheelDay, listener, dialog));

        // Any dismissal, whether close, confirm, back or an outside tap, goes through this
        // listener, which gets the same handler and holder.
        dialog.setOnDismissListener(new CancelTaskOnDismissListener(dateHandler, dateHolder));

        dialog.setCancelable(true);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * 情况瓶子/优秀瓶子 购买弹窗
     *
     * @param activity       activity
     * @param bean           数据
     * @param buy_type       购买类型 1首次免费
     * @param buySureListener 确定事件
     * @param plb_close      关闭事件
     */
    public static Dialog showPlotBuyDialog(Activity activity, PlotBean bean, int buy_type, View.OnClickListener buySureListener, PlotDetailBuyListener plb_close) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_plot_buy);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        TextView tvYj = dialog.findViewById(R.id.tvYj);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        // Only buy_type 1 uses the free-first-time title template. Every other value uses the paid
        // one.
        if (buy_type == 1) {//首次免费
            tvTitle.setText(String.format(activity.getString(R.string.label_plot_buy_free_tip), bean.getTitle()));
        } else {
            tvTitle.setText(String.format(activity.getString(R.string.label_plot_buy_tip), bean.getTitle()));
        }

        String text2 = String.format(activity.getString(R.string.label_plot_yj), bean.getOriginalPrice());
        SpannableString spannableString2 = new SpannableString(text2);
        // The size span runs from the first ':' to the end of the text. A template without ':'
        // gives -1, and setSpan throws for a negative start. AbsoluteSizeSpan reads its size as
        // pixels, hence dpToPx.
        int startIndex2 = text2.indexOf(":");
        int endIndex2 = text2.length();
        spannableString2.setSpan(new AbsoluteSizeSpan(Utils.dpToPx(15f)), startIndex2, endIndex2, SPAN_EXCLUSIVE_EXCLUSIVE);
        tvYj.setText(spannableString2);

        String text3 = String.format(activity.getString(R.string.label_plot_yhj), bean.getPrice());
        SpannableString spannableString3 = new SpannableString(text3);
        int startIndex3 = text3.indexOf(":");
        int endIndex3 = text3.length();
        spannableString3.setSpan(new AbsoluteSizeSpan(Utils.dpToPx(26f)), startIndex3, endIndex3, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The price text and the buy action share tvConfirm, so the whole price line acts as the
        // buy button.
        tvConfirm.setText(spannableString3);

        tvConfirm.setOnClickListener(buySureListener);

        // A caller-supplied close listener replaces the default dismiss. Since the dialog is not
        // cancelable, that listener then decides whether it ever closes.
        if (plb_close != null) {
            ivClose.setOnClickListener(plb_close);
        } else {
            ivClose.setOnClickListener(v -> dialog.dismiss());
        }

        dialog.setCancelable(false);
        if (isContextAlive(activity)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 聊天页解锁礼物选择/聊天消息
     *
     * @param activity   activity
     * @param giftList   礼物列表
     * @param listener   结果回调
     */
    public static Dialog showChatUnlockGiftDialog(FragmentActivity activity, ArrayList<GiftBean> giftList, ChatUnlockGiftListener listener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_chat_unlock_gift);
        applyBottomSheetStyle(dialog, 0.8f);

        LinearLayout giftContainer = dialog.findViewById(R.id.llGiftList);
        EditText etMessage = dialog.findViewById(R.id.etMessage);
        View btnSendMsg = dialog.findViewById(R.id.btnSend);
        View btnSvipFreeChat = dialog.findViewById(R.id.btnSvipFree);
        TextView tvSvipChatRemain = dialog.findViewById(R.id.tvSvipRemain);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        // The current user comes from stored preferences. If none is stored, the user is treated
        // as non-SVIP with 0 free chats.
        UserBean me = (UserBean) PreferencesUtils.getObject(UserBean.class);
        boolean isSvip = me != null && me.isVip();
        int freeAccostCount = me != null ? me.getFreeAccostCount() : 0;
        if (isSvip) {
            tvSvipChatRemain.setVisibility(View.VISIBLE);
            tvSvipChatRemain.setText(activity.getString(R.string.label_chat_unlock_svip_remain, freeAccostCount));
        } else {
            tvSvipChatRemain.setVisibility(View.GONE);
        }

        ArrayList<GiftBean> gifts = new ArrayList<>();
        if (giftList != null) {
            // At most the first four gifts are shown, and a null list shows none.
            int maxGifts = Math.min(4, giftList.size());
            for (int i = 0; i < maxGifts; i++) {
                gifts.add(giftList.get(i));
            }
        }
        // The index starts at 0, or -1 when there are no gifts, so the send listener can tell that
        // no gift is available.
        AtomicInteger selected = new AtomicInteger(gifts.isEmpty() ? -1 : 0);
        ArrayList<View> views = new ArrayList<>();
        // The refresher is built over the same views list and selected index. It is handed to each
        // card's click listener and run once after the loop to paint the starting selection.
        androidx.camera.core.processing.DispatchRunnableAlias refreshGiftSelection =
                new androidx.camera.core.processing.DispatchRunnableAlias(views, 11, selected, activity);
        giftContainer.removeAllViews();
        for (int i = 0; i < gifts.size(); i++) {
            final GiftBean gift = gifts.get(i);
            View item = View.inflate(activity, R.layout.item_chat_unlock_gift, null);
            ImageView ivGift = item.findViewById(R.id.ivGift);
            TextView tvGiftName = item.findViewById(R.id.tvGiftName);
            TextView tvGiftPrice = item.findViewById(R.id.tvGiftPrice);
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(activity, ivGift, gift.getImg());
            tvGiftName.setText(gift.getName());
            tvGiftPrice.setText(activity.getString(R.string.label_chat_unlock_gift_price, gift.getPrice()));
            // A zero width with weight 1 splits the row evenly. For example, 3 gifts each take one
            // third of the container's width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            item.setLayoutParams(lp);
            // Each card listener gets its own index i and the shared selection, so a tap can
            // update the index before the refresher repaints.
            item.setOnClickListener(new HolderClickListener(selected, i, refreshGiftSelection, 4));
            views.add(item);
            giftContainer.addView(item);
        }
        refreshGiftSelection.run();

        ivClose.setOnClickListener(v -> dialog.dismiss());
        // Send receives the selection, the gift list, the message field and the result listener.
        btnSendMsg.setOnClickListener(new DialogClickListener(selected, gifts, activity, etMessage, listener,1));
        // The SVIP button gets the SVIP flag and the free count as read at open, so later changes
        // to the stored user are not seen by this dialog.
        btnSvipFreeChat.setOnClickListener(new ChatUnlockClickListener(etMessage,isSvip,freeAccostCount,activity,listener,dialog));
        dialog.setCancelable(true);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Two outcomes: a gift chosen along with the typed message, or a message sent without a gift.
     */
    public interface ChatUnlockGiftListener {
        void onGiftSelected(GiftBean gift, String message);
        void onMessageSent(String message);
    }

    /**
     * 消息
     *
     * @param context  活动
     * @param msg      消息
     * @param listener 确认事件
     */
    public static Dialog showMessageDialog(final Context context, String msg, View.OnClickListener listener) {
        // Empty title, cancel and confirm strings keep the layout's title and the default button
        // labels. The null cancel listener makes cancel a plain dismiss.
        return showCommonDialog(context, "", msg, "", "", listener, null);
    }

    /**
     * 消息
     *
     * @param context  活动
     * @param msg      消息
     * @param confirm  确认
     * @param listener 确认事件
     */
    public static Dialog showConfirmDialog(final Context context, String msg, String confirm, View.OnClickListener listener) {
        // Same as showMessageDialog, but with a caller-chosen confirm label.
        return showCommonDialog(context, "", msg, "", confirm, listener, null);
    }

    /**
     * 显示通用的弹出框
     *
     * @param context         活动
     * @param title           标题
     * @param msg             消息
     * @param cancel          取消
     * @param confirm         确认
     * @param confirmListener 确认事件
     * @param cancelListener  取消事件
     */
    public static Dialog showCommonDialog(final Context context, String title, String msg, String cancel, String confirm, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_common); //设置你的布局
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);

        // A caller's cancel listener replaces the dismiss entirely, so that listener has to close
        // the dialog itself if it should close.
        if (cancelListener != null) {
            tvCancel.setOnClickListener(cancelListener);
        } else {
            tvCancel.setOnClickListener(v -> dialog.dismiss());
        }

        tvMsg.setText(msg);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // An empty confirm or cancel label falls back to the label_qd or label_qx string.
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        } else {
            tvConfirm.setText(context.getString(R.string.label_qd));
        }
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        } else {
            tvCancel.setText(context.getString(R.string.label_qx));
        }

        // Confirm goes through DismissThenClickListener with code 3, which is given the dialog and
        // the caller's confirm listener. That listener may be null, as it can be when
        // showMessageDialog is called with a null listener.
        tvConfirm.setOnClickListener(new DismissThenClickListener(dialog, confirmListener, 3));

        dialog.setCancelable(true);
        // isContextAlive is used here, so any non-null context is accepted, unlike the Activity
        // casts in some other show methods.
        if (DialogUtils.isContextAlive(context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 展示通用输入框
     *
     * @param context  活动
     * @param title    标题
     * @param hint     提示
     * @param confirm  确认
     * @param listener 确认事件
     */
    public static Dialog showInputDialog(final Context context, String title, String hint, String confirm, DialogValueListener listener) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_common_input); //设置你的布局
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        // The view is the etMsg input, typed as TextView, which EditText extends, so setHint works
        // and the confirm listener can read what was typed.
        TextView tvMsg = dialog.findViewById(R.id.etMsg);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);

        tvCancel.setOnClickListener(v -> dialog.dismiss());

        if (!TextUtils.isEmpty(hint)) {
            tvMsg.setHint(hint);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
        if (!TextUtils.isEmpty("")) {
            tvCancel.setText("");
        }

        // Confirm is delegated to ActionClickListener with code 10, which receives the result
        // listener and the input field to read on tap.
        tvConfirm.setOnClickListener(new ActionClickListener(10, listener, tvMsg));

        dialog.setCancelable(true);
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * 展示通用的弹出框-只有一个按钮
     *
     * @param context         活动
     * @param title           标题
     * @param msg             消息
     * @param confirm         确认
     * @param confirmListener 确认事件
     */
    public static Dialog showCommonOneDialog(final Context context, String title, String msg, String confirm, android.view.View.OnClickListener confirmListener) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_common_one); //设置你的布局
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);

        tvMsg.setText(msg);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        } else {
            tvConfirm.setText(context.getString(R.string.label_plp_zdl));
        }
        // With no listener, confirm closes the dialog through DialogDismissListener. A caller's
        // listener replaces that, so it must close the dialog itself if needed.
        if (confirmListener != null) {
            tvConfirm.setOnClickListener(confirmListener);
        } else {
            tvConfirm.setOnClickListener(new DialogDismissListener(dialog, 13));
        }

        dialog.setCancelable(true);
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        // Logs a fixed info line on every call, whether or not the dialog was shown.
        YhLog.logInfo("onKickedOffline LoginActivity E");
        return dialog;
    }

    /**
     * 升级弹窗
     *
     * @param activity  activity
     * @param bean       升级数据
     * @param update_tc  确认事件
     * @param canleListener 取消事件
     */
    public static Dialog showUpdateDialog(BaseActivity activity, UpdateBean bean, android.view.View.OnClickListener update_tc, android.view.View.OnClickListener canleListener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_common_update); //设置你的布局
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        TextView tvDesc = dialog.findViewById(R.id.tvDesc);
        TextView tvBbh = dialog.findViewById(R.id.tvBbh);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);

        // The label and version are concatenated, so a null version_str is shown as the text
        // "null".
        tvBbh.setText(activity.getString(R.string.label_version) + bean.getVersion_str());
        tvCancel.setOnClickListener(canleListener);

        tvDesc.setText(bean.getDescription());
        // update_type 2 makes the dialog non-cancelable and relabels cancel with label_update_tc.
        // Every other type is cancelable with the usual cancel label. In both cases the cancel tap
        // goes to the caller's listener.
        if (bean.getUpdate_type() == 2) {
            dialog.setCancelable(false);
            tvCancel.setText(activity.getString(R.string.label_update_tc));
        } else {
            dialog.setCancelable(true);
            tvCancel.setText(activity.getString(R.string.label_qx));
        }

        tvConfirm.setOnClickListener(update_tc);

        // The app_upgrade_show event is sent only when the dialog is actually shown.
        // target_version falls back to the numeric version when version_str is empty.
        if (!activity.isFinishing()) {
            HashMap<String, String> eventParams = new HashMap<>();
            if (!TextUtils.isEmpty(bean.getVersion_str())) {
                eventParams.put("target_version", bean.getVersion_str());
            } else {
                eventParams.put("target_version", String.valueOf(bean.getVersion()));
            }
            eventParams.put("update_type", String.valueOf(bean.getUpdate_type()));
            UmengAnalytics.trackEvent(activity,"app_upgrade_show", eventParams);
            dialog.show();
        }
        return dialog;
    }


    /**
     * 充值活动
     *
     * @param activity           活动
     * @param packagesBean       充值套餐
     * @param recharge           充值事件
     * @param recharge_hd_dialog 弹框消失事件
     */
    public static Dialog showRechargeEventDialog(FragmentActivity activity, PackagesBean packagesBean, android.view.View.OnClickListener recharge, android.view.View.OnClickListener recharge_hd_dialog) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_cz_hd);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);


        TextView tvHdName = dialog.findViewById(R.id.tvHdName);

        TextView tvTotalShell = dialog.findViewById(R.id.tvTotalShell);
        TextView tv_price = dialog.findViewById(R.id.tvPrice);
        TextView tv_yj_shell = dialog.findViewById(R.id.tvYjShell);
        TextView tv_zs_shell = dialog.findViewById(R.id.tvZsShell);

        TextView tv_hd_send_bottle = dialog.findViewById(R.id.tvHdSendBottle);
        TextView tv_hd_receive_bottle = dialog.findViewById(R.id.tvHdReceiveBottle);
        TextView tv_hd_time = dialog.findViewById(R.id.tvHdTime);

        ImageView ivHdClose = dialog.findViewById(R.id.ivClose);
        ImageView recharge_hero = dialog.findViewById(R.id.ivCzHero);


        // A null package leaves every text at its layout default, and the close and recharge
        // listeners are still bound.
        if (packagesBean != null) {
            tvHdName.setText(packagesBean.getName());
            tvTotalShell.setText(packagesBean.getTotalShell() + "贝壳");
            tv_price.setText(String.valueOf(packagesBean.getPrice()));
            tv_yj_shell.setText(String.valueOf(packagesBean.getShell()));
            tv_zs_shell.setText(String.valueOf(packagesBean.getGiftShell()));

            String start_time = Utils.formatChineseDate(packagesBean.getStartTime());
            String end_time = Utils.formatChineseDate(packagesBean.getEndTime());
            if (start_time != null && end_time != null) {
                // When the first four characters of both formatted dates match, the first five
                // characters are cut from each. Both strings must be at least four characters
                // long, or substring throws.
                if (start_time.substring(0, 4).equals(end_time.substring(0, 4))) {
                    start_time = start_time.substring(5);
                    end_time = end_time.substring(5);
                }
            }

            // A null date from formatChineseDate is printed as the text "null".
            tv_hd_time.setText("活动日期：" + start_time + "-" + end_time);

            tv_hd_send_bottle.setText(packagesBean.getSendBottleCount() + "次");
            tv_hd_receive_bottle.setText(packagesBean.getReceiveBottleCount() + "次");
        }

        ivHdClose.setOnClickListener(recharge_hd_dialog);

        recharge_hero.setOnClickListener(recharge);

        // Not cancelable: only the caller's close or recharge listener can end the dialog.
        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /***
     * 充值-选择哪种充值方式
     * @param activity 活动
     * @param payMethods 充值方式List
     * @param listener 点击事件
     * @return Dialog
     */
    public static Dialog showShellRechargeDialog(Activity activity, ArrayList<PayTypeBean> payMethods, DialogValueListener listener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_shell_cz);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);


        RelativeLayout rlZfb = dialog.findViewById(R.id.rlZfb);
        ImageView ivZfb = dialog.findViewById(R.id.ivZfb);
        RelativeLayout rlWx = dialog.findViewById(R.id.rlWx);
        ImageView ivWx = dialog.findViewById(R.id.ivWx);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);

        // Both rows start hidden and are revealed by pay type ids 1 and 2. Other ids are ignored,
        // and a repeated id just sets the same visibility again.
        rlZfb.setVisibility(View.GONE);
        rlWx.setVisibility(View.GONE);
        if (payMethods != null && payMethods.size() > 0) {
            for (PayTypeBean payTypeBean : payMethods) {
                if (payTypeBean.getId() == 1) {
                    rlZfb.setVisibility(View.VISIBLE);
                } else if (payTypeBean.getId() == 2) {
                    rlWx.setVisibility(View.VISIBLE);
                }
            }
        }

        // Row 1 is preselected when it is visible. Otherwise selectedPayType and both icons keep
        // their earlier state until a tap.
        if (rlZfb.getVisibility() == View.VISIBLE) {
            selectedPayType = 1;
            ivZfb.setImageResource(R.mipmap.ic_yq_select);
            ivWx.setImageResource(R.mipmap.ic_yq_no_select);
        }

        rlZfb.setOnClickListener(v -> {
            selectedPayType = 1;
            ivZfb.setImageResource(R.mipmap.ic_yq_select);
            ivWx.setImageResource(R.mipmap.ic_yq_no_select);
        });


        rlWx.setOnClickListener(v -> {
            selectedPayType = 2;
            ivZfb.setImageResource(R.mipmap.ic_yq_no_select);
            ivWx.setImageResource(R.mipmap.ic_yq_select);
        });

        // Confirm is delegated to ActionClickListener with code 19, which receives the dialog and
        // the result listener.
        tvConfirm.setOnClickListener(new ActionClickListener(19, dialog, listener));
        ivClose.setOnClickListener(v -> dialog.dismiss());

        dialog.setCancelable(true);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }

        return dialog;

    }


    /***
     * 礼物面板
     * @param activity 活动
     * @param gifts 礼物List
     * @param listener 点击事件
     * @param open_cz 前往充值
     * @return Dialog
     */
    public static Dialog showGiftPanelDialog(FragmentActivity activity, ArrayList<GiftBean> gifts, DialogValueListener listener, android.view.View.OnClickListener open_cz) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_gift);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        RecyclerView myGridView = dialog.findViewById(R.id.myGridView);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        TextView tv_btn = dialog.findViewById(R.id.tv_btn);
        TextView btn_cz = dialog.findViewById(R.id.btn_cz);
        // A horizontal GridLayoutManager with span 4 lays gifts out in four rows that scroll
        // sideways.
        myGridView.setLayoutManager(new GridLayoutManager(activity, 4, GridLayoutManager.HORIZONTAL, false));
        PageGridAdapter gridAdapter = new PageGridAdapter(activity, gifts, R.layout.item_gift);
        myGridView.setAdapter(gridAdapter);

        // No gift is selected (-1) until the user taps one. The same counter is shared by the
        // adapter's click listener and the send button, so send sees the latest tap.
        AtomicInteger selectedPosition = new AtomicInteger(-1);
        gridAdapter.onItemClickListener = new PageSelectListener(selectedPosition, gridAdapter, 2);

        tv_btn.setOnClickListener(new CounterValueClickListener(listener, selectedPosition, 1));
        btn_cz.setOnClickListener(open_cz);

        ivClose.setOnClickListener(v -> dialog.dismiss());

        dialog.setCancelable(true);
        if (isContextAlive(activity)) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * 动态更多操作面板
     */
    public static Dialog showDynamicMoreDialog(FragmentActivity activity, android.view.View.OnClickListener analysis, android.view.View.OnClickListener addBlack, android.view.View.OnClickListener report) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_dynamic_more);
        applyBottomSheetStyle(dialog, 0.8f);

        dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        // Each row gets DismissThenClickListener with the dialog, its own caller listener and its
        // own index (0, 1 or 2).
        dialog.findViewById(R.id.llViewStatus).setOnClickListener(new DismissThenClickListener(dialog, analysis, 0));
        dialog.findViewById(R.id.llBlock).setOnClickListener(new DismissThenClickListener(dialog, addBlack, 1));
        dialog.findViewById(R.id.llReport).setOnClickListener(new DismissThenClickListener(dialog, report, 2));

        dialog.setCancelable(true);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 动态查看审核状态弹窗
     *
     * @param activity     activity
     * @param auditStatus  审核状态
     * @param visibleStatus 可见范围
     */
    public static Dialog showDynamicPostStatusDialog(FragmentActivity activity, String auditStatus, String visibleStatus) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_dynamic_post_status);
        applyBottomSheetStyle(dialog, 0.6f);

        TextView tvAuditStatus = dialog.findViewById(R.id.tvAuditStatus);
        TextView tvVisibleStatus = dialog.findViewById(R.id.tvVisibleStatus);

        // The caller's status strings are inserted into the two format templates as given.
        tvAuditStatus.setText(activity.getString(R.string.label_dynamic_status_audit, auditStatus));
        tvVisibleStatus.setText(activity.getString(R.string.label_dynamic_status_visible, visibleStatus));

        dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /***
     * 底部礼物网格弹框
     * @param activity 活动
     * @param gifts 礼物List
     * @param listener 点击事件
     * @return Dialog
     */
    public static Dialog showGiftGridDialog(Activity activity, ArrayList<GiftBean> gifts, DialogValueListener listener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_gift);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        RecyclerView myGridView = dialog.findViewById(R.id.myGridView);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        TextView tv_btn = dialog.findViewById(R.id.tv_btn);
        myGridView.setLayoutManager(new GridLayoutManager(activity, 4, GridLayoutManager.HORIZONTAL, false));

        PageGridAdapter gridAdapter = new PageGridAdapter(activity, gifts, R.layout.item_gift);
        myGridView.setAdapter(gridAdapter);

        AtomicInteger selectedPosition = new AtomicInteger(-1);
        gridAdapter.onItemClickListener = new PageSelectListener(selectedPosition, gridAdapter, 0);
        // Unlike showGiftPanelDialog, no recharge listener is bound, and the adapter and send
        // listeners get code 0 instead of 2.
        tv_btn.setOnClickListener(new CounterValueClickListener(listener, selectedPosition, 0));
        ivClose.setOnClickListener(v -> dialog.dismiss());

        dialog.setCancelable(true);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 好感度提示
     *
     * @param activity activity
     * @param hgd      好感度
     * @param listener 点击事件
     */
    public static Dialog showHgdTipDialog(BaseActivity activity, int hgd, android.view.View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_hgd_tip);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        TextView tvHgd = dialog.findViewById(R.id.tvHgd);
        TextView tvGiveGift = dialog.findViewById(R.id.tvGiveGift);
        TextView tvVoice = dialog.findViewById(R.id.tvVoice);
        TextView tvPhoto = dialog.findViewById(R.id.tvPhoto);
        TextView tvVideo = dialog.findViewById(R.id.tvVideo);
        TextView tvHd = dialog.findViewById(R.id.tvHd);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        String text = String.format(activity.getString(R.string.label_dq_hgd), hgd);
        tvHgd.setText(text);
        // The four affinity values are read from Constants once at open, so the texts do not
        // follow later changes.
        tvHd.setText(String.valueOf(Constants.getHdMsgAffinity()));
        tvVoice.setText(String.valueOf(Constants.getVoiceMsgAffinity()));
        tvPhoto.setText(String.valueOf(Constants.getImgMsgAffinity()));
        tvVideo.setText(String.valueOf(Constants.getVideoMsgAffinity()));

        tvGiveGift.setOnClickListener(listener);

        ivClose.setOnClickListener(v -> dialog.dismiss());

        // Not cancelable: it closes through the close icon, or through whatever the caller's
        // give-gift listener does.
        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 展示专项匹配说明弹窗
     * */
    public static void showZxppTipDialog(Activity activity) {
        Dialog dialogZxpp = new Dialog(activity, R.style.DialogTheme);
        dialogZxpp.setContentView(R.layout.dialog_zxpp_sysm);
        Window window = dialogZxpp.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        TextView tvWzdl = dialogZxpp.findViewById(R.id.tvWzdl);

        dialogZxpp.setCancelable(false);
        // The only way out, since the dialog is not cancelable and nothing is returned to the
        // caller.
        tvWzdl.setOnClickListener(new DialogDismissListener(dialogZxpp, 8));
        if (!activity.isFinishing()) {
            dialogZxpp.show();
        }
    }

    /**
     * 情绪瓶子筛选 (性别 / 范围 / 瓶子类型 / 收瓶额度)
     *
     * @param activity    activity
     * @param sex         性别
     * @param type        范围
     * @param bottleType  瓶子类型
     * @param select_listener 选择事件
     */
    public static Dialog showBottleFilterDialog(FragmentActivity activity, int sex, int type, int bottleType, BottleConfigBean data, androidx.media3.exoplayer.analytics.BottleFilterCallback select_listener) {
        // Returns null before building anything when there is no usable activity, so callers must
        // null-check.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_plp_sx);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.4f;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        RelativeLayout rlNv = dialog.findViewById(R.id.rlNv);
        View bgNv = dialog.findViewById(R.id.bgNv);
        TextView tvNv = dialog.findViewById(R.id.tvNv);
        ImageView ivNvCheck = dialog.findViewById(R.id.ivNvCheck);

        RelativeLayout rlNan = dialog.findViewById(R.id.rlNan);
        View bgNan = dialog.findViewById(R.id.bgNan);
        TextView tvNan = dialog.findViewById(R.id.tvNan);
        ImageView ivNanCheck = dialog.findViewById(R.id.ivNanCheck);

        RelativeLayout rlAll = dialog.findViewById(R.id.rlAll);
        View bgAll = dialog.findViewById(R.id.bgAll);
        TextView tvAll = dialog.findViewById(R.id.tvAll);
        ImageView ivAllCheck = dialog.findViewById(R.id.ivAllCheck);

        LinearLayout llAreaCity = dialog.findViewById(R.id.llAreaCity);
        final TextView tvAreaCity = dialog.findViewById(R.id.tvAreaCity);
        final TextView tvAreaCityCount = dialog.findViewById(R.id.tvAreaCityCount);
        final ImageView ivAreaCityCoin = dialog.findViewById(R.id.ivAreaCityCoin);
        LinearLayout llAreaRandom = dialog.findViewById(R.id.llAreaRandom);
        final TextView tvAreaRandom = dialog.findViewById(R.id.tvAreaRandom);

        LinearLayout llBottleText = dialog.findViewById(R.id.llBottleText);
        final TextView tvBottleText = dialog.findViewById(R.id.tvBottleText);
        final TextView tvBottleTextCount = dialog.findViewById(R.id.tvBottleTextCount);
        final ImageView ivBottleTextCoin = dialog.findViewById(R.id.ivBottleTextCoin);
        LinearLayout llBottleVoice = dialog.findViewById(R.id.llBottleVoice);
        final TextView tvBottleVoice = dialog.findViewById(R.id.tvBottleVoice);
        final TextView tvBottleVoiceCount = dialog.findViewById(R.id.tvBottleVoiceCount);
        final ImageView ivBottleVoiceCoin = dialog.findViewById(R.id.ivBottleVoiceCoin);

        TextView tvCityFee = dialog.findViewById(R.id.tvCityFee);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);

        // Without config data every count and fee is 0, so all three count chips show the coin
        // with a price of 0.
        int cityCount = data == null ? 0 : data.getReceiveCityCount();
        int cityFee = data == null ? 0 : data.getSameCityPrice();
        int textCount = data == null ? 0 : data.getTotalReceiveCount();
        int textFee = data == null ? 0 : data.getReceiveBottlePrice();
        int voiceCount = data == null ? 0 : data.getTotalReceiveVoiceCount();
        int voiceFee = data == null ? 0 : data.getReceiveVoiceBottlePrice();

        tvCityFee.setText(activity.getString(R.string.label_plp_sx_city_fee, cityFee));
        updateRemainCountText(activity, ivAreaCityCoin, tvAreaCityCount, cityCount, cityFee);
        updateRemainCountText(activity, ivBottleTextCoin, tvBottleTextCount, textCount, textFee);
        updateRemainCountText(activity, ivBottleVoiceCoin, tvBottleVoiceCount, voiceCount, voiceFee);

        // Working copies of the three choices. Taps change only these arrays, and they are read by
        // the confirm listener. The close listener gets only the dialog, so closing throws the
        // edits away.
        int[] tempSex = {sex};
        int[] tempType = {type};
        int[] tempBottleType = {bottleType};

        int selectColor = ContextCompat.getColor(activity, R.color.theme_plp_filter_accent);
        int unselectSubColor = ContextCompat.getColor(activity, R.color.theme_plp_filter_muted);
        int textPrimaryColor = ContextCompat.getColor(activity, R.color.theme_text_primary);

        // The values are those RunnableSelectListener writes: sex 2 female, 1 male, 0 all; type 1
        // same city, 0 random; bottleType 0 text, 1 voice. Any other value leaves that group with
        // nothing highlighted.
        Runnable refresh = () -> {
            updateSortOptionState(bgNv, tvNv, ivNvCheck, tempSex[0] == 2, selectColor, unselectSubColor);
            updateSortOptionState(bgNan, tvNan, ivNanCheck, tempSex[0] == 1, selectColor, unselectSubColor);
            updateSortOptionState(bgAll, tvAll, ivAllCheck, tempSex[0] == 0, selectColor, unselectSubColor);
            updateFilterChipState(llAreaCity, tvAreaCity, tvAreaCityCount, tempType[0] == 1, textPrimaryColor);
            updateFilterChipState(llAreaRandom, tvAreaRandom, null, tempType[0] == 0, textPrimaryColor);
            updateFilterChipState(llBottleText, tvBottleText, tvBottleTextCount, tempBottleType[0] == 0, textPrimaryColor);
            updateFilterChipState(llBottleVoice, tvBottleVoice, tvBottleVoiceCount, tempBottleType[0] == 1, textPrimaryColor);
        };
        // Runs once so the starting choices are highlighted before any tap.
        refresh.run();

        // Each listener gets the array for its group and an index from 0 to 6. The three sex rows
        // share tempSex, the two area chips tempType, and the two bottle chips tempBottleType.
        rlNv.setOnClickListener(new RunnableSelectListener(tempSex, refresh, 0));
        rlNan.setOnClickListener(new RunnableSelectListener(tempSex, refresh, 1));
        rlAll.setOnClickListener(new RunnableSelectListener(tempSex, refresh, 2));
        // The area and bottle chips are null-checked because the layout may not contain them. The
        // refresh lambda tolerates them being null as well.
        if (llAreaCity != null) {
            llAreaCity.setOnClickListener(new RunnableSelectListener(tempType, refresh, 3));
        }
        if (llAreaRandom != null) {
            llAreaRandom.setOnClickListener(new RunnableSelectListener(tempType, refresh, 4));
        }
        if (llBottleText != null) {
            llBottleText.setOnClickListener(new RunnableSelectListener(tempBottleType, refresh, 5));
        }
        if (llBottleVoice != null) {
            llBottleVoice.setOnClickListener(new RunnableSelectListener(tempBottleType, refresh, 6));
        }

        ivClose.setOnClickListener(new DialogDismissListener(dialog, 5));
        // Confirm is delegated to DialogClickListener with code 2, which receives the dialog, the
        // callback and the three working arrays.
        tvConfirm.setOnClickListener(new DialogClickListener(dialog, select_listener, tempSex, tempType, tempBottleType, 2));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public interface MbtiSelectListener {
    }

    public interface AlipayBindListener {
    }
}
