/*
 * Runs one of two deferred start-up steps, chosen by kind. Kind 0 initialises the IM SDK on the
 * application and can also start analytics set-up; any other kind forwards the target and both
 * flags to NERtcSinkWrapper.H.
 */
package com.jalrerio.yuanho.base;

import com.netease.lava.nertc.impl.NERtcSinkWrapper;

public final class AppInitTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean initFlag;
    public final boolean analyticsFlag;

    public AppInitTask(Object target, boolean initFlag, boolean analyticsFlag, int kind) {
        this.kind = kind;
        this.target = target;
        this.initFlag = initFlag;
        this.analyticsFlag = analyticsFlag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FrApplication app = (FrApplication) target;
                FrApplication instance = FrApplication.instance;
                if (initFlag) {
                    app.initImSdk();
                }
                if (analyticsFlag) {
                    // Analytics set-up runs on its own named thread, so it does not hold up
                    // whoever called run.
                    new Thread(new AppInitRunnable(app, 1), "app-analytics-init").start();
                }
            }
                return;
            default:
                NERtcSinkWrapper.H((NERtcSinkWrapper) target, initFlag, analyticsFlag);
        }
    }
}
