/*
 * Kind 0 closes PhoneHfActivity; any other kind validates a phone top-up exchange and asks for
 * confirmation. The checks run in order: tap throttle, pearl balance against pearlGoods' price,
 * then phone length, and the first failure shows a toast and stops. Nothing is submitted here. The
 * confirmation dialog is stored in a.dialog, and its confirm button gets a PlpPhotoClickListener
 * built with the checked number.
 */
package com.jalrerio.yuanho.ui.plp;

import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;

// kind=0：返回；其他 kind：兑换话费
public final class PhoneHfExchangeListener implements View.OnClickListener {
    public final int kind;
    public final PhoneHfActivity activity;

    public PhoneHfExchangeListener(PhoneHfActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PhoneHfActivity a = activity;
        switch (kind) {
            case 0:
                a.finish();
                return;
            default: {
                // 1. 防重复点击（500 毫秒内）
                if (Utils.isRecentDuplicate(500, "clickView")) return;

                // 2. 读取用户的最新数据进行余额拦截校验
                UserBean user = PreferencesUtils.getObject(UserBean.class);
                // A missing stored user skips the balance check. With pearl 50 and a price of 100
                // the tap stops at the toast, while equal values pass.
                if (user != null && user.getPearl() < a.pearlGoods.getPearlPrice()) {
                    ToastUtils.show2("当前礼物收益珍珠余额不足", 0);
                    return;
                }

                // 3. 收集文本栏中用户手动输入的手机号码
                String phone = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(a.binding.etPhone);

                // 4. 手机号码校验（仅校验长度为 11 位）
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.show2("请输入正确的要充值的手机号", 0);
                    return;
                }

                // 5. 全部校验通过：拼装二次确认文本并呼出公共弹窗
                String msg = android.support.v4.media.StringHelpers.concatThree("请再次确认您要兑换话费的手机号为：", phone,
                        ",如确认无误请点击兑换按钮，订单提交后请前往兑换订单记录中查询订单状态。");

                // Cancel gets no listener; only the confirm button carries the phone number
                // onward.
                a.dialog = DialogUtils.showCommonDialog(a, "兑换话费",
                        msg,
                        "取消", "兑换", new com.jalrerio.yuanho.ui.plp.PlpPhotoClickListener(a, phone), null);
                return;
            }
        }
    }
}
