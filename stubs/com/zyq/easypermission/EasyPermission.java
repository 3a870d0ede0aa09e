// Stand-in for com.zyq.easypermission.EasyPermission (EasyPermission, not served): checks and
// requests runtime permissions through the framework (the resumed activity's result registry)
// and reports the outcome to an EasyPermissionResult.
package com.zyq.easypermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class EasyPermission {
    private static final AtomicInteger KEYS = new AtomicInteger();
    private static Application application;
    private static Activity resumed;

    private int requestCode;
    private String[] perms = new String[0];
    private boolean autoOpenAppDetails;
    private EasyPermissionResult result;

    public static EasyPermission build() {
        init();
        return new EasyPermission();
    }

    /** Finds the application and follows which activity is in front (again if the application changed). */
    private static synchronized void init() {
        Application current;
        try {
            current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
        if (current == application) {
            return;
        }
        application = current;
        resumed = null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed = activity;
            }

            @Override
            public void onActivityPostResumed(Activity activity) {
                resumed = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (resumed == activity) {
                    resumed = null;
                }
            }
        });
    }

    public EasyPermission mRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission mPerms(String... perms) {
        this.perms = perms == null ? new String[0] : perms;
        return this;
    }

    public EasyPermission setAutoOpenAppDetails(boolean autoOpenAppDetails) {
        this.autoOpenAppDetails = autoOpenAppDetails;
        return this;
    }

    public EasyPermission mResult(EasyPermissionResult result) {
        this.result = result;
        return this;
    }

    public boolean hasPermission(String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String p : permissions) {
            if (application.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions that are not yet granted; the answer goes to the result. */
    public void requestPermission() {
        if (hasPermission(perms)) {
            if (result != null) {
                result.onPermissionsAccess(requestCode);
            }
            return;
        }
        Activity activity = resumed != null ? resumed : frontActivity();
        if (!(activity instanceof ComponentActivity) || activity.isFinishing()) {
            // No screen in front to ask from: the permissions stay refused.
            deliver(activity, denied());
            return;
        }
        final ComponentActivity host = (ComponentActivity) activity;
        final AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(host.getActivityResultRegistry().register("easypermission#" + KEYS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> granted) -> {
                    launcher.get().unregister();
                    deliver(host, denied());
                }));
        launcher.get().launch(perms);
    }

    /** The activity in front when none was seen resuming since init (the framework's own records). */
    private static Activity frontActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            java.lang.reflect.Field field = threadClass.getDeclaredField("mActivities");
            field.setAccessible(true);
            for (Object record : ((Map<?, ?>) field.get(thread)).values()) {
                java.lang.reflect.Field paused = record.getClass().getDeclaredField("paused");
                java.lang.reflect.Field activity = record.getClass().getDeclaredField("activity");
                paused.setAccessible(true);
                activity.setAccessible(true);
                if (!paused.getBoolean(record)) {
                    return (Activity) activity.get(record);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // no record to read: treated as no activity in front
        }
        return null;
    }

    private List<String> denied() {
        List<String> list = new ArrayList<>();
        for (String p : perms) {
            if (application.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p);
            }
        }
        return list;
    }

    private void deliver(Activity activity, List<String> denied) {
        if (result == null) {
            return;
        }
        if (denied.isEmpty()) {
            result.onPermissionsAccess(requestCode);
            return;
        }
        boolean neverAskAgain = false;
        for (String p : denied) {
            if (activity == null || !activity.shouldShowRequestPermissionRationale(p)) {
                neverAskAgain = true;
            }
        }
        if (neverAskAgain && !result.onDismissAsk(requestCode, denied) && autoOpenAppDetails) {
            Context context = activity != null ? activity : application;
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        result.onPermissionsDismiss(requestCode, denied);
    }
}
