package com.jalrerio.yuanho.testing;

import apiserver.ApiServer;

import org.junit.rules.ExternalResource;

/**
 * Starts the API stand-in in-process on a free port for each test and points the app at it
 * through the yuanho.api.url property; stops it and clears the property afterwards.
 * Use: {@code @Rule public final ApiServerRule api = new ApiServerRule();} then api.server().
 */
public final class ApiServerRule extends ExternalResource {
    private ApiServer server;

    public ApiServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = ApiServer.start();
        System.setProperty(ApiServer.URL_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        System.clearProperty(ApiServer.URL_PROPERTY);
        try {
            server.stop();
        } catch (java.io.IOException ignored) {
            // The port is freed with the process at the latest.
        }
    }
}
