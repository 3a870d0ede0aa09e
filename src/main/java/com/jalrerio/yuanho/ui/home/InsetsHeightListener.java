/*
 * Receives a measured navigation bar height and writes it into the layout height of one screen's
 * viewNavBar placeholder. The mode chosen at construction picks the concrete activity type. The
 * stored BaseActivity is cast to that type, the incoming value is unboxed to an int, and the
 * result becomes viewNavBar's height in pixels. Some branches log the value first, either through
 * ViewAndLogHelpers.logInfoValue with a px unit or through YhLog.logInfo with the screen name. The
 * rest apply it silently.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.util.YhLog;

import java.util.function.Consumer;

/**
 * 多页面高度回调, 将导航栏高度设置到页面底部占位View:
 * 0, 广告页面导航栏高度;
 * 1, 绑定帮助页面导航栏高度;
 * 2, 经典控制页面导航栏高度;
 * 3, 控制页面导航栏高度;
 * 4, 自定义设备配对页面导航栏高度;
 * 5, 设备列表页面导航栏高度;
 * 6, Game Center页面导航栏高度;
 * 7, HD远程页面导航栏高度;
 * 8, HD远程向导页面导航栏高度;
 * 9, 主页面导航栏高度;
 * 10, 模式记录页面导航栏高度;
 * 11, 音乐页面导航栏高度;
 * 12, 剧情详情页面导航栏高度;
 * 13, 剧情列表页面导航栏高度;
 * 14, 扫码页面导航栏高度;
 * 15, 场景控制页面导航栏高度;
 * 16, 场景说明页面导航栏高度;
 * 17, 场景列表页面导航栏高度;
 * 18, 起床睡眠页面导航栏高度;
 * 19, 运动场景页面导航栏高度;
 * 20, 摇一摇页面导航栏高度;
 * 21, 吸吮模式页面导航栏高度;
 * 22, 滑动页面导航栏高度;
 * 23, 训练图表页面导航栏高度;
 * 24, 视频播放页面导航栏高度;
 * 25, 语音控制页面导航栏高度;
 * 26, Zbq图表页面导航栏高度;
 * 27, Zbq控制页面导航栏高度;
 * 其他, Zbq记录页面导航栏高度;
 */
public final class InsetsHeightListener implements Consumer {
    /**
     * The activity whose placeholder is resized; its runtime class must match the mode, or the
     * cast in accept throws ClassCastException.
     */
    public final BaseActivity activity;
    /**
     * Selects the branch in accept: modes 0 to 27 each name one screen, and any other value,
     * negatives included, falls to the ZbqRecordActivity branch.
     */
    public final int mode;

