/*
 * Handles the confirm click of three different dialogs, with the action code deciding how the five
 * untyped Object slots are cast. Action 0 submits a goods exchange for GoodsDhActivity. Action 1
 * hands the chosen gift and an optional message to a ChatUnlockGiftListener. Any other action
 * joins the first element of three int arrays into a pipe-separated string for a
 * BottleFilterCallback. Callers must put objects in the slots in the exact order the matching
 * branch casts them, or a ClassCastException follows.
 */
package com.jalrerio.yuanho.ui.plp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object data;
    public final Object address;
    public final Object input;
    public final Object callback;

    /**
     * For action 0, GoodsDhClickListener fills the slots with the activity, then name, address,
     * phone and remark.
     */
    public DialogClickListener(Object target, Object data, Object address, Object input, Object callback,int action) {
        this.action = action;
        this.target = target;
        this.data = data;
        this.address = address;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                GoodsDhActivity activity = (GoodsDhActivity) target;
                String name = (String) data;
                String address = (String) this.address;
                String phone = (String) input;
                String remark = (String) callback;
                // The dialog is dismissed before the payload is built. If a JSONException occurs
                // below, it is reported and the dialog stays closed with nothing passed to the
                // presenter.
                activity.dialog.dismiss();
                JSONObject params = new JSONObject();

                try {
                    // Province, city and district come from the activity's current selection
                    // fields, not from the strings passed into this listener.
                    params.put("goods_id", activity.goodsBean.getId());
                    params.put("name", name);
                    params.put("province", activity.selectedProvince);
                    params.put("city", activity.selectedCity);
                    params.put("district", activity.selectedCounty);
                    params.put("address", address);
                    params.put("phone", phone);
                    params.put("remark", remark);
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }

                // The presenter only receives the object after every put has succeeded.
                activity.presenter.exchangeGoods(params);
                break;
            case 1:
                AtomicInteger selectedIndex = (AtomicInteger) target;
                ArrayList giftList = (ArrayList) data;
                Context context = (Activity) this.address;
                EditText remarkInput = (EditText) input;
                DialogUtils.ChatUnlockGiftListener listener = (DialogUtils.ChatUnlockGiftListener) callback;
                // The index is read from a shared AtomicInteger. A negative value such as -1, or
                // any value at or past the list size, means no gift is chosen: the user gets the
                // select-a-gift toast and nothing is dismissed in this branch.
                if (selectedIndex.get() >= 0 && selectedIndex.get() < giftList.size()) {

                    // A null Editable gives an empty message instead of calling the trim helper.
                    String giftMessage = remarkInput.getText() != null ? androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(remarkInput) : "";
                    listener.onGiftSelected((GiftBean)giftList.get(selectedIndex.get()), giftMessage);
                } else {
                    ToastUtils.show2(context.getString(R.string.label_chat_unlock_gift_select), 0);
                }
                break;
            default:
                Dialog dialog = (Dialog) target;
                androidx.media3.exoplayer.analytics.BottleFilterCallback resultCallback = (androidx.media3.exoplayer.analytics.BottleFilterCallback) data;
                // Only element 0 of each array is read. For example, {2}, {5} and {1} give the
                // callback "2|5|1". An empty array throws ArrayIndexOutOfBoundsException after the
                // dialog has already been dismissed.
                int[] firstValues = (int[])this.address;
                int[] secondValues = (int[])input;
                int[] thirdValues = (int[])callback;
                dialog.dismiss();
                StringBuilder builder = new StringBuilder();
                builder.append(firstValues[0]).append("|").append(secondValues[0]).append("|").append(thirdValues[0]);
                String result = builder.toString();
                resultCallback.onFilterResult(result);
                break;
        }

    }
}
