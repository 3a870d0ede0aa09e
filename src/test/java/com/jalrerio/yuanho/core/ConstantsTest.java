package com.jalrerio.yuanho.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.ui.bean.ChatConfigBean;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.io.IOException;
import java.net.UnknownHostException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server switch and the fallbacks of Constants. */
@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    @Test
    public void otherServerAndHostReplacement() {
        String[] servers = Constants.getServerUrls();
        assertEquals(servers[1], Constants.pickOtherServer(servers[0]));
        assertEquals(servers[0], Constants.pickOtherServer("https://unknown.example"));
        assertNull(Constants.pickOtherServer(""));
        assertEquals(servers[1] + "/api/v1/login?x=1",
                Constants.replaceServerHost(servers[0] + "/api/v1/login?x=1", servers[1]));
        assertEquals("https://unknown.example/a", Constants.replaceServerHost("https://unknown.example/a", servers[1]));

        // The test list has one server, so there is nothing to switch to.
        PreferencesUtils.putBoolean("isTestFwq", true);
        assertNull(Constants.pickOtherServer(Constants.getServerUrls()[0]));
    }

    @Test
    public void networkErrorsAreFoundInTheCauseChain() {
        assertTrue(Constants.isNetworkError(new IOException("wrapped", new UnknownHostException("api"))));
        assertTrue(Constants.isNetworkError(new IOException("Failed to connect to /10.0.0.1:443")));
        assertFalse(Constants.isNetworkError(new IOException("timeout")));
        assertFalse(Constants.isNetworkError(null));
    }

    @Test
    public void affinityFallsBackWithoutAPositiveConfig() {
        assertEquals(100, Constants.getHdMsgAffinity());
        assertEquals(150, Constants.getAddFriendAffinity());
        ConfigBean config = new ConfigBean();
        ChatConfigBean chat = new ChatConfigBean();
        chat.setHdMsgAffinity(7);
        chat.setAddFriendAffinity(0);
        config.setChatConfigBean(chat);
        PreferencesUtils.putObject(config);
        assertEquals(7, Constants.getHdMsgAffinity());
        assertEquals(150, Constants.getAddFriendAffinity());
    }

    @Test
    public void agreementPagesFollowTheSavedLanguage() {
        assertTrue(Constants.getPrivacyPolicyUrl().endsWith("/privacypolicy/en.html"));
        PreferencesUtils.putString("sys_language", "zh");
        assertTrue(Constants.getUserAgreementUrl().endsWith("/useragreement/zh.html"));
    }
}
