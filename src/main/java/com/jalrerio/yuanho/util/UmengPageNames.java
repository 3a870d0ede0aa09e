/*
 * Maps the simple class names of activities and fragments to Chinese page labels for analytics.
 * The static initializer fills the shared pageNames map once, when the class is first used, and
 * getPageName looks a class up by its getSimpleName(). Lookup goes by simple name alone, so
 * classes in different packages with the same simple name get the same label. A class that is not
 * listed yields null.
 */
package com.jalrerio.yuanho.util;

import java.util.HashMap;

public final class UmengPageNames {

    /**
     * Keys are simple class names and values are their labels, both Strings. The map is declared
     * raw, so getPageName casts the result. Because the field is public, other code can read or
     * add entries directly.
     */
    public static final HashMap pageNames = new HashMap();

    static {
        // ========== 主页 ==========
        pageNames.put("MainActivity", "APP主页");
        // ========== 欢迎页 ==========
        pageNames.put("WelcomeActivity", "欢迎页");
        // ========== 登录注册 ==========
        pageNames.put("LoginActivity", "登录");
        // Each put adds one key, and putting a key that is already present replaces its label.
        // Only the last label for a repeated simple name would survive.
        pageNames.put("LoginCodeActivity", "验证码登录");
        pageNames.put("LoginVerifyCodeActivity", "输入验证码");
        pageNames.put("LoginFeedbackActivity", "登录意见反馈");
        pageNames.put("RegisterActivity", "注册");
        pageNames.put("PhoneRegisterActivity", "手机注册");
        pageNames.put("ForgetPwdActivity", "忘记密码");
        pageNames.put("CompleteInformationActivity", "完善资料");
        pageNames.put("CompleteInformationTagsActivity", "完善资料-闪光点");
        // ========== H5 web ==========
        pageNames.put("WebViewActivity", "WebView网页浏览");
        // ========== 设备相关 ==========
        pageNames.put("ControlActivity", "设备控制");
        // Related control screens get separate labels here, so each is reported as its own page.
        pageNames.put("ClassicControlActivity", "经典模式控制");
        pageNames.put("SuctionModeActivity", "长按吮吸");
        pageNames.put("DeviceListActivity", "设备列表");
        pageNames.put("DeviceMoreActivity", "设备更多");
        pageNames.put("BindResultActivity", "绑定结果");
        pageNames.put("ScanCodeActivity", "扫一扫");
        // ========== banner ==========
        pageNames.put("BannerActivity", "Banner活动详情");
        // ========== 游戏 ==========
        pageNames.put("PlotListActivity", "剧情列表");
        pageNames.put("SceneListActivity", "场景列表");
        pageNames.put("GameCenterActivity", "游戏中心");
        pageNames.put("SceneIntroActivity", "场景玩法介绍");
        pageNames.put("SceneMotionActivity", "场景晃动控制");
        pageNames.put("SceneMorningActivity", "晨间唤醒控制");
        pageNames.put("SceneSleepActivity", "安眠助眠控制");
        pageNames.put("AlarmActivity", "闹钟模式");
        pageNames.put("SceneControlActivity", "场景控制");
        pageNames.put("PlotDetailActivity", "剧情详情");
        pageNames.put("ModeRecordActivity", "训练记录");
        pageNames.put("TrainingChartActivity", "训练图表");
        pageNames.put("VideoDiyActivity", "视频DIY");
        // ========== 智能设备 ==========
        pageNames.put("ZcsControlActivity", "贞操锁控制");
        pageNames.put("ZbqControlActivity", "助勃器控制");
        pageNames.put("ZbqRecordActivity", "助勃器使用记录");
        pageNames.put("ZbqChartActivity", "助勃器使用图表");

        // ========== 漂流瓶 ==========
        pageNames.put("PlpFragment", "漂流瓶");
        // This group mixes a fragment with activities. The map ignores component type and matches
        // only on the simple name.
        pageNames.put("ShellActivity", "贝壳充值");
        pageNames.put("ShellMarketActivity", "兑换中心");
        pageNames.put("PlpMsgActivity", "漂流瓶消息");
        pageNames.put("PlpChatActivity", "漂流瓶聊天");
        pageNames.put("PlpYyActivity", "语音漂流瓶");
        pageNames.put("PlpFhGsActivity", "封号公示");
        // ========== 线上匹配 ==========
        pageNames.put("OnlineMatchActivity", "在线匹配");
        pageNames.put("ReportUserActivity", "举报用户");
        // ========== 礼品兑换 ==========
        pageNames.put("PhoneHfActivity", "话费兑换");
        pageNames.put("GoodsOrderActivity", "兑换订单");
        pageNames.put("GoodsDhActivity", "商品兑换");
        // ========== 钱包 ==========
        pageNames.put("BillDetailsActivity", "账单明细");
        pageNames.put("WalletActivity", "我的钱包");
        pageNames.put("WalletFaqActivity", "钱包常见问题");
        pageNames.put("PearlWithdrawActivity", "珍珠提现");
        pageNames.put("IncomeDetailsActivity", "收益明细");
        // ========== 聊天 ==========
        pageNames.put("ChatActivity", "聊天页面");
        pageNames.put("ChatDetailActivity", "聊天设置");
        pageNames.put("HdActivity", "互动房间");
        pageNames.put("VerifyCardHdActivity", "验牌互动房间");
        pageNames.put("SystemMessageActivity", "系统消息");
        pageNames.put("InteractMessageActivity", "互动消息");
        pageNames.put("AddFriendActivity", "添加好友");
        pageNames.put("FriendRequestActivity", "好友申请");
        pageNames.put("RequestAddFriendActivity", "申请加好友");
        pageNames.put("InviteHdActivity", "邀请互动");
        // ========== Ai广场 ==========
        pageNames.put("AiChatActivity", "AI聊天");
        pageNames.put("AiChatHwActivity", "AI聊天海外版");
        pageNames.put("AiListHwActivity", "AI列表");
        // ========== 我的 ==========
        pageNames.put("PublishDynamicActivity", "发布动态");
        pageNames.put("TopicDynamicActivity", "话题动态");
        pageNames.put("DynamicPostDetailActivity", "动态详情");
        pageNames.put("UserProfileActivity", "TA人主页");
        pageNames.put("SettingActivity", "设置");
        pageNames.put("VerifyCardConfigActivity", "验牌配置");
        pageNames.put("SettingAuxiliaryActivity", "辅助功能");
        pageNames.put("UserInfoActivity", "用户信息");
        pageNames.put("ProfileBgPreviewActivity", "主页背景预览");
        pageNames.put("RealNameAuthActivity", "实名认证");
        pageNames.put("RealNameInfoActivity", "实名认证-身份信息");
        pageNames.put("SparkleTagsActivity", "个人信息-闪光点");
        pageNames.put("UserVoiceCardActivity", "声音名片");
        pageNames.put("MyPlActivity", "我的频率");
        pageNames.put("AccountSecurityActivity", "账号安全");
        pageNames.put("BindEmailOrPhoneActivity", "绑定账号");
        pageNames.put("UpdatePwdActivity", "修改密码");
        pageNames.put("DeleteAccountActivity", "注销账号");
        pageNames.put("BlacklistActivity", "黑名单列表");
        pageNames.put("GiftWallActivity", "礼物墙");
        pageNames.put("BindHelpActivity", "设备绑定帮助");
        pageNames.put("CustomDevicePairActivity", "自定义设备");
        pageNames.put("FollowListActivity", "关注粉丝列表");
        pageNames.put("SignCenterActivity", "任务中心");
        pageNames.put("FeedbackActivity", "意见反馈");
        pageNames.put("FeedbackListActivity", "反馈列表");
        pageNames.put("LevelActivity", "等级中心");
        pageNames.put("LevelJfActivity", "等级积分");
        pageNames.put("LevelBzActivity", "等级帮助");
        pageNames.put("PermissionActivity", "权限管理");
        pageNames.put("LanguageActivity", "语言设置");
        pageNames.put("AboutUsActivity", "关于我们");
        pageNames.put("QuestionActivity", "常见问题");

        // ========== 图片预览 ==========
        pageNames.put("ImageViewerActivity", "图片查看");
        // The two image screens keep distinct labels, so they are reported as different pages.
        pageNames.put("PhotoViewActivity", "图片预览");

        // ========== 视频 ==========
        pageNames.put("VideoPlayActivity", "视频播放");

        // ========== 聊天拍照 ==========
        pageNames.put("CameraActivity", "聊天拍照");

        // ========== Fragment ==========
        pageNames.put("HomeNewFragment", "首页");
        // HomeNewFragment and HomeFragment share one label, so both report as the same page.
        pageNames.put("HomeFragment", "首页");
        pageNames.put("DynamicFragment", "分享");
        pageNames.put("AiChatFragment", "AI广场");
        pageNames.put("MessageFragment", "消息");
        pageNames.put("MineFragment", "我的");
        pageNames.put("DeviceFragment", "设备");
        pageNames.put("ClassicFragment", "经典模式");
        pageNames.put("MusicFragment", "音乐模式");
        pageNames.put("VideoFragment", "视频模式");
        pageNames.put("ShakeFragment", "摇一摇模式");
        // Several screens exist as both a Fragment and an Activity: shake, video, swipe, voice
        // control and music. Each pair shares one label, so the label alone cannot tell the two
        // forms apart.
        pageNames.put("ShakeActivity", "摇一摇模式");
        pageNames.put("VideoActivity", "视频模式");
        // VideoLocalPlayActivity reuses the label given to VideoPlayActivity above, so both count
        // under one page name.
        pageNames.put("VideoLocalPlayActivity", "视频播放");
        pageNames.put("DrawStrokeFragment", "划一划模式");
        pageNames.put("SwipeFragment", "DIY模式");
        pageNames.put("SwipeActivity", "DIY模式");
        pageNames.put("VoiceControlFragment", "声控模式");
        pageNames.put("VoiceControlActivity", "声控模式");
        pageNames.put("MusicActivity", "音乐模式");
        pageNames.put("HdFragment", "互动控制");
        pageNames.put("HdRemoteActivity", "远程互动");
        pageNames.put("HdRemoteGuideActivity", "远程互动操作说明");
        pageNames.put("HdClassicFragment", "互动经典模式");
        pageNames.put("HdDrawStrokeFragment", "互动划一划");
        pageNames.put("HdShakeFragment", "互动摇一摇");
        pageNames.put("ConversationFragment", "会话列表");
        pageNames.put("ContactFragment", "好友列表");
        pageNames.put("DynamicListFragment", "图文");
        // Labels may repeat across keys; only keys must be distinct for every entry to be kept.
        pageNames.put("FaceFragment", "聊天表情");
    }

    /**
     * Returns null for any unlisted class, including anonymous classes, whose simple name is
     * empty, and throws NullPointerException when clazz is null. A subclass of a listed class also
     * gets null unless its own simple name is listed, because lookup uses the exact name.
     */
    public static String getPageName(Class clazz) {
        String simpleName = clazz.getSimpleName();
        return (String) pageNames.get(simpleName);
    }
}
