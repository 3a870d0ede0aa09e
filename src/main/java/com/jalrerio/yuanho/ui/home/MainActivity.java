package com.jalrerio.yuanho.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityMainBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.ShellPresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.bean.OrderInfoBean;
import com.jalrerio.yuanho.ui.bean.PackagesBean;
import com.jalrerio.yuanho.ui.bean.PayTypeBean;
import com.jalrerio.yuanho.ui.bean.ShellResult;
import com.jalrerio.yuanho.ui.bean.UpdateBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.message.MessageFragment;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.plp.PlpFragment;
import com.jalrerio.yuanho.ui.share.DynamicFragment;
import com.jalrerio.yuanho.util.BackgroundOptimizationHelper;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: five tabs (0 home, 1 posts, 2 bottles, 3 messages, 4 mine) over one content
 * frame, the unread badges of the bottle, message and mine tabs, the update check and dialog, the
 * recharge-event entry with its payment, and the keep-alive (background optimization) reminder.
 */
public class MainActivity extends BaseActivity implements IBaseView {
    /** The running main screen, or null; other screens switch tabs or close it through this. */
    public static MainActivity instance;
    /** Fragment tags by tab index; a restored fragment is found again under its tag. */
    public static final String[] FRAGMENT_TAGS = {"home", "share", "plp", "message", "mine"};

    public ActivityMainBinding binding;
    public FragmentManager fragmentManager;
    /** The tab fragments by tab index; null where a tab has no fragment (yet). */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /** The tab shown, -1 before the first. */
    public int currentTabIndex = -1;
    public com.jalrerio.yuanho.util.MenuUtils currentMenu;
    /** How the bottle tab was reached: "shortcut" when opened by code, null for a tab tap. */
    public String plpEntrySource;

    public Dialog dialog;
    public Dialog valueDialog;
    public Dialog rechargeDialog;
    public Dialog updateDialog;

    public UserPresenter userPresenter;
    public ShellPresenter payPresenter;
    public UpdateBean updateBean;
    public PackagesBean packagesBean;
    public ArrayList<PayTypeBean> payTypes = new ArrayList<>();
    /** The pay type of the order being made: 1 Alipay, 2 WeChat Pay. */
    public int payType;
    public IWXAPI wxApi;
    public Handler handler;
    public BackgroundOptimizationHelper backgroundOptimizationHelper;
    public ActivityResultLauncher<String> notificationLauncher;
    public MessageCountReceiver messageCountReceiver;

    /** Receives the bottle tab's unread count once it is worked out from the conversations. */
    public interface UnBottleCountCallback {
        void onCountUpdated(int count);
    }

