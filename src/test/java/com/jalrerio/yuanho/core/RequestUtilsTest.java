package com.jalrerio.yuanho.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.testing.AppStart;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Request retry on another server, and the login-expiry reply (code 10401). */
@RunWith(RobolectricTestRunner.class)
public class RequestUtilsTest {

    @Test
    public void networkErrorRetriesOnceOnTheOtherServer() {
        String[] servers = Constants.getServerUrls();
        String url = servers[0] + "/api/v1/user";
        assertEquals(servers[1] + "/api/v1/user", RequestUtils.replaceDomain(url));
        assertNull(RequestUtils.replaceDomain("https://unknown.example/api/v1/user"));

        int[] runs = {0};
        Runnable retry = () -> runs[0]++;
        assertTrue(RequestUtils.retryOnDomainError("getUserInfo", url, new ConnectException("refused"), retry));
        assertEquals(1, runs[0]);
        // Other failures, or URLs of no known server, are reported instead.
        assertFalse(RequestUtils.retryOnDomainError("getUserInfo", url, new IOException("HTTP 500"), retry));
        assertFalse(RequestUtils.retryOnDomainError("x", "https://unknown.example/a", new ConnectException("refused"), retry));
        assertEquals(1, runs[0]);
    }

    @Test
    public void expiredLoginClearsTheSessionAndOpensLogin() throws Exception {
        AppStart.storeSession(1001, "tester", "token-1001");
        List<String> delivered = new ArrayList<>();
        RequestUtils.ResponseListener listener = new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                delivered.add(response);
            }

            @Override
            public void onFailure(String errorMsg) {
                delivered.add("fail:" + errorMsg);
            }
        };

        RequestUtils.onRequestResponse("getUserInfo", "{\"code\":10000,\"data\":{}}", 1, listener);
        assertEquals(1, delivered.size());
        assertEquals("token-1001", PreferencesUtils.getString("token", ""));
        assertFalse(RequestUtils.handleLoginExpired(new JSONObject("{\"code\":10000}")));

        RequestUtils.onRequestResponse("getUserInfo", "{\"code\":10401,\"message\":\"expired\"}", 2, listener);
        assertEquals(1, delivered.size());
        assertEquals("", PreferencesUtils.getString("token", ""));
        assertEquals("", PreferencesUtils.getString("userId", ""));
        Intent login = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
