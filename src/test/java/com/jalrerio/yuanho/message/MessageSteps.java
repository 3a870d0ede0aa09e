package com.jalrerio.yuanho.message;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.chat.C2CChatManagerKit;
import com.jalrerio.yuanho.tx.chat.ChatLayout;
import com.jalrerio.yuanho.tx.chat.ChatMessageActionHelper;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.MessageFragment;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.testing.Steps;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/**
 * Drives the app for the message area's tests: a stored session, the start from the launcher,
 * other accounts played through the IM stand-in (V2TIMManager.runAs), taps and waiting.
 */
public final class MessageSteps {
    private MessageSteps() {
    }

    /** Makes an account on the API stand-in and stores its session as a login does; returns its id. */
    public static String signIn(ApiServer api, String account, String nickname) {
        // The request headers carry the JVM's user agent, which a test JVM leaves unset.
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; Android 15)");
        }
        // The tests share one JVM: the chat kit of an earlier test's chat must not act in this one.
        if (C2CChatManagerKit.instance != null) {
            C2CChatManagerKit.instance.reset();
            C2CChatManagerKit.instance.isActive = false;
            C2CChatManagerKit.instance = null;
        }
        int id = api.addUser(account, "pass1234", nickname);
        PreferencesUtils.putBoolean("isAgreePrivacy", true);
        PreferencesUtils.putString("userId", String.valueOf(id));
        PreferencesUtils.putString("nickname", nickname);
        PreferencesUtils.putString("token", api.login(account));
        UserBean user = new UserBean();
        user.setId(id);
        user.setNickname(nickname);
        PreferencesUtils.putObject(user);
        return String.valueOf(id);
    }

    /** Another account on the API stand-in, its IM name set; returns its id. */
    public static String other(ApiServer api, String account, String nickname) {
        String id = String.valueOf(api.addUser(account, "pass1234", nickname));
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickname);
        V2TIMManager.runAs(id, () -> V2TIMManager.getInstance().setSelfInfo(info, null));
        return id;
    }

    /** Makes a and b friends of each other. */
    public static void befriend(String a, String b) {
        V2TIMUserFullInfo open = new V2TIMUserFullInfo();
        open.setAllowType(V2TIMUserFullInfo.V2TIM_FRIEND_ALLOW_ANY);
        V2TIMManager.runAs(b, () -> V2TIMManager.getInstance().setSelfInfo(open, null));
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(b);
        application.setAddType(V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH);
        V2TIMManager.runAs(a, () -> V2TIMManager.getFriendshipManager().addFriend(application, null));
        settle();
    }

    public static void requestFriend(String from, String to) {
        V2TIMManager.runAs(from, () -> V2TIMManager.getFriendshipManager()
                .addFriend(new V2TIMFriendAddApplication(to), null));
        settle();
    }

    /** user accepts from's friend request. */
    public static void acceptAs(String user, String from) {
        ask(user, cb -> V2TIMManager.getFriendshipManager().getFriendApplicationList(cb),
                (V2TIMFriendApplicationResult result) -> {
                    for (V2TIMFriendApplication a : result.getFriendApplicationList()) {
                        if (a.getUserID().equals(from)) {
                            V2TIMManager.runAs(user, () -> V2TIMManager.getFriendshipManager().acceptFriendApplication(
                                    a, V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, null));
                        }
                    }
                });
    }

    public static List<String> friendsOf(String user) {
        List<String> ids = new ArrayList<>();
        ask(user, cb -> V2TIMManager.getFriendshipManager().getFriendList(cb),
                (List<V2TIMFriendInfo> friends) -> friends.forEach(f -> ids.add(f.getUserID())));
        return ids;
    }

    public static void sendText(String from, String to, String text) {
        V2TIMManager.runAs(from, () -> V2TIMManager.getMessageManager().sendMessage(
                V2TIMManager.getMessageManager().createTextMessage(text), to, null, 0, false, null, null));
        settle();
    }

    /** owner's messages with peer, newest first. */
    public static List<V2TIMMessage> history(String owner, String peer) {
        List<V2TIMMessage> found = new ArrayList<>();
        ask(owner, cb -> V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 100, null, cb),
                (List<V2TIMMessage> list) -> found.addAll(list));
        return found;
    }

    /** Runs an IM query as user and hands its answer to then. */
    private static <T> void ask(String user, Consumer<V2TIMValueCallback<T>> query, Consumer<T> then) {
        V2TIMManager.runAs(user, () -> query.accept(new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T value) {
                then.accept(value);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError("IM error " + code + " " + desc);
            }
        }));
        settle();
    }

    public static void imLoggedIn(String me) {
        waitUntil("the IM login", () -> me.equals(V2TIMManager.getInstance().getLoginUser()));
        settle();
    }

    /** Starts the app from its launcher (stored session) and opens the main screen's messages tab. */
    public static MessageFragment messagesTab() {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        MainActivity main = next(MainActivity.class);
        waitUntil("the main screen", () -> main.currentTabIndex == 0);
        tap(main.binding.fourthTab);
        MessageFragment tab = (MessageFragment) main.fragments.get(3);
        waitUntil("the messages tab", () -> tab.isVisible() && tab.conversationFragment != null);
        return tab;
    }

    /** Opens the chat with a friend from the contacts of the messages tab. */
    public static ChatActivity openChat(MessageFragment tab, String name) {
        boolean shown = tab.contactFragment != null && tab.contactFragment.isVisible();
        tap(tab.tvContact);
        if (shown) {
            // Back from another screen the user pulls the list down to see new friends.
            ((SmartRefreshLayout) tab.contactFragment.requireView().findViewById(R.id.refreshLayout)).autoRefresh();
        }
        RecyclerView contacts = tab.contactFragment.requireView().findViewById(R.id.friendsList);
        int[] at = {-1};
        waitUntil(name + " in the contacts", () -> {
            for (int i = 0; i < contacts.getAdapter().getItemCount(); i++) {
                if (text(row(contacts, i)).contains(name + "|")) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        tap(row(contacts, at[0]).findViewById(R.id.rlItem));
        return next(ChatActivity.class);
    }

    @SuppressWarnings("unchecked")
    public static List<MessageInfoBean> messages(Activity chat) {
        return (List<MessageInfoBean>) layout(chat).getChatManager().chatProvider.messages;
    }

    public static ChatLayout layout(Activity chat) {
        return chat.findViewById(R.id.chatLayout);
    }

    /** Types text into the chat's input and taps send. */
    public static void type(Activity chat, String text) {
        layout(chat).getInputLayout().textInput.setText(text);
        tap(layout(chat).getInputLayout().sendButton);
    }

    /** The row of the chat's message at index (the list's first row is its loading header). */
    public static View bubble(Activity chat, int index) {
        return row(layout(chat).getMessageLayout(), index + 1);
    }

    /** Long-presses a message and returns one action (by id) of the menu that opens. */
    public static View popupAction(Activity chat, int index, int actionId) {
        ChatMessageActionHelper.popupWindow = null;
        bubble(chat, index).findViewById(R.id.msg_content_fl).performLongClick();
        settle();
        assertNotNull("no message menu", ChatMessageActionHelper.popupWindow);
        return ChatMessageActionHelper.popupWindow.getContentView().findViewById(actionId);
    }

    /** A picture file as the gallery hands it over: plain, or a QR code of qrText (@GraphicsMode NATIVE). */
    public static Uri picture(String name, String qrText) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(120, 170, 220));
        if (qrText != null) {
            BitMatrix matrix = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps a picture action of the chat's more panel (album, burn) and hands the picture back. */
    public static void pickPicture(Activity chat, int actionId, Uri picture) {
        if (layout(chat).getInputLayout().morePanel.getVisibility() != View.VISIBLE) {
            tap(layout(chat).getInputLayout().moreButton);
        }
        tap(chat.findViewById(actionId));
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("no picker opened", request);
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
        settle();
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start an activity of type cls, starts it and returns it. */
    public static <T extends Activity> T next(Class<T> cls) {
        return cls.cast(start(nextIntent(cls)));
    }

    /** Whether the app has started an activity of type cls (since the last look). */
    public static boolean started(Class<? extends Activity> cls) {
        return startedIntent(cls) != null;
    }

    /** The intent of the first activity of type cls the app started since the last look, or null. */
    public static Intent startedIntent(Class<? extends Activity> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Waits for the app to start an activity of type cls and returns its intent. */
    public static Intent nextIntent(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitUntil("a started " + cls.getSimpleName(), () -> (found[0] = startedIntent(cls)) != null);
        return found[0];
    }

    /** Taps a view after the app's repeat-tap guard has passed. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        settle();
    }

    /** The latest dialog, once one shows. */
    public static Dialog dialog() {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The view of a list's item at position, laid out first. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The text a view shows, each visible text view's followed by "|". */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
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
    }

    /** Waits for a condition while the looper's clock moves on (animated refreshes, timers). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        Steps.waitUntil(what, condition, Duration.ofSeconds(10), () -> {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        });
    }
}
