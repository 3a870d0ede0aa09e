package com.jalrerio.yuanho.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/**
 * Taps and waiting shared by the areas' steps (HomeSteps, MineSteps extend it, so their static
 * imports stay; the other areas' steps and tests take its toast, pause and waiting loop): the main
 * looper's clock and the wall clock run on together, so the app's delayed
 * tasks come due and the API stand-in's answers come in; and another account's calls to the stand-in.
 */
public class Steps {
    protected Steps() {
    }

    /**
     * Taps a view after the app's repeat-tap guard (one second) has passed; fails if the view is
     * not shown then, as a user could not tap it.
     */
    public static void tap(View view) {
        pause(Duration.ofMillis(1100));
        if (!view.isShown()) {
            throw new AssertionError("tapped a view that is not shown: " + name(view));
        }
        view.performClick();
        settle();
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.toString();
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void pause(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        try {
            Thread.sleep(time.toMillis());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs what the main looper has, letting the app's clock move on a little (its delayed tasks
     * come due) and giving answers from the network a moment to come in.
     */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, condition, Duration.ofSeconds(10), Steps::settle);
    }

    /** Waits up to limit for a condition, taking a step of the app's and the wall clock's time between looks. */
    public static void waitUntil(String what, BooleanSupplier condition, Duration limit, Runnable step) {
        long end = System.nanoTime() + limit.toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what + " (last toast: " + toast() + ")");
            }
            step.run();
        }
    }

    /** Sends a request to the API stand-in as another signed-in user (its token); returns the body. */
    public static String call(ApiServer api, String token, String method, String path, String json) {
        Request.Builder request = new Request.Builder().url(api.url() + path).header("Authorization", "Bearer " + token);
        if (json != null) {
            request.method(method, RequestBody.create(json, MediaType.get("application/json")));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
