/*
 * Holds two wallet tests. The first gives a verified account 9100 pearls and a total balance of
 * 100. It opens the wallet, sees a too-small withdrawal refused, and then withdraws 9000 pearls
 * through the account dialog and the agree-and-confirm dialog. It then checks the income page's
 * pearl bill and cash record, and reopens that page while holding the server store's lock so that
 * both list requests are pending together. The second test shows that an account without a real
 * name is stopped by a dialog and keeps its pearls. The two helpers prepare the account and open
 * the wallet from the mine tab.
 */
package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.back;
import static com.jalrerio.yuanho.mine.MineSteps.next;
import static com.jalrerio.yuanho.mine.MineSteps.signIn;
import static com.jalrerio.yuanho.mine.MineSteps.startMine;
import static com.jalrerio.yuanho.mine.MineSteps.tap;
import static com.jalrerio.yuanho.mine.MineSteps.toast;
import static com.jalrerio.yuanho.mine.MineSteps.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.bean.WithdrawRecordBean;
import com.jalrerio.yuanho.ui.mine.IncomeDetailsActivity;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.mine.PearlWithdrawActivity;
import com.jalrerio.yuanho.ui.mine.WalletActivity;
import com.jalrerio.yuanho.ui.mine.WalletFaqActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.User;

/** Job E6: the wallet's balance, a withdrawal to Alipay, its record, and the FAQ. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void withdrawsPearlsToAlipay() {
        User user = verifiedUserWithPearls("13800000601", 9100);
        user.profile.put("total_balance", 100);
        WalletActivity wallet = openWallet();
        // The pearl label is polled until it shows 9100, and the shell label must show the
        // total_balance of 100.
        waitUntil("the pearls", () -> "9100".equals(wallet.binding.tvPearlNum.getText().toString()));
        assertEquals("100", wallet.binding.tvShellNum.getText().toString());

        tap(wallet.binding.tvGoWithdraw);
        PearlWithdrawActivity withdraw = next(PearlWithdrawActivity.class);
        // The amount checks depend on the page having read the balance, so entry waits for it.
        waitUntil("the balance", () -> withdraw.pearlBalance == 9100);
        // Less than 30 yuan (300 pearls) is refused.
        withdraw.binding.a.setText("200");
        // Tapping j submits the amount; 200 pearls is below the 300-pearl minimum, so the minimum
        // toast shows.
        tap(withdraw.binding.j);
        assertEquals(withdraw.getString(R.string.label_withdraw_amount_min), toast());

        // At 10 pearls per yuan, 9000 pearls is 900 yuan.
        withdraw.binding.a.setText("9000");
        tap(withdraw.binding.j);
        // The first dialog after submitting asks for the Alipay account.
        Dialog alipay = ShadowDialog.getLatestDialog();
        ((EditText) alipay.findViewById(R.id.etAccount)).setText("minnie@alipay.example");
        tap(alipay.findViewById(R.id.tvConfirm));
        // The test waits for a different latest dialog that has an agree box, which is the
        // confirmation step.
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() != alipay
                && ShadowDialog.getLatestDialog().findViewById(R.id.ivAgree) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The agree box is ticked before confirm.
        tap(confirm.findViewById(R.id.ivAgree));
        tap(confirm.findViewById(R.id.tvConfirm));
        waitUntil("the withdrawal", withdraw::isFinishing);
        // 9100 - 9000 leaves 100 pearls, and the account typed in the dialog is stored on the
        // user.
        assertEquals(100, user.number("pearl"));
        assertEquals("minnie@alipay.example", user.text("alipay_account"));

        tap(wallet.binding.tvGoWithdraw);
        PearlWithdrawActivity again = next(PearlWithdrawActivity.class);
        tap(again.binding.g);
        IncomeDetailsActivity income = next(IncomeDetailsActivity.class);
        waitUntil("the withdrawal's pearl bill", () -> income.pearlList.size() == 1);
        tap(income.binding.llTabCash);
        // The single cash record is the 900-yuan withdrawal checked next.
        waitUntil("the withdrawal record", () -> income.cashList.size() == 1);
        // 900 yuan: 20% tax on the 100 above 800, so 880 reach Alipay.
        assertEquals(20, ((WithdrawRecordBean) income.cashList.get(0)).getTaxAmount());
        assertEquals(880, ((WithdrawRecordBean) income.cashList.get(0)).getCnyAmount(), 0);
        // Choosing the cash tab before the pearl bills came in: the pearl list still ends its refresh.
        back();
        IncomeDetailsActivity reopened;
        // While this thread holds the store's lock, server replies are held back. The wait inside
        // only sees the cash refresh start while the pearl request sent on opening is still
        // unanswered.
        synchronized (api.server().store) { // the stand-in answers once both lists were asked for
            tap(again.binding.g);
            reopened = next(IncomeDetailsActivity.class);
            tap(reopened.binding.llTabCash);
            waitUntil("the cash request", reopened.binding.refreshCash::isRefreshing);
        }
        // Once the lock is released, both pending lists are answered.
        waitUntil("both lists", () -> reopened.pearlList.size() == 1 && reopened.cashList.size() == 1);
        // The pearl spinner must still stop even though the cash tab was chosen while its request
        // was pending.
        waitUntil("the pearl refresh's end", () -> !reopened.binding.refreshPearl.isRefreshing());
        // The wallet page is still below the withdraw pages, and its help icon opens the FAQ.
        tap(wallet.binding.ivHelp);
        next(WalletFaqActivity.class);
    }

    @Test
    public void aUserWithoutRealNameIsAskedForItFirst() {
        int id = signIn(api.server(), "13800000602", "Minnie");
        api.server().store.users.get(id).profile.put("pearl", 500);
        WalletActivity wallet = openWallet();
        tap(wallet.binding.tvGoWithdraw);
        PearlWithdrawActivity withdraw = next(PearlWithdrawActivity.class);
        // 400 pearls is above the minimum, so the refusal can only come from the missing real
        // name.
        withdraw.binding.a.setText("400");
        tap(withdraw.binding.j);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is taken at the time of the tap and polled until it shows.
        waitUntil("the real-name dialog", () -> dialog.isShowing());
        // The pearls stay at 500, so no withdrawal went through.
        assertEquals(500, api.server().store.users.get(id).number("pearl"));
    }

    /**
     * Signs in an account and marks it in the server store as verified with a real name and the
     * given pearl count. The UI reads these values when the wallet is opened afterward.
     */
    private User verifiedUserWithPearls(String account, int pearls) {
        int id = signIn(api.server(), account, "Minnie");
        User user = api.server().store.users.get(id);
        // An account whose real name was verified earlier (the check itself never passes here).
        user.profile.put("realname_verified", 1);
        user.profile.put("realname", "张三");
        user.profile.put("pearl", pearls);
        return user;
    }

    /**
     * Starts the mine tab and taps the shell entry, and next fails unless WalletActivity opens.
     */
    private static WalletActivity openWallet() {
        MineFragment mine = startMine();
        tap(mine.binding.tvMyShell);
        return next(WalletActivity.class);
    }
}
