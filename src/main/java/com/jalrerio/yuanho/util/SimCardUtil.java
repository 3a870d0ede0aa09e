/*
 * Estimates whether the device holds a usable SIM card. hasInsertedSim first counts per-slot SIM
 * states from TelephonyManager. Only when no slot reports a present card does it check the
 * default-slot state and then getActiveSimCount, which counts active subscriptions when the
 * phone-state permission is granted. Failed state queries are treated as an unknown state.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public final class SimCardUtil {
    /**
     * Returns 0 without the phone-state permission, when there is no SubscriptionManager, when the
     * list is null or when any call throws. Otherwise it returns the number of active
     * subscriptions.
     */
    public static int getActiveSimCount(Context context) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
            try {
                SubscriptionManager subscriptionManager = context.getSystemService(SubscriptionManager.class);
                if (subscriptionManager == null) {
                    return 0;
                }
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
                    return 0;
                }
                List<SubscriptionInfo> activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                if (activeSubscriptionInfoList != null) {
                    return activeSubscriptionInfoList.size();
                }
                return 0;
            } catch (Exception unused) {
                return 0;
            }
        }
        return 0;
    }

    public static boolean hasInsertedSim(Context context) {
        int activeSimCount = 0;
        int simState = 0;
        int simState2 = 0;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null && packageManager.hasSystemFeature("android.hardware.telephony")) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    int iMax = 1;
                    try {
                        // At least one slot is checked, even if the count is zero or the call
                        // throws.
                        iMax = Math.max(1, telephonyManager.getPhoneCount());
                    } catch (Exception unused) {
                    }
                    // Count slots reporting a present card and slots reporting an unknown state.
                    for (int i2 = 0; i2 < iMax; i2++) {
                        int simState3 = 0;
                        try {
                            if (i2 >= 0) {
                                // A query that throws leaves the state at 0, so the slot counts as
                                // unknown.
                                simState3 = telephonyManager.getSimState(i2);
                            } else {
                                simState3 = telephonyManager.getSimState();
                            }
                        } catch (Exception unused2) {
                        }
                        if (simState3 == 2 || simState3 == 3 || simState3 == 4 || simState3 == 5 || simState3 == 6) {
                            simState2++;
                        } else if (simState3 == 0) {
                            simState++;
                        }
                    }
                    // From here activeSimCount holds the present-card count and simState2 the
                    // unknown count; simState is reused below for the default-slot state.
                    activeSimCount = simState2;
                    simState2 = simState;
                    if (activeSimCount <= 0) {
                        // Only single-slot devices with no present card get this extra
                        // default-slot query; a present state there sets the count to 1.
                        if (iMax <= 1) {
                            try {
                                simState = telephonyManager.getSimState();
                            } catch (Exception unused3) {
                                simState = 0;
                            }
                            if (simState == 2 || simState == 3 || simState == 4 || simState == 5 || simState == 6) {
                                activeSimCount = 1;
                            } else if (simState == 0) {
                                simState2++;
                            }
                        }
                        // Unknown states fall back to the active subscription count.
                        if (simState2 > 0 && getActiveSimCount(context) > 0) {
                            activeSimCount = Math.max(1, getActiveSimCount(context));
                        }
                    }
                }
            }
        }
        return activeSimCount > 0;
    }
}
