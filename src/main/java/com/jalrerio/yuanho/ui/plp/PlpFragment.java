package com.jalrerio.yuanho.ui.plp;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.databinding.DialogPlpRenBinding;
import com.jalrerio.yuanho.databinding.FragmentPlpBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.ShellPresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.BottleBean;
import com.jalrerio.yuanho.ui.bean.BottleConfigBean;
import com.jalrerio.yuanho.ui.bean.BottlePackageBean;
import com.jalrerio.yuanho.ui.bean.OrderInfoBean;
import com.jalrerio.yuanho.ui.bean.PackagesBean;
import com.jalrerio.yuanho.ui.bean.ShellResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen's bottle tab: throw a bottle (text, topic or voice, PlpThrowDialog), catch one
 * with the saved filters (animation, then PlpCatchDialog), and the entries to online matching,
 * voice bottles, the shell market, bottle packages, bottle messages and the ban notice. Filters are
 * kept per user under "plpSex", "plpAreaMode" and "plpBottleType" plus the user id; the filter
 * dialog answers through onFilterResult(String).
 */
public class PlpFragment extends BaseFragment implements IBaseView, androidx.media3.exoplayer.analytics.BottleFilterCallback {
    /** The catch dialog's state values: 0 idle, 1 catching, 2 a bottle flies off (thrown or returned). */
    public static final int STATE_IDLE = 0, STATE_CATCHING = 1, STATE_THROWING = 2;

    public FragmentPlpBinding binding;
    /** The views the guide points at: the same binding. */
    public FragmentPlpBinding guideBinding;
    public ShellPresenter shellPresenter;
    public UserPresenter userPresenter;
    public BottleConfigBean bottleConfig;
    public Dialog payDialog;
    public Dialog selectDialog;
    public Dialog guideDialog;
    public PlpThrowDialog throwDialog;
    public ArrayList payTypes = new ArrayList();
    /** The bottle packages (getBottlePackage); shopItems is the same list under the dialog's name. */
    public final ArrayList bottlePackages = new ArrayList();
    public final ArrayList shopItems = bottlePackages;
    public BottlePackageBean selectedPackage;
    /** The running recharge event, bought from the recharge hint; null while none runs. */
    public PackagesBean rechargePackage;
    /** The pay type of the order in flight: 1 is Alipay, anything else WeChat Pay. */
    public int payType;
    public IWXAPI wxApi;
    public Handler alipayHandler;
    public ActivityResultLauncher<Intent> mediaPickerLauncher;

    public boolean released;
    public boolean animationRunning;
    public boolean animationHandled;
    public ObjectAnimator animator;
    public int state = STATE_IDLE;
    /** The guide opens after the first filter dialog of an account closes. */
    public boolean showGuideOnFirst = true;
    public boolean guideScheduled;
    /** False while the guide is up; taps on the tab wait for it. */
    public boolean guideIdle = true;
    /** Set when the filter dialog was opened by a catch tap, so its confirm also catches. */
    public boolean catchAfterFilter;
    /** The caught bottle (null for an empty catch) once the catch answer is in. */
    public BottleBean caughtBottle;
    public boolean catchAnswered;

