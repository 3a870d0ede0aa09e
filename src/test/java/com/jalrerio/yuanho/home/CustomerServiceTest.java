package com.jalrerio.yuanho.home;

import static com.jalrerio.yuanho.home.HomeSteps.next;
import static com.jalrerio.yuanho.home.HomeSteps.settle;
import static com.jalrerio.yuanho.home.HomeSteps.startMain;
import static com.jalrerio.yuanho.home.HomeSteps.tap;
import static com.jalrerio.yuanho.home.HomeSteps.waitUntil;
import static com.jalrerio.yuanho.message.MessageSteps.messages;
import static com.jalrerio.yuanho.message.MessageSteps.signIn;
import static com.jalrerio.yuanho.message.MessageSteps.text;
import static com.jalrerio.yuanho.message.MessageSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.MerchantsBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.home.BindHelpActivity;
import com.jalrerio.yuanho.ui.home.CustomDevicePairActivity;
import com.jalrerio.yuanho.ui.home.HomeNewFragment;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.ConversationFragment;
import com.jalrerio.yuanho.ui.message.MessageFragment;
import com.jalrerio.yuanho.util.FloatView;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.view.VerificationCodeView;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.HomeRoutes;

/**
 * Job B13: customer service and the device's merchant. A bound device of a product with a merchant
 * shows the floating chat button, which opens the chat with the current device's merchant, who
 * answers; the bind-help and custom-pairing screens open the chat with customer service, which
 * answers; the messages tab lists the merchant's chat. A product without a merchant shows no button.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /** The floating chat button over the main screen, or null while it isn't shown. */
    private static FloatView floatButton(MainActivity main) {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof FloatView && view.getContext() == main && view.isAttachedToWindow()) {
                return (FloatView) view;
            }
        }
        return null;
    }

    /** A tap on the floating button: a down and an up at once, where the drag listener sees a tap. */
    private static void tapFloat(FloatView button) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0));
        settle();
    }

    private static String peer(ChatActivity chat) {
        return ((ChatInfoBean) chat.getIntent().getSerializableExtra("ChatInfo")).getId();
    }

    private static String title(ChatActivity chat) {
        return ((TextView) chat.findViewById(R.id.tvName)).getText().toString();
    }

    /** Waits for an answer in the chat that quotes what was said. */
    private static void answered(ChatActivity chat, String said) {
        waitUntil("the answer to " + said, () -> {
            for (MessageInfoBean m : messages(chat)) {
                if (!m.isSelf() && String.valueOf(m.getExtra()).contains("「" + said + "」")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theChatButtonOpensTheCurrentDevicesMerchantAndBindHelpCustomerService() {
        signIn(api.server(), "13800000131", "Tester");
        BluetoothAdapter.getDefaultAdapter().enable();
        MainActivity main = startMain();
        HomeNewFragment home = (HomeNewFragment) main.fragments.get(0);
        HomeRoutes routes = api.server().area(HomeRoutes.class);
        String service = String.valueOf(routes.customerService(api.server()).id);
        assertNull(floatButton(main));

        home.binding.etBindCode.setCode("2101");
        waitUntil("the device card", () -> home.cardAdapter.getItemCount() == 1);
        waitUntil("the floating chat button", () -> floatButton(main) != null);

        // The button opens the device's merchant, who answers what they are told over IM.
        Map<String, Object> merchant = routes.merchantOf(api.server(), "2101");
        waitUntil("2101's merchant", () -> PreferencesUtils.getObject(MerchantsBean.class) != null);
        tapFloat(floatButton(main));
        ChatActivity merchantChat = next(ChatActivity.class);
        assertEquals(merchant.get("merchant_user_id"), peer(merchantChat));
        assertEquals("悦动官方店", title(merchantChat));
        type(merchantChat, "什么时候发货");
        answered(merchantChat, "什么时候发货");

        // The bind-help screen (from the bind dialog's help icon, a device being bound) opens
        // customer service, which answers too; so does the custom pairing's when no probe got an
        // answer.
        tap(bindHelp(home).binding.llContactCs);
        ChatActivity chat = next(ChatActivity.class);
        assertEquals(service, peer(chat));
        assertEquals(chat.getString(R.string.msg_sj_kf), title(chat));
        type(chat, "设备连不上怎么办");
        answered(chat, "设备连不上怎么办");
        tap(bindHelp(home).binding.tvTryCustomDevice);
        CustomDevicePairActivity pair = next(CustomDevicePairActivity.class);
        tap(pair.binding.tvConfirm);
        for (int i = 0; i < 3; i++) {
            tap(pair.binding.tvSend);
            tap(pair.binding.tvNoResponse);
        }
        assertEquals(View.VISIBLE, pair.binding.llStateFail.getVisibility());
        tap(pair.binding.tvContactCs);
        assertEquals(service, peer(next(ChatActivity.class)));

        // The messages tab lists the merchant's chat, with its last message, above the
        // conversations; a tap opens it.
        tap(main.binding.fourthTab);
        MessageFragment tab = (MessageFragment) main.fragments.get(3);
        waitUntil("the messages tab", () -> tab.isVisible() && tab.conversationFragment != null);
        ConversationFragment list = tab.conversationFragment;
        waitUntil("the merchant's chat", () -> list.llMerchants.getChildCount() == 1);
        assertTrue(text(list.llMerchants).contains("悦动官方店|"));
        waitUntil("the merchant's last message in the list",
                () -> text(list.llMerchants).contains("「什么时候发货」"));
        // A merchants answer that comes after the chats keeps the merchant's last message.
        ArrayList<MerchantsBean> loaded = list.merchants;
        list.userPresenter.fetchCategories();
        waitUntil("the merchants again", () -> list.merchants != loaded);
        waitUntil("the last message after the late merchants",
                () -> text(list.llMerchants).contains("「什么时候发货」"));
        tap(list.llMerchants.getChildAt(0).findViewById(R.id.rlItem));
        assertEquals(merchant.get("merchant_user_id"), peer(next(ChatActivity.class)));

        // A second device bound from the home screen's bind dialog becomes the current one: the
        // button then opens its merchant.
        tap(main.binding.firstTab);
        tap(home.binding.ivScan);
        Dialog bind = (Dialog) home.currentDialog;
        ((VerificationCodeView) bind.findViewById(R.id.etBindCode)).setCode("2108");
        tap(bind.findViewById(R.id.tvBind));
        waitUntil("2108's merchant", () -> "吸吮器官方店".equals(PreferencesUtils.getObject(MerchantsBean.class).getName()));
        tapFloat(floatButton(main));
        ChatActivity second = next(ChatActivity.class);
        assertEquals(routes.merchantOf(api.server(), "2108").get("merchant_user_id"), peer(second));
        assertEquals("吸吮器官方店", title(second));
    }

    /** Opens the bind-help screen from the home screen's bind dialog. */
    private static BindHelpActivity bindHelp(HomeNewFragment home) {
        tap(home.binding.ivScan);
        tap(((Dialog) home.currentDialog).findViewById(R.id.ivHelp));
        return next(BindHelpActivity.class);
    }

    @Test
    public void aProductWithoutAMerchantShowsNoChatButton() {
        signIn(api.server(), "13800000132", "Tester");
        MainActivity main = startMain();
        HomeNewFragment home = (HomeNewFragment) main.fragments.get(0);

        home.binding.etBindCode.setCode("2102");
        waitUntil("the device card", () -> home.cardAdapter.getItemCount() == 1);
        // The merchants of the user's devices come after the product's service: none.
        waitUntil("the merchants", () -> PreferencesUtils.getString("merchantsBeans", null) != null);
        settle();
        assertNull(floatButton(main));
        assertTrue(PreferencesUtils.getList("merchantsBeans", MerchantsBean.class).isEmpty());
    }
}
