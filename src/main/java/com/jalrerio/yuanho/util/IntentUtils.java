/*
 * Starts Activities by explicit class. Most variants first pass 1000 and the class name to
 * Utils.isRecentDuplicate and skip the launch when it returns true. The Bundle variants attach
 * extras, the Finish variants also close the calling Activity, and startActivityClearTask replaces
 * the whole task without the duplicate check.
 */
package com.jalrerio.yuanho.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {

    public static void startActivity(Context context, Class activityClass) {
        if (context == null) {
            return;
        }
        // A true result drops the launch silently and gives the caller no signal.
        if (!Utils.isRecentDuplicate(1000, activityClass.getName())) {
            Intent intent = new Intent();
            intent.setClass(context, activityClass);
            context.startActivity(intent);
        }
    }

    public static void startActivityWithBundle(Context context, Class activityClass, Bundle bundle) {
        if (context == null) {
            return;
        }

        if (!Utils.isRecentDuplicate(1000, activityClass.getName())) {
            Intent intent = new Intent();
            intent.setClass(context, activityClass);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void startActivityAndFinish(Context context, Class activityClass) {
        if (context == null) {
            return;
        }

        // context must be an Activity, because it is cast for finish() after startActivity has
        // been called.
        if (!Utils.isRecentDuplicate(1000, activityClass.getName())) {
            Intent intent = new Intent();
            intent.setClass(context, activityClass);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    public static void startActivityWithBundleAndFinish(Context context, Class activityClass, Bundle bundle) {
        // There is no null check here, so context must be a non-null Activity.
        if (Utils.isRecentDuplicate(1000, activityClass.getName())) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Starts the activity as the only one of a new task (the old task is cleared), so back cannot
     * return to the screens before it.
     */
    public static void startActivityClearTask(Context context, Class activityClass) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are set.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
