/*
 * Routes three clicks on the goods exchange screen. Action 0 closes the activity, action 1
 * validates the recipient form and opens a confirmation dialog, and any other action drops the
 * city picker below its row. Validation runs in a fixed order: pearl balance, name, phone,
 * address, region and then phone length. It stops at the first failure with a toast, so each click
 * shows at most one message. Confirming the dialog runs DialogClickListener action 0, which
 * dismisses the dialog stored on the activity and reads its selected region.
 */
package com.jalrerio.yuanho.ui.plp;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.WheelCitySelectorPopup;

public final class GoodsDhClickListener implements View.OnClickListener {
    public final int action;
    public final GoodsDhActivity activity;

    public GoodsDhClickListener(GoodsDhActivity activity,int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int id = GoodsDhActivity.ID;
                activity.finish();
                break;
            }
            case 1: {
                int id = GoodsDhActivity.ID;
                // When Utils.isRecentDuplicate reports a repeat for the "clickView" key within its
                // 500 window, the click does nothing.
                if (!Utils.isRecentDuplicate(500, "clickView")) {
                    UserBean userBean = (UserBean) PreferencesUtils.getObject(UserBean.class);
                    // With no cached user, the balance check is skipped and the form is still
                    // validated. With 80 pearls and a price of 100, the click stops at the
                    // insufficient-balance toast.
                    if (userBean != null && userBean.getPearl() < activity.goodsBean.getPearlPrice()) {
                        ToastUtils.show2("当前礼物收益珍珠余额不足", 0);
                    } else {

                        String name = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(activity.binding.etName);
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.show2("请输入收件人姓名", 0);
                        } else {
                            String phone = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(activity.binding.etPhone);
                            if (TextUtils.isEmpty(phone)) {
                                ToastUtils.show2("请输入收件人电话", 0);
                            } else {
                                String address = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(activity.binding.etAddress);
                                if (TextUtils.isEmpty(address)) {
                                    ToastUtils.show2("请输入收件人详细地址", 0);
                                } else {
                                    String remark = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(activity.binding.etRemark);
                                    // The region is checked through the city label's text, not
                                    // through the province, city and county fields that the
                                    // exchange request later sends.
                                    String cityName = activity.binding.tvCity.getText().toString().trim();
                                    if (TextUtils.isEmpty(cityName)) {
                                        ToastUtils.show2("请选择省市区", 0);
                                    } else if (!TextUtils.isEmpty(phone) && phone.length() == 11) {

                                        // The dialog is kept on the activity so the confirm
                                        // handler can dismiss it. The form values are captured at
                                        // this moment, so later edits do not reach the request.
                                        activity.dialog = DialogUtils.showCommonDialog(activity, "兑换话费", "请再次确认您填写的收件人信息,如确认无误请点击兑换按钮，订单提交后请前往兑换订单记录中查询订单状态。", "取消", "兑换", new DialogClickListener(activity,name,address,phone,remark,0), null);
                                    } else {
                                        ToastUtils.show2("请输入正确的手机号", 0);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            default:
                // Nothing happens without a city selector or its popup window. A tap while the
                // popup is already showing is ignored rather than reopening it.
                if (activity.citySelector != null) {
                    WheelCitySelectorPopup citySelector = activity.citySelector;
                    LinearLayout anchor = activity.binding.llCity;
                    PopupWindow popupWindow = citySelector.popupWindow;
                    if (popupWindow != null && !popupWindow.isShowing()) {
                        citySelector.popupWindow.showAsDropDown(anchor, 0, 0);
                    }
                }
                break;
        }
    }
}
