package com.jalrerio.yuanho.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.jalrerio.yuanho.testing.Steps.pause;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.ui.login.VerifyCodeActivity;
import com.jalrerio.yuanho.testing.Steps;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/**
 * Drives the app as a user does, for tests: the start (launcher, privacy dialog), the app's own
 * screens as they start each other, taps and typing. Requests go to the API stand-in over the
 * network, so each step waits until the app has its answer.
 */
public final class LoginSteps {
    private LoginSteps() {
    }

    /** Starts the app from its launcher, agrees to the privacy dialog and returns the screen that follows. */
    public static Activity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        Activity welcome = start(launch);
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            tap(privacy.findViewById(R.id.tvConfirm));
        }
        return next(Activity.class);
    }

    /**
     * Logs account in with a code through LoginCodeActivity and VerifyCodeActivity, from the start
     * of the app; the code is the one the stand-in sent. Returns the intent of the screen the login
     * leads to (MainActivity for a completed profile, CompleteInformationActivity for a new one).
     */
    public static Intent codeLogin(ApiServer api, String account) {
        LoginCodeActivity login = codeLoginScreen();
        type(login.binding.etAccount, account);
        login.binding.checkBox.setChecked(true);
        tap(login.binding.btnGetCode);
        enterCode(next(VerifyCodeActivity.class), api.lastCode(account));
        return nextIntent(Activity.class);
    }

    /**
     * The login screen from the start, switched to code login: it opens in account-and-password
     * mode, and offers codes once the server has placed the caller in China.
     */
    public static LoginCodeActivity codeLoginScreen() {
        LoginCodeActivity login = (LoginCodeActivity) startApp();
        waitUntil("the caller's country", () -> login.isDomesticUser);
        tap(login.binding.tvPwdLogin);
        return login;
    }

    public static Activity start(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Waits for the next started activity of type cls (a subclass counts), starts it and returns it. */
    public static <T extends Activity> T next(Class<T> cls) {
        return cls.cast(start(nextIntent(cls)));
    }

    /** Waits for the next started activity of type cls and returns its intent without starting it. */
    public static Intent nextIntent(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitUntil("a started " + cls.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                try {
                    if (intent.getComponent() != null
                            && cls.isAssignableFrom(Class.forName(intent.getComponent().getClassName()))) {
                        found[0] = intent;
                        return true;
                    }
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            return false;
        });
        return found[0];
    }

    /** Types a code into the code boxes of VerifyCodeActivity. */
    public static void enterCode(VerifyCodeActivity verify, String code) {
        pause(Duration.ofMillis(1100));
        verify.binding.codeView.setCode(code);
        settle();
    }

    public static void type(TextView field, String text) {
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /** Taps a view after the app's repeat-tap guard (one second) has passed. */
    public static void tap(View view) {
        pause(Duration.ofMillis(1100));
        view.performClick();
        settle();
    }

    /** Taps the clickable span of a text that covers label. */
    public static void tapSpan(TextView text, String label) {
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf(label);
        ClickableSpan[] spans = spanned.getSpans(at, at + label.length(), ClickableSpan.class);
        spans[0].onClick(text);
        settle();
    }

    /** Runs what the main looper has, giving answers from the network a moment to come in. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        Steps.waitUntil(what, condition, Duration.ofSeconds(10), LoginSteps::settle);
    }
}