    /** "throw" while a throw is sent, "catch" while a catch is sent, "" otherwise. */
    public String lastAction = "";
    public boolean awaitingThrowResult;
    /** What the upload in flight is for: 1 a bottle's image or video, 2 a voice bottle, 0 nothing. */
    public int pendingUploadType;
    public JSONObject pendingThrowParams;
    public boolean pendingIsVideo;
    public File pendingVoiceFile;
    public int pendingVoiceSeconds;
    public boolean pendingVoiceTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new PlpFragmentCallback(this, 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPlpBinding.inflate(inflater, container, false);
        guideBinding = binding;
        released = false;
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        shellPresenter = new ShellPresenter(this);
        userPresenter = new UserPresenter(this);
        wxApi = WXAPIFactory.createWXAPI(requireContext(), getString(R.string.wx_app_id));
        alipayHandler = new Handler(Looper.getMainLooper(), this::handlePayResult);

        binding.tvOnlineMatch.setOnClickListener(new PlpFragmentClickListener(this, 0));
        binding.tvYyPlp.setOnClickListener(new PlpFragmentClickListener(this, 1));
        binding.tvRechargeEvent.setOnClickListener(new PlpFragmentClickListener(this, 7));
        binding.rlLao.setOnClickListener(new PlpFragmentClickListener(this, 14));
        binding.llShellMarket.setOnClickListener(new PlpFragmentClickListener(this, 15));
        binding.rlRen.setOnClickListener(new PlpFragmentClickListener(this, 16));
        binding.tvTcb.setOnClickListener(new PlpFragmentClickListener(this, 17));
        binding.tvGuide.setOnClickListener(new PlpFragmentClickListener(this, 18));
        binding.tvFilter.setOnClickListener(new PlpFragmentClickListener(this, 19));
        binding.tvFhgs.setOnClickListener(new PlpFragmentClickListener(this, 20));
        binding.tvPlpMsg.setOnClickListener(v -> {
            if (!isProcessing()) {
                IntentUtils.startActivity(getActivity(), PlpMsgActivity.class);
            }
        });

        showShellCount();
        updateCounts();
        shellPresenter.loadShellConfig();
        shellPresenter.loadShellBanner();
        shellPresenter.loadShellRegions();
        shellPresenter.loadShellNotices();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Counts and the balance change on other screens, so they are read again on each return.
        if (!hidden && binding != null && shellPresenter != null) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null && shellPresenter != null && !isHidden()) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        released = true;
        if (animator != null) {
            animator.cancel();
        }
        if (throwDialog != null) {
            throwDialog.release();
            throwDialog = null;
        }
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        super.onDestroyView();
    }

    public final void refresh() {
        shellPresenter.loadShellConfig();
        userPresenter.getUserInfo();
    }

    /** The shortcut of the main screen's free-bottle pop-up: a catch, as if its button was tapped. */
    public final void handleShortcut() {
        if (binding != null && isAdded()) {
            binding.rlLao.performClick();
        }
    }

    /** True while a catch, a throw, an animation or the guide is under way. */
    public final boolean isProcessing() {
        return state != STATE_IDLE || animationRunning || awaitingThrowResult || pendingUploadType != 0
                || "catch".equals(lastAction) || !guideIdle;
    }

    /** Night runs from 18:00 to 6:00; the topic is then "tonight's". */
    public final boolean isNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 18 || hour < 6;
    }

    /** The per-account key of a bottle filter. */
    public final String getPlpPref(String name) {
        return name + PreferencesUtils.getString("userId", "");
    }

    /** The file's extension, which names the uploaded file's type. */
    public static String getUploadFileName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The stored location of the account goes with a thrown bottle; each part only when known. */
    public final void appendThrowParams(JSONObject params) {
        String userId = PreferencesUtils.getString("userId", "");
        String country = PreferencesUtils.getString("country" + userId, "");
        String city = PreferencesUtils.getString("city" + userId, "");
        try {
            if (!TextUtils.isEmpty(country)) {
                params.put("country", country);
            }
            if (!TextUtils.isEmpty(city)) {
                params.put("city", city);
            }
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
        }
    }

    public final void showShellCount() {
        UserBean user = PreferencesUtils.getObject(UserBean.class);
        binding.tvShell.setText(String.valueOf(user == null ? 0 : user.getTotalBalance()));
    }

    /** The free throws and catches left today under the two buttons. */
    public final void updateCounts() {
        if (binding == null) {
            return;
        }
        int catches = bottleConfig == null ? 0 : bottleConfig.getTotalReceiveCount();
        int throwsLeft = bottleConfig == null ? 0 : bottleConfig.getTotalSendCount();
        binding.tvLaoCount.setText(getString(R.string.label_plp_sx_remain, catches));
        binding.tvRenCount.setText(getString(R.string.label_plp_sx_remain, throwsLeft));
    }

    // ---- catching ----

    /** Opens the filter dialog; with catchAfter its confirm also catches. */
    public final void showCatchDialog(boolean catchAfter) {
        catchAfterFilter = catchAfter;
        int sex = PreferencesUtils.getInt(getPlpPref("plpSex"), 0);
        int areaMode = PreferencesUtils.getInt(getPlpPref("plpAreaMode"), 0);
        int bottleType = PreferencesUtils.getInt(getPlpPref("plpBottleType"), 0);
        Dialog filterDialog = DialogUtils.showBottleFilterDialog(getActivity(), sex, areaMode, bottleType, bottleConfig, this);
        if (filterDialog != null) {
            dialog = filterDialog;
            filterDialog.setOnDismissListener(new PlpFragmentDismissListener(this, 0));
        }
    }

    /** The filter dialog's confirm: "sex|areaMode|bottleType" is saved for the account. */
    @Override
    public void onFilterResult(String result) {
        String[] parts = result == null ? new String[0] : result.split("\\|");
        if (parts.length < 3) {
            return;
        }
        try {
            PreferencesUtils.putInt(Integer.parseInt(parts[0]), getPlpPref("plpSex"));
            PreferencesUtils.putInt(Integer.parseInt(parts[1]), getPlpPref("plpAreaMode"));
            PreferencesUtils.putInt(Integer.parseInt(parts[2]), getPlpPref("plpBottleType"));
        } catch (NumberFormatException e) {
            return;
        }
        if (catchAfterFilter) {
            catchAfterFilter = false;
            if (!isProcessing()) {
                prepareCatch();
                launchCatch();
            }
        }
    }

    /** A catch starts: the last answer is dropped and the net goes out. */
    public final void prepareCatch() {
        lastAction = "catch";
        caughtBottle = null;
        catchAnswered = false;
        setState(STATE_CATCHING);
    }

    /**
     * Sends the catch with the saved filters: a voice bottle (bottleType 1) or a text bottle. A
     * same-city catch needs the account's city; without one the location settings are offered.
     */
    public final void launchCatch() {
        int sex = PreferencesUtils.getInt(getPlpPref("plpSex"), 0);
        int areaMode = PreferencesUtils.getInt(getPlpPref("plpAreaMode"), 0);
        int bottleType = PreferencesUtils.getInt(getPlpPref("plpBottleType"), 0);
        JSONObject params = new JSONObject();
        try {
            params.put("sex", sex);
            params.put("is_same_city", areaMode);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        appendThrowParams(params);
        if (areaMode == 1 && !params.has("city")) {
            lastAction = "";
            catchAnswered = true;
            if (animator != null) {
                animator.cancel();
            }
            dialog = DialogUtils.showConfirmDialog(getActivity(), "同城捞瓶需要开启定位", "去开启",
                    new PlpFragmentClickListener(this, 10));
            return;
        }
        if (bottleType == 1) {
            shellPresenter.catchBottle(params);
        } else {
            shellPresenter.requestShellRewards(params);
        }
    }

    /** Shows the caught bottle, or says the net came back empty. */
    public final void showCaughtBottle() {
        lastAction = "";
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BottleBean bottle = caughtBottle;
        caughtBottle = null;
        if (bottle == null) {
            ToastUtils.show2("这次没有捞到瓶子，再试一次吧", 1);
            return;
        }
        dialog = PlpCatchDialog.createDialog(activity, bottle,
                new PlpBottleClickListener(this, bottle, 0), new PlpBottleClickListener(this, bottle, 1));
    }

    // ---- animation ----

    /** Catching lowers the bottle into the sea and back; throwing sends it up and away. */
    public final void setState(int newState) {
        // A running animation ends first, so its end handling sees the state it was started for.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
        state = newState;
        if (newState == STATE_IDLE || binding == null) {
            return;
        }
        View view = binding.animView;
        float distance = getResources().getDisplayMetrics().density * 160;
        animator = newState == STATE_CATCHING
                ? ObjectAnimator.ofFloat(view, "translationY", 0f, distance, 0f)
                : ObjectAnimator.ofFloat(view, "translationY", 0f, -distance);
        animator.setDuration(1200L);
        animationHandled = false;
        animator.addListener(new PlpAnimatorListener(this));
        animator.start();
    }

    /** The end (or cancel) of the animation: a catch shows its answer if it is in. */
    public static void finishAnimation(PlpFragment fragment, boolean cancelled) {
        fragment.animationRunning = false;
        fragment.animationHandled = true;
        int ended = fragment.state;
        fragment.state = STATE_IDLE;
        if (fragment.binding != null) {
            fragment.binding.animView.setVisibility(View.GONE);
            fragment.binding.animView.setTranslationY(0f);
        }
        if (ended == STATE_CATCHING && fragment.catchAnswered && "catch".equals(fragment.lastAction)) {
            fragment.showCaughtBottle();
        }
    }

    // ---- throwing ----

    /** Builds and shows the throw dialog; the tags and today's topic load into it. */
    public final void showThrowDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || binding == null) {
            return;
        }
        if (throwDialog != null && throwDialog.dialog != null && throwDialog.dialog.isShowing()) {
            return;
        }
        PlpThrowDialog throwDialog = new PlpThrowDialog();
        throwDialog.fragment = this;
        throwDialog.host = new PlpFragmentHostAdapter(this);
        DialogPlpRenBinding renBinding = DialogPlpRenBinding.inflate(getLayoutInflater());
        throwDialog.binding = renBinding;
        Dialog renDialog = new Dialog(activity, R.style.DialogTheme);
        renDialog.setContentView(renBinding.getRoot());
        Window window = renDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
        }
        throwDialog.dialog = renDialog;
        renBinding.pickImageButton.setOnClickListener(new PlpThrowClickListener(throwDialog, 0));
        renBinding.pickVideoButton.setOnClickListener(new PlpThrowClickListener(throwDialog, 0));
        renBinding.sendButton.setOnClickListener(new PlpThrowClickListener(throwDialog, 1));
        renBinding.removeMediaButton.setOnClickListener(new PlpThrowClickListener(throwDialog, 2));
        renBinding.ivMedia.setOnClickListener(new PlpThrowClickListener(throwDialog, 3));
        renBinding.ivVideoTag.setOnClickListener(new PlpThrowClickListener(throwDialog, 4));
        renBinding.voiceButton.setOnClickListener(new PlpThrowClickListener(throwDialog, 5));
        renBinding.voiceListenButton.setOnClickListener(new PlpThrowClickListener(throwDialog, 6));
        renBinding.closeButton.setOnClickListener(new PlpThrowClickListener(throwDialog, 7));
        renBinding.voiceActionButton.setOnClickListener(new PlpThrowClickListener(throwDialog, 8));
        renBinding.tabText.setOnClickListener(new PlpThrowClickListener(throwDialog, 9));
        renBinding.tabMedia.setOnClickListener(new PlpThrowClickListener(throwDialog, 10));
        renBinding.tabVoice.setOnClickListener(new PlpThrowClickListener(throwDialog, 11));
        renBinding.refreshThemeButton.setOnClickListener(v -> {
            if (!throwDialog.busy) {
                shellPresenter.requestShellHistory();
            }
        });
        renDialog.setOnDismissListener(new PlpDismissListener(throwDialog, 1));
        this.throwDialog = throwDialog;
        throwDialog.bindTheme(null);
        throwDialog.updateTabs();
        throwDialog.refreshVoiceView();
        shellPresenter.requestShellSummary();
        shellPresenter.requestShellHistory();
        renDialog.show();
    }

    /** The upload of a bottle's media or voice is in: the bottle itself is sent now. */
    public final void onUploaded(String url) {
        int type = pendingUploadType;
        pendingUploadType = 0;
        JSONObject params;
        try {
            if (type == 1 && pendingThrowParams != null) {
                params = pendingThrowParams;
                params.put(pendingIsVideo ? "video" : "img_url", url);
            } else if (type == 2 && pendingVoiceFile != null) {
                params = new JSONObject();
                params.put("content", url);
                params.put("duration", pendingVoiceSeconds);
                // Whole KiB, truncated.
                params.put("size", (int) (pendingVoiceFile.length() / 1024));
                params.put("is_top", pendingVoiceTop ? 1 : 0);
                appendThrowParams(params);
            } else {
                return;
            }
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        pendingThrowParams = null;
        awaitingThrowResult = true;
        lastAction = "throw";
        if (type == 2) {
            shellPresenter.requestShellSignIn(params);
        } else {
            shellPresenter.requestShellSearch(params);
        }
    }

    /** The bottle went out: the dialog closes, the bottle flies off and the counts reload. */
    public final void onThrown() {
        awaitingThrowResult = false;
        lastAction = "";
        if (throwDialog != null) {
            throwDialog.setBusy(false);
            if (throwDialog.dialog != null && throwDialog.dialog.isShowing()) {
                throwDialog.dialog.dismiss();
            } else {
                throwDialog.release();
                throwDialog = null;
            }
        }
        ToastUtils.show2("瓶子已扔向大海", 1);
        setState(STATE_THROWING);
        refresh();
    }

    // ---- guide ----

    /** Schedules the guide after the current frame, once. */
    public final void showGuide() {
        if (guideScheduled || binding == null) {
            return;
        }
        guideScheduled = true;
        binding.getRoot().post(new PlpGuideRunnable(this, 0));
    }

    /** False while the guide is up. */
    public final void setGuideShowing(boolean idle) {
        guideIdle = idle;
    }

    public static void onGuideFinished(PlpFragment fragment) {
        fragment.setGuideShowing(true);
        fragment.guideDialog = null;
    }

    /** A dialog of this tab closed: the counts may have changed. */
    public final void onDismissed() {
        updateCounts();
    }

    // ---- buying ----

    /** The recharge event offered as a hint; with none loaded only its load starts. */
    public final void showRechargeHint() {
        if (rechargePackage == null) {
            shellPresenter.loadShellNotices();
            return;
        }
        payDialog = DialogUtils.showRechargeEventDialog(getActivity(), rechargePackage,
                new PlpFragmentClickListener(this, 4), new PlpFragmentClickListener(this, 5));
    }

    /** The pay type chosen for the recharge event. */
    public final void applySelection(int type) {
        pay(type);
    }

    /** Orders the recharge event with a pay type. */
    public final void pay(int type) {
        if (rechargePackage == null) {
            return;
        }
        order(rechargePackage.getPackageId() > 0 ? rechargePackage.getPackageId() : rechargePackage.getId(), type);
    }

    /** Orders the selected bottle package with a pay type. */
    public final void buyPackage(int type) {
        if (selectedPackage == null) {
            return;
        }
        order(selectedPackage.getId(), type);
    }

    public final void order(int packageId, int type) {
        payType = type;
        JSONObject params = new JSONObject();
        try {
            params.put("package_id", packageId);
            params.put("pay_type", type);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        shellPresenter.queryShellList(params);
    }

    /** Alipay runs off the main thread and answers on alipayHandler; WeChat Pay sends its request. */
    public final void payOrder(OrderInfoBean order) {
        if (order == null) {
            return;
        }
        if (payType == 1) {
            new Thread(new PlpPayOrPreviewTask(1, this, order.getPayInfo())).start();
        } else {
            new PlpPayOrPreviewTask(2, this, order.getPayData() != null ? order.getPayData() : order).run();
        }
    }

    /** The Alipay result (message 1): "9000" is paid and the counts reload; anything else is not. */
    public final boolean handlePayResult(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        Map<?, ?> result = (Map<?, ?>) msg.obj;
        if (result != null && "9000".equals(result.get("resultStatus"))) {
            ToastUtils.show(getString(R.string.label_shell_czed), 1);
            if (binding != null) {
                refresh();
            }
        } else {
            ToastUtils.show("支付未完成", 1);
        }
        return true;
    }

    // ---- answers ----

    @Override
    public void requestSuccess(Object result) {
        if (released || binding == null || !isAdded()) {
            return;
        }
        if (result instanceof UserResult) {
            UserResult userResult = (UserResult) result;
            String name = userResult.getFunctionName();
            if ("getUserInfo".equals(name) && userResult.getData() != null) {
                PreferencesUtils.putObject(userResult.getData());
                showShellCount();
            } else if ("qiniuDirectUpload".equals(name)) {
                onUploaded(userResult.getUrl());
            }
            return;
        }
        if (!(result instanceof ShellResult)) {
            return;
        }
        ShellResult shellResult = (ShellResult) result;
        String name = shellResult.getFunctionName();
        if (name == null) {
            return;
        }
        switch (name) {
            case "getBottleConfig":
                if (shellResult.getBottleConfigBean() != null) {
                    bottleConfig = shellResult.getBottleConfigBean();
                }
                updateCounts();
                if (throwDialog != null && throwDialog.binding != null) {
                    throwDialog.updateSendInfo();
                }
                break;
            case "getBottlePackage":
                bottlePackages.clear();
                if (shellResult.getBottlePackageBeans() != null) {
                    bottlePackages.addAll(shellResult.getBottlePackageBeans());
                }
                break;
            case "getPayTypeList":
                payTypes = shellResult.getPayTypeBeans() != null ? shellResult.getPayTypeBeans() : new ArrayList();
                break;
            case "rechargeActivity":
                rechargePackage = shellResult.getPackagesBean();
                if (rechargePackage != null && rechargePackage.getPackageId() <= 0) {
                    rechargePackage = null;
                }
                binding.tvRechargeEvent.setVisibility(rechargePackage == null ? View.GONE : View.VISIBLE);
                break;
            case "getBottleTags":
                if (throwDialog != null && throwDialog.binding != null && shellResult.getBottleTags() != null) {
                    throwDialog.renderTags(shellResult.getBottleTags());
                }
                break;
            case "getBottleTopic":
                if (throwDialog != null && throwDialog.binding != null) {
                    throwDialog.bindTheme(shellResult.getBottleThemeBean());
                }
                break;
            case "sendBottle":
            case "sendVoiceBottle":
                onThrown();
                break;
            case "receiveBottle":
            case "receiveVoiceBottle":
                if (!"catch".equals(lastAction)) {
                    break;
                }
                BottleBean bottle = shellResult.getBottleBean();
                caughtBottle = bottle != null && bottle.getId() != null ? bottle : null;
                catchAnswered = true;
                // A catch that answers after the net came back shows at once.
                if (!animationRunning && state == STATE_IDLE) {
                    showCaughtBottle();
                }
                shellPresenter.loadShellConfig();
                break;
            case "returnBottle":
            case "returnVoiceBottle":
                ToastUtils.show2("瓶子已扔回大海", 1);
                refresh();
                break;
            case "sendBottleMsg":
            case "sendVoiceBottleMsg":
                refresh();
                break;
            case "createOrder":
                payOrder(shellResult.getOrderInfoBean());
                break;
            default:
                break;
        }
    }

    @Override
    public void requestFail(int code, String message) {
        if (released || binding == null || !isAdded()) {
            return;
        }
        if (awaitingThrowResult || pendingUploadType != 0) {
            // The throw failed: the dialog takes input again.
            awaitingThrowResult = false;
            pendingUploadType = 0;
            pendingThrowParams = null;
            lastAction = "";
            if (throwDialog != null && throwDialog.binding != null) {
                throwDialog.setBusy(false);
                throwDialog.updateSendInfo();
            }
            if (code == 10007) {
                dialog = DialogUtils.showPlpCzTipDialog(getActivity(), new PlpFragmentClickListener(this, 13));
            } else {
                ToastUtils.show2(message, 1);
            }
            return;
        }
        if ("catch".equals(lastAction) && !catchAnswered) {
            // The catch failed: the net comes back empty and the reason is shown.
            lastAction = "";
            caughtBottle = null;
            catchAnswered = true;
            if (animator != null) {
                animator.cancel();
            }
            if (code == 10007) {
                dialog = DialogUtils.showPlpCzTipDialog(getActivity(), new PlpFragmentClickListener(this, 6));
            } else {
                ToastUtils.show2(message, 1);
            }
            return;
        }
        ToastUtils.show2(message, 1);
    }
}
