/*
 * Checks the shell and pearl flows reached from the bottle tab. These are exchanging goods and
 * phone credit for pearls in ShellMarketActivity, buying a shell package in ShellActivity, and the
 * bill list. Balances are set directly on the server's User profile and read back with number, so
 * each step's cost shows as a difference. Orders go through confirm dialogs, and each screen is
 * reached with next in the order the app starts them.
 */
package com.jalrerio.yuanho.plp;

import static com.jalrerio.yuanho.plp.PlpSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.jalrerio.yuanho.testing.Steps.toast;

import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.plp.BillDetailsActivity;
import com.jalrerio.yuanho.ui.plp.GoodsDhActivity;
import com.jalrerio.yuanho.ui.plp.GoodsOrderActivity;
import com.jalrerio.yuanho.ui.plp.PhoneHfActivity;
import com.jalrerio.yuanho.ui.plp.PlpFragment;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.ui.plp.ShellMarketActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.PlpRoutes;
import apiserver.User;

/** Job F3: the shell market's exchanges and orders, shell recharge and the bills. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void goodsAndPhoneCreditAreExchangedForPearlsAndListedAsOrders() {
        int me = signIn(api.server(), "13900000051");
        User user = api.server().store.users.get(me);
        // 1200 pearls to start; after the two exchanges 210 and then 110 remain, so the goods cost
        // 1200 − 210 = 990 and the credit 210 − 110 = 100.
        user.profile.put("pearl", 1200);
        PlpFragment tab = openBottleTab(startMain());

        tap(tab.binding.llShellMarket);
        ShellMarketActivity market = next(ShellMarketActivity.class);
        waitUntil("the goods", () -> market.marketGoods.size() == 1 && market.hfGoods.size() == 1);
        waitUntil("the pearls", () -> "1200".equals(market.binding.tvGiftShellNum.getText().toString()));
        tapRow(market.binding.myGridView, 0, R.id.tvExchange);
        GoodsDhActivity form = next(GoodsDhActivity.class);
        form.binding.etName.setText("张三");
        form.binding.etPhone.setText("1380013");
        form.binding.etAddress.setText("海滨路1号");
        // The region is set through the city selector's popup, confirming whatever it preselects.
        tap(form.binding.llSsq);
        tap(form.citySelector.popupWindow.getContentView().findViewById(R.id.btn_confirm));
        tap(form.binding.llQrDh);
        // A seven-digit phone is refused with this toast before the confirm dialog appears.
        assertEquals("请输入正确的手机号", toast());
        form.binding.etPhone.setText("13800138000");
        tap(form.binding.llQrDh);
        tap(form.dialog.findViewById(R.id.tvConfirm));
        // The form finishes once the exchange is done, and only then is the pearl balance read.
        waitUntil("the exchange", form::isFinishing);
        assertEquals(210, user.number("pearl"));

        tapRow(market.binding.mgvHf, 0, R.id.iv_img);
        PhoneHfActivity credit = next(PhoneHfActivity.class);
        credit.binding.etPhoneNum.setText("13800138000");
        tap(credit.binding.llQrDh);
        tap(credit.dialog.findViewById(R.id.tvConfirm));
        waitUntil("the credit exchange", credit::isFinishing);
        assertEquals(110, user.number("pearl"));

        tap(market.binding.tvDhJl);
        GoodsOrderActivity orders = next(GoodsOrderActivity.class);
        // Both the goods exchange and the credit exchange are listed as orders, and with orders
        // present the empty label is hidden.
        waitUntil("both orders", () -> orders.orders.size() == 2);
        assertEquals(View.GONE, orders.binding.tvEmpty.getVisibility());
    }

    @Test
    public void rechargeAsksForTheAgreementAndAPackageAndLeavesAnUnpaidOrder() {
        int me = signIn(api.server(), "13900000061");
        // Using up the free throws makes the next throw show the recharge tip, whose tvConfirm
        // starts ShellActivity.
        for (int i = 0; i < PlpRoutes.FREE_SEND; i++) {
            post(api.server(), "13900000061", "/api/v1/bottle/send_v2", "{\"content\":\"第" + i + "个瓶子\"}");
        }
        PlpFragment tab = openBottleTab(startMain());
        tap(tab.binding.rlRen);
        waitUntil("the throw dialog", () -> tab.throwDialog != null);
        tab.throwDialog.binding.etContent.setText("贝壳不够了吗");
        tap(tab.throwDialog.binding.sendButton);
        waitUntil("the recharge tip", () -> tab.dialog != null && tab.dialog.findViewById(R.id.tvConfirm) != null);
        tap(tab.dialog.findViewById(R.id.tvConfirm));
        ShellActivity shell = next(ShellActivity.class);
        // The three packages and two pay types come from the server before any tap.
        waitUntil("the packages", () -> shell.packages.size() == 3 && shell.payTypes.size() == 2);

        tap(shell.binding.tvPay);
        // Paying before the agreement is ticked gives this toast, and no order is created: the
        // count later is 1.
        assertEquals(shell.getString(R.string.label_shell_submit_tis), toast());
        shell.binding.agreeCheckBox.setChecked(true);
        tapRow(shell.binding.packageGrid, 1, R.id.rlItem);
        // Row 1 is the second package, priced 30, which the server records as package_id 2.
        assertEquals(30, shell.selectedPackage.getPrice());
        tap(shell.binding.tvPay);
        tap(lastDialog().findViewById(R.id.tvConfirm));
        PlpRoutes plp = api.server().area(PlpRoutes.class);
        waitUntil("the order", () -> plp.orders.size() == 1);
        Map<String, Object> order = plp.orders.get(0);
        assertEquals(2, ((Number) order.get("package_id")).intValue());
        // The order stays in state 0 because the payment answers user cancelled, so the paid toast
        // label_shell_czed is not the last one.
        assertEquals(0, ((Number) order.get("state")).intValue());
        waitUntil("the payment answer", () -> "user cancelled".equals(toast()));
        assertNotEquals(shell.getString(R.string.label_shell_czed), toast());

        // With shells, the next throw costs them and shows in the bills.
        api.server().store.users.get(me).profile.put("total_balance", 100);
        post(api.server(), "13900000061", "/api/v1/bottle/send_v2", "{\"content\":\"花贝壳扔一个\"}");
        tap(shell.binding.tvBill);
        BillDetailsActivity bills = next(BillDetailsActivity.class);
        waitUntil("the bill", () -> bills.bills.size() == 1);
        // 100 − 90 = 10 shells were charged for the throw beyond the free count, and that one
        // charge is the single bill listed.
        assertEquals(90, api.server().store.users.get(me).number("total_balance"));
        assertTrue(((TextView) bills.binding.tvTipMsg).getVisibility() != View.VISIBLE);
    }
}
