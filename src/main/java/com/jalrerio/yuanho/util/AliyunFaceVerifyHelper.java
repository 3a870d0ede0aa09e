/*
 * Runs liveness face verification through whichever of two SDK package variants can be loaded,
 * using reflection so no SDK type is referenced at compile time. startFaceVerify checks the
 * certify ID and makes sure install has run once. It then builds the facade through the builder's
 * static create, adds an optional language parameter, and passes a dynamic proxy of the SDK
 * callback interface that forwards to FaceVerifyResponseHandler. Failures before or during the
 * verify call go straight to the callback on the calling thread with code -1.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalrerio.yuanho.ui.mine.DialogValueCallbackHandler;
import com.jalrerio.yuanho.ui.mine.RealNameInfoActivity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Locale;

/**
 * 功能描述：阿里云活体人脸识别工具类：核心是安装 SDK、选择语言、创建 ZIMFacade 并执行 verify()；结果在主线程回调。
 * 任务来源：实名认证 —— 拉起阿里云人脸识别（反射版，兼容独立版与聚合版 SDK）。
 */
public final class AliyunFaceVerifyHelper
{
    public interface VerifyCallback
    {
        void onVerifyResult(int code, String reason);
    }

    // 兼容独立版（com.alipay.face）与聚合版（com.veldavan.face）
    public static final String[] FACADE_CLASSES = {
            "com.alipay.face.api.ZIMFacade",
            "com.veldavan.face.api.ZIMFacade"
    };
    /**
     * Each array lists the standalone name first, so findFirstClass prefers it when both are
     * present.
     */
    public static final String[] FACADE_BUILDER_CLASSES = {
            "com.alipay.face.api.ZIMFacadeBuilder",
            "com.veldavan.face.api.ZIMFacadeBuilder"
    };
    public static final String[] CALLBACK_CLASSES = {
            "com.alipay.face.api.ZIMCallback",
            "com.veldavan.face.api.ZIMCallback"
    };

    /**
     * The flag is set only after a successful install call, so a failed or skipped install is
     * retried on the next verification. volatile plus the synchronized install keep it consistent
     * across threads.
     */
    public static volatile boolean sInstalled = false;

    /**
     * 拉起人脸识别
     * @param activity 承载页面
     * @param certifyId 认证 ID
     * @param cb 验证结果回调
     */
    public static void startFaceVerify(RealNameInfoActivity activity, String certifyId, DialogValueCallbackHandler cb)
    {
        if (TextUtils.isEmpty(certifyId))
        {
            cb.onVerifyResult(-1, "certifyId empty");
            return;
        }
        // install is called every time but returns at once after the first success.
        install(activity);
        Class<?> builderCls = findFirstClass(FACADE_BUILDER_CLASSES);
        Class<?> callbackCls = findFirstClass(CALLBACK_CLASSES);
        if (builderCls == null || callbackCls == null)
        {
            cb.onVerifyResult(-1, "sdk missing");
            return;
        }
        try
        {
            // ZIMFacade facade = ZIMFacadeBuilder.create(activity);（静态工厂，同样需 Context）
            Method createMethod = builderCls.getMethod("create", Context.class);
            // create is static, so the receiver passed to invoke is null.
            Object zimFacade = createMethod.invoke(null, activity);

            // 扩展参数：仅在映射到 SDK 支持语言时传入；
            HashMap<String, String> extParams = new HashMap<>();
            String mappedLang = toVerifyLanguage(PreferencesUtils.getString("sys_language", "en"));
            // An unmapped language leaves the key out instead of sending an empty value.
            if (!TextUtils.isEmpty(mappedLang))
            {
                extParams.put("ext_params_key_languageFromApp", mappedLang);
            }

            // The proxy routes every call on the callback interface, including Object methods such
            // as toString, to the handler's invoke.
            Object callbackProxy = Proxy.newProxyInstance(
                    callbackCls.getClassLoader(), new Class<?>[] {callbackCls},
                    new FaceVerifyResponseHandler(cb, activity));
            // facade.verify(certifyId, true, extParams, callbackProxy);
            Method verifyMethod = zimFacade.getClass().getMethod(
                    "verify", String.class, boolean.class, HashMap.class, callbackCls);

            // getMethod needs the exact parameter types, so the SDK's verify must declare a
            // HashMap parameter, not Map. The lookup runs on the runtime class of the returned
            // facade.
            verifyMethod.invoke(zimFacade, certifyId, true, extParams, callbackProxy);
        }
        catch (Exception e)
        {
            YhLog.logError("AliyunFaceVerify verify failed: " + e.getMessage());
            cb.onVerifyResult(-1, e.getMessage());
        }
    }

    /**
     * 功能描述：安装人脸识别 SDK（仅首次成功安装一次）
     * @param activity 页面*/
    public static synchronized void install(RealNameInfoActivity activity)
    {
        if (sInstalled)
        {
            return;
        }
        Class<?> facadeCls = findFirstClass(FACADE_CLASSES);
        // If ZIMFacade cannot be loaded, this returns without marking the SDK installed.
        if (facadeCls == null)
        {
            return;
        }
        try
        {
            // ZIMFacade.install(applicationContext);
            Method installMethod = facadeCls.getMethod("install", Context.class);
            installMethod.invoke(null, activity.getApplicationContext());
            sInstalled = true;
        }
        catch (Exception e)
        {
            YhLog.logError("AliyunFaceVerify install failed: " + e.getMessage());
        }
    }

    /**系统语言 → SDK 语言参数（zh-CN/zh-TW/ja/ko/en）；其它语言返回空，使用 SDK 默认。 
 * 功能描述：系统语言 → SDK 语言参数（zh-CN/zh-TW/ja/ko/en）；其它语言返回空，使用 SDK 默认。 */
    public static String toVerifyLanguage(String appLang)
    {
        if (TextUtils.isEmpty(appLang))
        {
            return "";
        }
        // Lowercases with Locale.US so results do not depend on device locale rules. For example,
        // zh_HK and zh-Hant give zh-TW, plain zh gives zh-CN, and fr gives an empty string.
        String l = appLang.toLowerCase(Locale.US);
        if (l.startsWith("zh"))
        {
            return (l.contains("tw") || l.contains("hk") || l.contains("hant")) ? "zh-TW" : "zh-CN";
        }
        if (l.startsWith("ja"))
        {
            return "ja";
        }
        if (l.startsWith("ko"))
        {
            return "ko";
        }
        if (l.startsWith("en"))
        {
            return "en";
        }
        return "";
    }

    /**
     * 功能描述：按顺序查找第一个可加载的类
     * @param names 类名数组
     * @return 可加载的 class，均不存在时返回 null*/
    public static Class<?> findFirstClass(String[] names)
    {
        for (String n : names)
        {
            try
            {
                // Only ClassNotFoundException moves the search on to the next name.
                return Class.forName(n);
            }
            catch (ClassNotFoundException ignored)
            {
                // 尝试下一个类名
            }
        }
        return null;
    }

    /**
     * 功能描述：capitalizeFirst
     * @param s 字符串
     * @return 将字符串首字母大写*/
    public static String capitalizeFirst(String s)
    {
        if (TextUtils.isEmpty(s))
        {
            return s;
        }
        // Used to build getter names, e.g. code becomes Code for getCode; null or empty input is
        // returned unchanged.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
