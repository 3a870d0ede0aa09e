/*
 * Resolves which API server list the app uses, switches to another server and rewrites URLs onto
 * it, classifies failures as network errors, and reads chat affinity values from stored
 * configuration with fixed fallbacks. getServerUrls is the single source of servers:
 * pickOtherServer and replaceServerHost both iterate its result, so a JVM property or the
 * test-server preference changes all three together. The affinity getters and the legal-page URLs
 * read PreferencesUtils on every call, so they reflect the latest stored values.
 */
package com.jalrerio.yuanho.base;

import android.text.TextUtils;

import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

public class Constants {

    /**
     * Order matters because pickOtherServer returns the earliest entry that differs from the
     * current one, so the first server is the preferred fallback.
     */
    public static final String[] productionServers = {
            "https://api.primary.example",
            "https://api.secondary.example",
            "https://api.tertiary.example"
    };

    public static final String[] testServers = {
            "https://testapi.primary.example"
    };

    /** 返回列表中第一个与当前服务器不同的域名；当前服务器为空或没有其它域名时返回 null。 */
    public static String pickOtherServer(String currentServer) {
        if (TextUtils.isEmpty(currentServer)) {
            return null;
        }
        for (String s : getServerUrls()) {
            if (!s.equals(currentServer)) {
                return s;
            }
        }
        return null;
    }

    /** 根据设置返回正式/测试服务器列表。 */
    public static String[] getServerUrls() {
        // The start command and the tests point the app at the API stand-in on this machine.
        String apiUrl = System.getProperty("yuanho.api.url");
        // A non-empty property takes priority over the preference and yields a one-element list,
        // which leaves pickOtherServer no alternative.
        if (!TextUtils.isEmpty(apiUrl)) {
            return new String[]{apiUrl};
        }
        // Selects the test list when the "isTestFwq" flag is true, and the production list
        // otherwise.
        boolean isTestServer = PreferencesUtils.getBoolean("isTestFwq");
        return isTestServer ? testServers : productionServers;
    }


    public static int getHdMsgAffinity() {
        ConfigBean configBean = PreferencesUtils.getObject(ConfigBean.class);
        // Only a positive configured value is used; a missing config, missing chat section, or a
        // zero or negative value gives the default. The other affinity getters follow the same
        // rule with their own defaults.
        if (configBean != null && configBean.getChatConfigBean() != null && configBean.getChatConfigBean().getHdMsgAffinity() > 0) {
            return configBean.getChatConfigBean().getHdMsgAffinity();
        } else {
            return 100;
        }
    }

    public static int getAddFriendAffinity() {
        ConfigBean configBean = PreferencesUtils.getObject(ConfigBean.class);
        if (configBean != null && configBean.getChatConfigBean() != null && configBean.getChatConfigBean().getAddFriendAffinity() > 0) {
            return configBean.getChatConfigBean().getAddFriendAffinity();
        } else {
            return 150;
        }
    }

    public static int getImgMsgAffinity() {
        ConfigBean configBean = PreferencesUtils.getObject(ConfigBean.class);
        if (configBean != null && configBean.getChatConfigBean() != null && configBean.getChatConfigBean().getImgMsgAffinity() > 0) {
            return configBean.getChatConfigBean().getImgMsgAffinity();
        } else {
            return 20;
        }
    }

    public static String getPrivacyPolicyUrl() {
        String url = "https://www.primary.example/app/privacypolicy/";
        // With no stored "sys_language", this builds ".../privacypolicy/en.html".
        url = url + PreferencesUtils.getString("sys_language", "en");
        url = url + ".html";
        return url;
    }

    public static String getUserAgreementUrl() {
        String url = "https://www.primary.example/app/useragreement/";
        url = url + PreferencesUtils.getString("sys_language", "en");
        url = url + ".html";
        return url;
    }

    public static int getVideoMsgAffinity() {
        ConfigBean configBean = PreferencesUtils.getObject(ConfigBean.class);
        if (configBean != null && configBean.getChatConfigBean() != null && configBean.getChatConfigBean().getVideoMsgAffinity() > 0) {
            return configBean.getChatConfigBean().getVideoMsgAffinity();
        } else {
            return 50;
        }
    }

    public static int getVoiceMsgAffinity() {
        ConfigBean configBean = PreferencesUtils.getObject(ConfigBean.class);
        if (configBean != null && configBean.getChatConfigBean() != null && configBean.getChatConfigBean().getVoiceMsgAffinity() > 0) {
            return configBean.getChatConfigBean().getVoiceMsgAffinity();
        } else {
            return 10;
        }
    }

    /**
     * 判断 Throwable 链中是否包含网络级错误（域名解析失败、连接失败等）。
     */
    public static boolean isNetworkError(Throwable t) {
        Throwable cur = t;
        // Walks the cause chain, so a wrapper exception whose cause is an UnknownHostException
        // still counts as a network error.
        while (cur != null) {
            if (cur instanceof UnknownHostException
                    || cur instanceof ConnectException
                    || cur instanceof SocketException) {
                return true;
            }
            String msg = cur.getMessage();
            // The message check catches failures whose type is not one of the three classes but
            // whose text describes a resolve or connect failure; it compares in lower case.
            if (!TextUtils.isEmpty(msg)) {
                String lower = msg.toLowerCase();
                if (lower.contains("unable to resolve host")
                        || lower.contains("failed to connect")
                        || lower.contains("no address associated with hostname")) {
                    return true;
                }
            }
            cur = cur.getCause();
        }
        return false;
    }

    /**
     * 若 url 以当前列表中的某个服务器地址开头，则将该前缀替换为 newHost；否则原样返回。
     */
    public static String replaceServerHost(String url, String newHost) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(newHost)) {
            return url;
        }
        for (String old : getServerUrls()) {
            if (url.startsWith(old)) {
                return newHost + url.substring(old.length());
            }
        }
        return url;
    }
}
