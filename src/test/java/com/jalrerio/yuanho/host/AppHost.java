package com.jalrerio.yuanho.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import apiserver.ApiServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: does what the app's host (a phone) does, under Robolectric, and no more. Starts the API server
 * stand-in and points the app at it (system property yuanho.api.url) before Robolectric creates the Application
 * named in the manifest; then takes the launcher activity from getLaunchIntentForPackage, runs it, prints the
 * screen's view tree and writes a screenshot to <outdir>/start/screen-N.png. A screen is the activity's window with
 * the dialogs and the popup window it shows drawn over it.
 * Not a test: run it with  mvn -q -Doutdir=... test -Dtest=AppHost  [-Dhost.click=idName,idName...]
 * (host.click: taps the views with these ids one after the other, the topmost window first (popup, dialogs, then the
 * activity), following a started activity, and shows each screen after a tap).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AppHost {
    private static ApiServer server;
    /**
     * Incremented before each screen is printed, so the files are numbered from screen-1.png.
     */
    private int screens;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
        // This must happen before any test method runs, so the Application already sees the URL
        // when Robolectric creates it.
        System.setProperty(ApiServer.URL_PROPERTY, server.url());
        System.out.println("[host] API server stand-in at " + server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[host] application " + app.getClass().getName());
        // Robolectric's MediaPlayer prepares only once told the media's length: every data source lasts 5 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("start stopped: the manifest has no launcher activity");
        Activity activity = run(launch);
        String clicks = System.getProperty("host.click", "");
        for (String id : clicks.split(",")) {
            // An empty host.click splits to a single empty string; it, like any stray comma, is
            // skipped.
            if (id.isBlank()) continue;
            int resId = app.getResources().getIdentifier(id.trim(), "id", app.getPackageName());
            // A resId of 0 means the name is unknown in the app's resources, so the platform's ids
            // such as android ones are tried next.
            if (resId == 0) resId = app.getResources().getIdentifier(id.trim(), "id", "android");
            View view = null;
            List<View> windows = windows(activity);
            // The loop runs from the end of the list, which is the topmost window. The first match
            // wins, so a popup's view hides an equally named view in a dialog or the activity.
            for (int i = windows.size() - 1; view == null && resId != 0 && i >= 0; i--) {
                view = windows.get(i).findViewById(resId);
            }
            if (view == null) throw new AssertionError("start stopped: no view @id/" + id + " on this screen");
            System.out.println("[host] click @id/" + id);
            view.performClick();
            settle();
            // Robolectric only records started activities. If the click started one, it is built
            // here; otherwise the current activity is shown again.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next != null ? run(next) : show(activity);
        }
    }

    private Activity run(Intent intent) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) throw new AssertionError("start stopped: the intent names no activity: " + intent);
        Class<? extends Activity> cls;
        try {
            // A component that the manifest names but that has no class yet is reported as a plain
            // stop rather than a crash.
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("start stopped: " + name + " is not in the build yet");
        }
        System.out.println("[host] start " + name);
        // setup() takes the activity through create, start and resume, so its views exist before
        // settling.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return show(activity);
    }

    /** Runs what the main looper has, giving the app's background work (network) a moment to answer. */
    private static void settle() {
        // Twenty rounds of idle and 50 ms sleep give background threads about one second to post
        // their results to the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // The last idle runs whatever arrived during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The root views of the activity's windows, bottom first: its own, the dialogs it shows (Robolectric's
     * ShadowDialog), then the popup window it shows last.
     */
    private static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ShadowDialog lists dialogs of every activity, so only those still showing whose
            // context unwraps to this activity are kept.
            if (dialog.isShowing() && owner(dialog.getContext()) == activity) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        // Only the latest popup is tracked, so at most one popup window is added and it goes on
        // top.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null
                && owner(popup.getContentView().getContext()) == activity) {
            windows.add(popup.getContentView().getRootView());
        }
        return windows;
    }

    private static Activity owner(Context context) {
        // Dialog and popup contexts are often wrappers such as themed contexts; unwrapping stops
        // at the first Activity. It returns null when the chain ends without one.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private Activity show(Activity activity) {
        List<View> windows = windows(activity);
        View root = windows.get(0);
        System.out.println("[host] screen " + (++screens) + ": " + activity.getClass().getName());
        for (int i = 0; i < windows.size(); i++) {
            if (i > 0) System.out.println("[host] window " + i + " over it:");
            print(windows.get(i), "");
        }
        try {
            File dir = new File(System.getProperty("outdir", "target"), "start");
            dir.mkdirs();
            File png = new File(dir, "screen-" + screens + ".png");
            // A zero-size root would make createBitmap fail, so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (View window : windows.subList(1, windows.size())) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
                // A dimming window darkens everything under it. For example, a dimAmount of 0.5
                // draws black at alpha 128 before the window itself is drawn.
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
                }
                Rect frame = new Rect();
                // Gravity.apply places the window's measured size within the full bitmap, offset
                // by lp.x and lp.y. This mirrors where the window manager would put it.
                Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(),
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, frame);
                canvas.save();
                canvas.translate(frame.left, frame.top);
                window.draw(canvas);
                canvas.restore();
            }
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[host] screenshot " + png.getAbsolutePath());
        } catch (Exception e) {
            System.out.println("[host] no screenshot: " + e);
        }
        return activity;
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" @id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) line.append(" \"").append(text).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