    public InsetsHeightListener(BaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void accept(Object o) {

        // The raw Consumer hands over an Object, so callers must pass a non-null Integer: null
        // fails on unboxing and any other type fails on the cast. For example, an Integer of 126
        // makes viewNavBar 126 px tall.
        switch (mode) {
            // Mode 0 requires a BannerActivity and logs the height with the px label before
            // applying it.
            case 0:
                // 得到NavBar高度并设置到布局
                BannerActivity advActivity = (BannerActivity) activity;
                int navigationBottomHeightX = (Integer)o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", navigationBottomHeightX, "px");
                advActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightX;
                break;
            case 1:
                // Mode 1 requires a BindHelpActivity and applies the height without logging.
                BindHelpActivity bindActivity = (BindHelpActivity) activity;
                int navigationBottomHeightY = (Integer)o;
                bindActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightY;
                break;
            case 2:
                // Mode 2 requires a ClassicControlActivity; the height goes through logInfoValue
                // first, then onto the placeholder.
                ClassicControlActivity classicActivity = (ClassicControlActivity) activity;
                int navigationBottomHeightZ = (Integer)o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", navigationBottomHeightZ, "px");
                classicActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightZ;
                break;
            case 3:
                // Mode 3 requires a ControlActivity, with the same logInfoValue step before the
                // layout change.
                ControlActivity controlActivity = (ControlActivity) activity;
                int navigationBottomHeightD = (Integer)o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", navigationBottomHeightD, "px");
                controlActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightD;
                break;
            case 4:
                // Mode 4 requires a CustomDevicePairActivity and writes the height without a log
                // line.
                CustomDevicePairActivity customDeviceActivity = (CustomDevicePairActivity) activity;
                int navigationBottomHeightF = (Integer)o;
                customDeviceActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightF;
                break;
            case 5:
                // Mode 5 requires a DeviceListActivity and logs through logInfoValue before
                // applying.
                DeviceListActivity deviceListActivity = (DeviceListActivity) activity;
                int navigationBottomHeightG = (Integer)o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", navigationBottomHeightG, "px");
                deviceListActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightG;
                break;
            case 6:
                // Mode 6 requires a GameCenterActivity; no log line is written.
                GameCenterActivity gameCenterActivity = (GameCenterActivity) activity;
                int navigationBottomHeightH = (Integer)o;
                gameCenterActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightH;
                break;
            case 7:
                // Mode 7 requires an HdRemoteActivity and logs through YhLog with "HdRemote" in
                // the message.
                HdRemoteActivity hdRemoteActivity = (HdRemoteActivity) activity;
                int navigationBottomHeightJ = (Integer)o;
                YhLog.logInfo("NavBarHeight HdRemote: " + navigationBottomHeightJ);
                hdRemoteActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightJ;
                break;
            case 8:
                // Mode 8 requires an HdRemoteGuideActivity and logs through YhLog under its own
                // screen name.
                HdRemoteGuideActivity hdRemoteGuideActivity = (HdRemoteGuideActivity) activity;
                int navigationBottomHeightK = (Integer)o;
                YhLog.logInfo("NavBarHeight HdRemoteGuide: " + navigationBottomHeightK);
                hdRemoteGuideActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightK;
                break;
            case 9:
                // Mode 9 requires a MainActivity and logs the pixel value via logInfoValue.
                MainActivity mainActivity = (MainActivity) activity;
                int navigationBottomHeightL = (Integer)o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", navigationBottomHeightL, "px");
                mainActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightL;
                break;
            case 10:
                // Mode 10 requires a ModeRecordActivity and sets the height without logging.
                ModeRecordActivity modeRecordActivity = (ModeRecordActivity) activity;
                int navigationBottomHeightM = (Integer)o;
                modeRecordActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightM;
                break;
            case 11:
                // Mode 11 requires a MusicActivity; the height is applied without a log line.
                MusicActivity musicActivity = (MusicActivity) activity;
                int navigationBottomHeightN = (Integer)o;
                musicActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightN;
                break;
            case 12:
                // Mode 12 requires a PlotDetailActivity and logs via logInfoValue before applying.
                PlotDetailActivity plotDetailActivity = (PlotDetailActivity) activity;
                int navigationBottomHeightP = (Integer)o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", navigationBottomHeightP, "px");
                plotDetailActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightP;
                break;
            case 13:
                // Mode 13 requires a PlotListActivity, logged the same way as mode 12.
                PlotListActivity plotListActivity = (PlotListActivity) activity;
                int navigationBottomHeightQ = (Integer)o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", navigationBottomHeightQ, "px");
                plotListActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightQ;
                break;
            case 14:
                // Mode 14 requires a ScanCodeActivity, also logged via logInfoValue.
                ScanCodeActivity scanCodeActivity = (ScanCodeActivity) activity;
                int navigationBottomHeightV = (Integer)o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", navigationBottomHeightV, "px");
                scanCodeActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightV;
                break;
            case 15:
                // Mode 15 requires a SceneControlActivity and logs through YhLog with the
                // SceneControl name.
                SceneControlActivity sceneControlActivity = (SceneControlActivity) activity;
                int navigationBottomHeightS = (Integer)o;
                YhLog.logInfo("NavBarHeight SceneControl: " + navigationBottomHeightS);
                sceneControlActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightS;
                break;
            case 16:
                // Mode 16 requires a SceneIntroActivity and logs through YhLog with the SceneIntro
                // name.
                SceneIntroActivity sceneIntroActivity = (SceneIntroActivity) activity;
                int navigationBottomHeightT = (Integer)o;
                YhLog.logInfo("NavBarHeight SceneIntro: " + navigationBottomHeightT);
                sceneIntroActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightT;
                break;
            case 17:
                // Mode 17 requires a SceneListActivity and logs through YhLog with the SceneList
                // name.
                SceneListActivity sceneListActivity = (SceneListActivity) activity;
                int navigationBottomHeightU = (Integer)o;
                YhLog.logInfo("NavBarHeight SceneList: " + navigationBottomHeightU);
                sceneListActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightU;
                break;
            case 18:
                // Mode 18 requires a SceneMorningActivity and logs through YhLog with the
                // SceneMorning name.
                SceneMorningActivity sceneMorningActivity = (SceneMorningActivity) activity;
                int navigationBottomHeightWQYG = (Integer)o;
                YhLog.logInfo("NavBarHeight SceneMorning: " + navigationBottomHeightWQYG);
                sceneMorningActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightWQYG;
                break;
            case 19:
                // Mode 19 requires a SceneMotionActivity and logs through YhLog with the
                // SceneMotion name.
                SceneMotionActivity sceneMotionActivity = (SceneMotionActivity) activity;
                int navigationBottomHeightV2 = (Integer)o;
                YhLog.logInfo("NavBarHeight SceneMotion: " + navigationBottomHeightV2);
                sceneMotionActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightV2;
                break;
            case 20:
                // Mode 20 requires a ShakeActivity and applies the height without logging.
                ShakeActivity shakeActivity = (ShakeActivity) activity;
                int navigationBottomHeightW = (Integer)o;
                shakeActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightW;
                break;
            case 21:
                // Mode 21 requires a SuctionModeActivity; no log line is written.
                SuctionModeActivity suctionMode = (SuctionModeActivity) activity;
                int navigationBottomHeightX2 = (Integer)o;
                suctionMode.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightX2;
                break;
            case 22:
                // Mode 22 requires a SwipeActivity; no log line is written.
                SwipeActivity swipeActivity = (SwipeActivity) activity;
                int navigationBottomHeightWH = (Integer)o;
                swipeActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightWH;
                break;
            case 23:
                // Mode 23 requires a TrainingChartActivity; no log line is written.
                TrainingChartActivity trainingChartActivity = (TrainingChartActivity) activity;
                int navigationBottomHeightY2 = (Integer)o;
                trainingChartActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightY2;
                break;
            case 24:
                // Mode 24 requires a VideoActivity; no log line is written.
                VideoActivity videoActivity = (VideoActivity) activity;
                int navigationBottomHeightZX = (Integer)o;
                videoActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightZX;
                break;
            case 25:
                // Mode 25 requires a VoiceControlActivity; no log line is written.
                VoiceControlActivity voiceControlActivity = (VoiceControlActivity) activity;
                int navigationBottomHeightERTY = (Integer)o;
                voiceControlActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightERTY;
                break;
            case 26:
                // Mode 26 requires a ZbqChartActivity; no log line is written.
                ZbqChartActivity zbqChartActivity = (ZbqChartActivity) activity;
                int navigationBottomHeightBVCN = (Integer)o;
                zbqChartActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightBVCN;
                break;
            case 27:
                // Mode 27 requires a ZbqControlActivity; no log line is written.
                ZbqControlActivity zbqControlActivity = (ZbqControlActivity) activity;
                int navigationBottomHeightUIOP = (Integer)o;
                zbqControlActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightUIOP;
                break;
            default:
                // Every mode not matched above lands here and requires a ZbqRecordActivity, so a
                // mistyped mode surfaces as a ClassCastException rather than being ignored.
                ZbqRecordActivity zbqRecordActivity = (ZbqRecordActivity) activity;
                int navigationBottomHeightNM = (Integer)o;
                zbqRecordActivity.binding.viewNavBar.getLayoutParams().height = navigationBottomHeightNM;
                break;
        }
    }
}
