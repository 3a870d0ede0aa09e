/*
 * Finishes the activity it was built with. The action picks the cast: 0 DeviceListActivity, 1
 * HdRemoteGuideActivity, any other SceneIntroActivity. The action therefore has to match the real
 * activity type, or the cast throws ClassCastException.
 */
package com.jalrerio.yuanho.ui.home;

// Closes the owning activity on click; the action tells which activity type it is.
public final class FinishActivityClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final com.jalrerio.yuanho.base.BaseActivity activity;
    public FinishActivityClickListener(com.jalrerio.yuanho.base.BaseActivity activity, int action) { this.action = action; this.activity = activity; }

    @Override
    public final void onClick(android.view.View v) {
        switch (action) {
            case 0:
                DeviceListActivity deviceListActivity = (DeviceListActivity) activity;
                deviceListActivity.finish();
                break;
            case 1:
                HdRemoteGuideActivity hdRemoteGuideActivity = (HdRemoteGuideActivity) activity;
                hdRemoteGuideActivity.finish();
                break;
            default:
                SceneIntroActivity sceneIntroActivity = (SceneIntroActivity) activity;
                sceneIntroActivity.finish();
        }

    }
}