    /** Recounts the badges on each "message_count" broadcast (IM, friend requests, interactions). */
    public final class MessageCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshMessageCount();
        }
    }

    @Override
    public void initView() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 9));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        instance = this;
        fragmentManager = getSupportFragmentManager();
        handler = new Handler(Looper.getMainLooper(), this::handlePayResult);
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        userPresenter = new UserPresenter(this);
        payPresenter = new ShellPresenter(this);
        backgroundOptimizationHelper = new BackgroundOptimizationHelper(this, new MainBackgroundCheckCallback(this));
        notificationLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MainDialogCallback(this));

        // The start count per user gates the keep-alive check and the pop-up ads.
        String startKey = "appStartCount" + PreferencesUtils.getUserId();
        PreferencesUtils.putInt(PreferencesUtils.getInt(startKey, 0) + 1, startKey);

        // Fragments restored with the activity are found under their tags; the others are made.
        for (String tag : FRAGMENT_TAGS) {
            fragments.add(savedInstanceState != null ? fragmentManager.findFragmentByTag(tag) : null);
        }
        if (fragments.get(0) == null) {
            fragments.set(0, new HomeNewFragment());
        }
        if (fragments.get(1) == null) {
            fragments.set(1, new DynamicFragment());
        }
        if (fragments.get(2) == null) {
            fragments.set(2, new PlpFragment());
        }
        if (fragments.get(3) == null) {
            fragments.set(3, new MessageFragment());
        }
        if (fragments.get(4) == null) {
            fragments.set(4, new MineFragment());
        }

        binding.firstTab.setOnClickListener(new MainActivityClickListener(this, 11));
        binding.secondTab.setOnClickListener(new MainActivityClickListener(this, 10));
        binding.plpTab.setOnClickListener(new MainActivityClickListener(this, 9));
        binding.fourthTab.setOnClickListener(new MainActivityClickListener(this, 1));
        binding.fifthTab.setOnClickListener(new MainActivityClickListener(this, 2));
        binding.packageEntry.setOnClickListener(new MainActivityClickListener(this, 3));
        binding.firstTab.performClick();

        messageCountReceiver = new MessageCountReceiver();
        ContextCompat.registerReceiver(this, messageCountReceiver, new IntentFilter("message_count"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Notifications need the runtime permission from Android 13 on.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }

        // Config and system messages first, then the update check, then the keep-alive check.
        handler.post(new MainActivityTaskRunnable(this, 1));
        handler.postDelayed(new MainActivityTaskRunnable(this, 2), 1000L);
        handler.postDelayed(new MainActivityTaskRunnable(this, 3), 3000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(new MainActivityTaskRunnable(this, 0));
        // The interaction unread count comes with the first page of interaction messages.
        userPresenter.submitFeedback(new JSONObject());
        refreshMessageCount();
    }

    @Override
    public void onDestroy() {
        if (messageCountReceiver != null) {
            unregisterReceiver(messageCountReceiver);
            messageCountReceiver = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public final boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /** Shows the fragment of a tab and hides the others; a tab without a fragment shows nothing. */
    public final void selectTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment == null) {
                continue;
            }
            if (i == index) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.flContent, fragment, FRAGMENT_TAGS[i]);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        HashMap<String, String> params = new HashMap<>();
        params.put("tab", UmengAnalytics.getTabName(index));
        params.put("source", plpEntrySource != null ? plpEntrySource : "tab");
        UmengAnalytics.trackEvent(this, "main_tab_click", params);
        plpEntrySource = null;
        currentTabIndex = index;
    }

    /** The bottle tab is switched to unless it is already shown. */
    public final boolean shouldSwitchToPlp() {
        return currentTabIndex != 2;
    }

    /** The recharge-event entry's distance from the bottom, in dp. */
    public final void setBottomOffset(int dp) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.packageEntry.getLayoutParams();
        lp.bottomMargin = Utils.dpToPx(dp);
        binding.packageEntry.setLayoutParams(lp);
    }

    /** Shows the recharge-event entry when asked to and an event is loaded. */
    public final void refreshPackageState(boolean show) {
        binding.packageEntry.setVisibility(show && packagesBean != null ? View.VISIBLE : View.GONE);
    }

    /** The merchant chat entry: the floating chat button over this screen. */
    public final void showMerchantEntry(boolean show) {
        if (floatManager == null || floatManager.windowManager == null || isFinishing()) {
            return;
        }
        if (show && !floatManager.attached) {
            floatManager.windowManager.addView(floatManager.floatView, floatManager.layoutParams);
            floatManager.attached = true;
        } else if (!show && floatManager.attached) {
            floatManager.windowManager.removeView(floatManager.floatView);
            floatManager.attached = false;
        }
    }

    /** A pay type chosen in the pay-type dialog. */
    public final void applyDialogValue(int value) {
        startPay(value);
    }

    /** Orders the loaded recharge-event package with a pay type; requestSuccess pays the order. */
    public final void startPay(int type) {
        if (packagesBean == null) {
            return;
        }
        payType = type;
        JSONObject params = new JSONObject();
        try {
            params.put("package_id", packagesBean.getPackageId());
            params.put("pay_type", type);
        } catch (JSONException e) {
            YhLog.e("startPay params error: " + e.getMessage());
            return;
        }
        payPresenter.queryShellList(params);
    }

    /** The Alipay result (message 1): "9000" is paid, anything else is not. */
    public final boolean handlePayResult(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        Map<?, ?> result = (Map<?, ?>) msg.obj;
        if (result != null && "9000".equals(result.get("resultStatus"))) {
            ToastUtils.show(getString(R.string.label_shell_czed), 1);
            payPresenter.loadShellNotices();
        } else {
            ToastUtils.show(getString(R.string.label_main_pay_fail), 1);
        }
        return true;
    }

    /**
     * Counts the unread badges: friend requests, then the IM total, then the bottle chats' share
     * of it (MainUnreadCallback), ending in updateMessageCounts.
     */
    public final void refreshMessageCount() {
        if (!isAlive()) {
            return;
        }
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new MainUnreadCallback(this, 0, null));
    }

    /** Counts the unread messages of bottle chats (one-to-one chats with strangers). */
    public final void loadUnBottleCount(UnBottleCountCallback callback) {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new MainUnreadCallback(this, 2, callback));
    }

    /**
     * Shows the badges: the message tab counts friend requests, IM messages outside bottle chats
     * and interactions; the bottle tab the bottle chats' unread count when bottles are shown; the
     * mine tab the new visitors.
     */
    public static void updateMessageCounts(MainActivity activity, int friendCount, int imCount, int interactCount, boolean showBottle, int visitCount) {
        if (!activity.isAlive()) {
            return;
        }
        showCount(activity.binding.tvMessageCount, friendCount + imCount + interactCount);
        showCount(activity.binding.tvBottleCount, showBottle ? PreferencesUtils.getInt("unBottleMsgCount", 0) : 0);
        showCount(activity.binding.tvMineCount, visitCount);
    }

    /** A badge shows counts above 0, "99+" from 100 on. */
    public static void showCount(TextView badge, int count) {
        if (count > 0) {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestSuccess(Object result) {
        if (!isAlive()) {
            return;
        }
        if (result instanceof UserResult) {
            UserResult userResult = (UserResult) result;
            String name = userResult.getFunctionName();
            if ("getUpdate".equals(name)) {
                updateBean = userResult.getUpdateBean();
                if (updateBean != null) {
                    PreferencesUtils.putObject(updateBean);
                    new MainActivityTaskRunnable(this, 2).run();
                }
            } else if ("getConfig".equals(name)) {
                applyConfig(userResult.getConfigBean());
            } else if ("getUserInfo".equals(name)) {
                if (userResult.getData() != null) {
                    PreferencesUtils.putObject(userResult.getData());
                }
                refreshMessageCount();
            } else if ("getInteractionMessages".equals(name)) {
                PreferencesUtils.putInt(userResult.getInteractionUnreadCount(), "unInteractMsgCount");
                refreshMessageCount();
            }
        } else if (result instanceof ShellResult) {
            ShellResult shellResult = (ShellResult) result;
            String name = shellResult.getFunctionName();
            if ("rechargeActivity".equals(name)) {
                packagesBean = shellResult.getPackagesBean();
                if (packagesBean != null && packagesBean.getPackageId() <= 0) {
                    packagesBean = null;
                }
                // The entry shows on the home, bottle and message tabs.
                refreshPackageState(currentTabIndex == 0 || currentTabIndex == 2 || currentTabIndex == 3);
            } else if ("getPayTypeList".equals(name)) {
                payTypes = shellResult.getPayTypeBeans() != null ? shellResult.getPayTypeBeans() : new ArrayList<>();
            } else if ("createOrder".equals(name)) {
                pay(shellResult.getOrderInfoBean());
            }
        }
    }

    @Override
    public void requestFail(int code, String message) {
        YhLog.logInfo("MainActivity request failed: " + code + " " + message);
    }

    /**
     * With recharge on, the recharge event and the pay types are loaded; the free-bottle pop-up
     * leads to the bottle tab.
     */
    public final void applyConfig(ConfigBean config) {
        if (Utils.isRechargeEnabled(config)) {
            payPresenter.loadShellNotices();
            payPresenter.loadShellRegions();
        }
        if (config != null && config.isBottleFreePop() && Utils.shouldShowBottle(config)) {
            binding.plpHiddenView.setVisibility(View.VISIBLE);
            dialog = DialogUtils.showPlpCzTipDialog(this, new MainActivityClickListener(this, 0));
        }
        refreshMessageCount();
    }

    /** Alipay (pay type 1) runs off the main thread; WeChat Pay sends its request. */
    public final void pay(OrderInfoBean order) {
        if (order == null) {
            return;
        }
        if (payType == 1) {
            new Thread(new ActionRunnable(3, this, order.getPayInfo())).start();
        } else {
            new ActionRunnable(4, this, order.getPayData() != null ? order.getPayData() : order).run();
        }
    }

    /** The user shown in the mine tab's badge: its new visitors. */
    public static int unreadVisits() {
        UserBean user = PreferencesUtils.getObject(UserBean.class);
        return user != null ? user.getUnreadVisitCount() : 0;
    }
}
