/*
 * Shared base for the app's activities. It applies the saved language and a fixed font scale to
 * the base context. onCreate calls initView, applies the theme, builds a FloatViewManager and
 * finally calls init, which subclasses fill in. It also wraps EasyPermission requests with result
 * hooks, pairs Umeng page events across resume and pause, manages one KProgressHUD, hides the
 * keyboard on touches outside the focused EditText, and offers navigation bar helpers.
 */
package com.jalrerio.yuanho.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.FloatTouchListener;
import com.jalrerio.yuanho.util.FloatView;
import com.jalrerio.yuanho.util.FloatViewManager;
import com.jalrerio.yuanho.util.LanguageUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.UmengPageNames;
import com.jalrerio.yuanho.util.YhLog;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

public abstract class BaseActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * The HUD created by the latest showProgress; each call replaces it, first dismissing the old
     * one if it is still showing.
     */
    protected KProgressHUD kProgressHUD;
    /**
     * Holds the confirm dialog shown from onDismissAsk in requestPermissions.
     */
    Dialog dialog;

    @Override
    public void attachBaseContext(Context newBase) {
        // The saved "sys_language" code picks the locale; an empty or absent value falls back to
        // "en".
        String language = PreferencesUtils.getString("sys_language", "");
        String languageCode = TextUtils.isEmpty(language) ? "en" : language;
        Log.d("LanguageUtil", "attachBaseContext: " + Build.VERSION.SDK_INT);
        Resources resources = newBase.getResources();
        Locale localeByLanguage = LanguageUtils.getLocaleByLanguage(languageCode);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(localeByLanguage);
        // Forcing fontScale to 1 keeps text at its designed size whatever font size the system
        // uses.
        configuration.fontScale = 1;
        configuration.setLocales(new LocaleList(localeByLanguage));
        newBase = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        String languageCode = PreferencesUtils.getString("sys_language", "");
        if (TextUtils.isEmpty(languageCode)) {
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before the theme and float view setup, and init runs last, so init can
        // rely on floatManager already being set.
        initView();
        ThemeManager.applyTheme(this);

        FloatViewManager floatManager = new FloatViewManager();
        floatManager.attached = false;
        floatManager.downTime = 0;
        floatManager.moving = false;
        floatManager.clickListener = null;
        floatManager.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        floatManager.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        View view = new FloatView(this, null);
        View inflate = View.inflate(this, R.layout.item_float_view, (FloatView) view);
        TextView textView = inflate.findViewById(R.id.tvUnread);
        floatManager.floatView = (FloatView) view;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so sizes scale with density: at density 2.0 the
        // 80 dp width becomes 160 px and the 150 dp offset 300 px, truncated by the int cast.
        int floatWidth = (int) TypedValue.applyDimension(1, 80.0f, getResources().getDisplayMetrics());
        int offsetY = (int) TypedValue.applyDimension(1, 150.0f, getResources().getDisplayMetrics());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        floatManager.layoutParams = layoutParams;
        layoutParams.width = floatWidth;
        layoutParams.height = (int) TypedValue.applyDimension(1, 72.0f, getResources().getDisplayMetrics());
        layoutParams.gravity = 8388693;
        int offsetX = (int) TypedValue.applyDimension(1, 2.0f, getResources().getDisplayMetrics());
        layoutParams.x = offsetX;
        layoutParams.y = offsetY;
        // startX/startY and touchX/touchY all begin equal to the x and y offsets placed in
        // layoutParams.
        floatManager.startX = offsetX;
        floatManager.startY = offsetY;
        floatManager.touchX = layoutParams.x;
        floatManager.touchY = floatManager.startY;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // FLAG_NOT_FOCUSABLE keeps the floating window from taking key input focus, so typing
        // still goes to the activity window.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        ((FloatView) view).setOnTouchListener(new FloatTouchListener(floatManager, 0));
        this.floatManager = floatManager;
        floatManager.clickListener = new ChatFloatClickListener(this);

        ThemeManager.applyTheme(this);
        init(savedInstanceState);
    }

    /**
     * Set in onCreate before init runs; null until then.
     */
    protected FloatViewManager floatManager;

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 初始化
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * Returns true at once when hasPermission reports the permissions held; otherwise it starts an
     * asynchronous request and returns false, and the outcome arrives later through
     * permissionsAccess or permissionsDismiss with the request's index.
     */
    public boolean requestPermissions(int requestCode, String[] permissions, final String text) {
        if (EasyPermission.build().hasPermission(permissions)) {
            return true;
        } else {
            EasyPermission.build().mRequestCode(requestCode)//请求码
                    .mPerms(permissions).setAutoOpenAppDetails(false)//是否自动打开详情
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public boolean onDismissAsk(int index, final List<String> perms) {
                            // The caller's text is shown in a confirm dialog titled with label_ts,
                            // and the dialog is kept in the dialog field.
                            dialog = DialogUtils.showConfirmDialog(BaseActivity.this,
                                    text,
                                    getString(R.string.label_ts), new DialogClickListener(this, 0));

                            return super.onDismissAsk(index, perms);
                        }

                        @Override
                        public void onPermissionsAccess(int index) {
                            super.onPermissionsAccess(index);
                            permissionsAccess(index);
                        }

                        @Override
                        public void onPermissionsDismiss(int index, List<String> perms) {
                            super.onPermissionsDismiss(index, perms);
                            permissionsDismiss(index);
                        }
                    }).requestPermission();
            return false;
        }
    }

    /**
     * Empty hook called from onPermissionsAccess; subclasses override it to continue after the
     * request.
     */
    public void permissionsAccess(int index) {
    }

    public void permissionsDismiss(int index) {
    }

    /**
     * Looks up the page name by runtime class; an empty result turns off page tracking in onResume
     * and onPause.
     */
    public String getUmengPageName() {
        return UmengPageNames.getPageName(getClass());
    }

    /**
     * Keeps page start and end paired: a start is sent only when none is open and an end only when
     * one is, so resume, resume, pause sends one start and one end.
     */
    private boolean umengPageStarted = false;

    @Override
    public void onResume() {
        super.onResume();
        String pageName = getUmengPageName();
        if (!TextUtils.isEmpty(pageName) && !umengPageStarted) {
            MobclickAgent.onPageStart(pageName);
            umengPageStarted = true;
        }
    }

    @Override
    public void onPause() {
        String pageName = getUmengPageName();
        if (!TextUtils.isEmpty(pageName) && umengPageStarted) {
            MobclickAgent.onPageEnd(pageName);
            umengPageStarted = false;
        }
        super.onPause();
    }

    /**
     * 弹框
     */
    public void showProgress(String message) {
        // Don't attempt to start a progress/busy indicator dialog if the
        // activity is already finishing.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // Dismissing a still-visible HUD before replacing the reference keeps the older HUD from
        // staying on screen with nothing left to dismiss it.
        if (kProgressHUD != null && kProgressHUD.isShowing()) {
            kProgressHUD.dismiss();
        }

        kProgressHUD = KProgressHUD.create(BaseActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * 更新 Loading 文案（不会取消 loading）
     */
    public void updateProgressLabel(String message) {
        // Only relabels a HUD that is already showing; it never creates one.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (kProgressHUD != null && kProgressHUD.isShowing()) {
            kProgressHUD.setLabel(message);
        }
    }


    /**
     * 隐藏弹框
     */
    public void dismissProgress() {
        // Does nothing once the activity is destroyed.
        if (isDestroyed()) {
            return;
        }
        // Unlike showProgress, a finishing but not yet destroyed activity still dismisses here,
        // and the kProgressHUD reference is kept afterwards.
        if (kProgressHUD != null) {
            if (kProgressHUD.isShowing()) {
                kProgressHUD.dismiss();
            }
        }
    }

    public void setNavigationBarStyle(boolean isDarkTextMode) {
        Window window = getWindow();
        // With true, the decor view's flags are replaced by LIGHT_NAVIGATION_BAR alone, dropping
        // any other flags; with false only that bit is cleared and the other flags stay.
        if (isDarkTextMode) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        // Only ACTION_UP and ACTION_MOVE on a focused EditText are checked, and views whose class
        // name starts with android.webkit. are left alone.
        if (view != null
                && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)
                && view instanceof EditText
                && !view.getClass().getName().startsWith("android.webkit.")) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Adding getLeft and subtracting the view's screen position turns raw screen
            // coordinates into the parent frame used by getLeft/getRight: a view at screen x 100
            // with left 20, touched at raw x 90, gives x = 10, left of 20, so the keyboard is
            // hidden.
            float x = event.getRawX() + view.getLeft() - location[0];
            float y = event.getRawY() + view.getTop() - location[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Replaces any insets listener already on rootView with an InsetsConsumerListener wrapping
     * callback; requestApplyInsets then asks for an insets pass to be dispatched.
     */
    public static void getNavBarHeightByInsetsListener(View rootView, Consumer<Integer> callback) {
        rootView.setOnApplyWindowInsetsListener(new InsetsConsumerListener(callback));
        rootView.requestApplyInsets();
    }

    /**
     * Returns the android navigation_bar_height dimension only when the bar seems visible, else 0;
     * it counts as visible when the real display height minus the display rect height exceeds the
     * status bar height.
     */
    public int getNavigationBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        YhLog.logInfo("resourceId:" + resourceId);
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        YhLog.logInfo("navBarHeight:" + height);
        if (height > 0) {
            boolean vis = false;
            YhLog.logInfo("isNavigationBarVisible:--------1");
            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                YhLog.logInfo("isNavigationBarVisible:--------2");
                Display display = manager.getDefaultDisplay();
                Point point = new Point();
                int navBarHeight;
                display.getRealSize(point);
                navBarHeight = point.y;
                Rect rect = new Rect();
                display.getRectSize(rect);
                int statusBarHeight = 0;
                try {
                    int statusBarRes = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (statusBarRes > 0) {
                        statusBarHeight = getResources().getDimensionPixelSize(statusBarRes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: a real height of 2400 and a rect height of 2232 give 168; with a 96 px
                // status bar, 168 > 96, so the dimension is returned.
                int softnavigationBarHeight = navBarHeight - rect.height();
                YhLog.logInfo("isNavigationBarVisible:--------3:" + statusBarHeight + "  " + softnavigationBarHeight);
                vis = softnavigationBarHeight > statusBarHeight;
            }
            // A null WindowManager leaves vis false, so the result is 0.
            if (!vis) {
                height = 0;
            }
        }
        YhLog.logInfo("navBarHeight2:" + height);
        // Every call, whatever the result, replaces the decor view's UI flags with
        // SYSTEM_UI_FLAG_HIDE_NAVIGATION.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        return height;
    }
}
