package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.next;
import static com.jalrerio.yuanho.mine.MineSteps.signIn;
import static com.jalrerio.yuanho.mine.MineSteps.start;
import static com.jalrerio.yuanho.mine.MineSteps.startMine;
import static com.jalrerio.yuanho.mine.MineSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.mine.VipBenefitsActivity;
import com.jalrerio.yuanho.util.PayAnalyticsHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job E7: the VIP tiers page, and WeChat's answer to a payment: unpaid (the user cancelled in
 * WeChat, which this machine doesn't have), so no VIP is unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPaymentTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void anUnpaidWeChatPaymentUnlocksNothing() {
        int id = signIn(api.server(), "13800000701", "Minnie");
        MineFragment mine = startMine();
        // Nothing in the app opens the VIP page (the mine tab hides its entry): it is opened here.
        VipBenefitsActivity vip = (VipBenefitsActivity) start(new Intent(mine.requireContext(), VipBenefitsActivity.class));
        assertEquals(3, vip.mTiers.size());
        tap(vip.mBinding.flTabSupreme);
        assertEquals(2, vip.mBinding.vpVip.getCurrentItem());

        // A recharge order was made; WeChat answers "cancelled" to the app's pay entry screen.
        PayAnalyticsHelper.reportOrderCreate(vip, "12", "wechat");
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The extras WeChat's SDK puts on the reply it sends to the app's pay entry screen.
        String content = "weixin://sendresp?appid=" + vip.getString(com.jalrerio.yuanho.R.string.wx_app_id);
        int sdkVersion = Build.SDK_INT;
        Intent reply = new Intent().setClassName(vip.getPackageName(), WXPayEntryActivity.class.getName())
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        vip.startActivity(reply);
        WXPayEntryActivity pay = next(WXPayEntryActivity.class);
        assertTrue(pay.isFinishing());
        assertEquals("", PreferencesUtils.getString("analytics_pending_pay_order_type", "x"));

        assertEquals(0, api.server().store.users.get(id).number("vip_tier"));
        assertFalse(Utils.shouldShowVipBadgeFor(PreferencesUtils.getObject(UserBean.class), true));
    }
}
