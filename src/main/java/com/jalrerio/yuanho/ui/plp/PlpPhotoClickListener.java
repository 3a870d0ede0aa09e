/*
 * Click handler whose constructor fixes the mode. The first constructor shows a photo URL in the
 * preview dialog; the second submits a phone recharge for PhoneHfActivity. The target and the
 * string value are stored at construction and read on each click.
 */
package com.jalrerio.yuanho.ui.plp;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.jalrerio.yuanho.databinding.DialogPlpLaoBinding;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlpPhotoClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final String value;

    public PlpPhotoClickListener(Activity activity, DialogPlpLaoBinding dialogBinding, String photoUrl) {
        mode = 0;
        target = dialogBinding;
        value = photoUrl;
    }

    public PlpPhotoClickListener(PhoneHfActivity activity, String phone) {
        mode = 1;
        target = activity;
        value = phone;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                DialogPlpLaoBinding dialogBinding = (DialogPlpLaoBinding) target;
                // Hiding the video container first means only the image part of the preview layer
                // shows. The layer is made visible before Glide loads the URL into the image view.
                dialogBinding.videoContainer.setVisibility(View.GONE);
                ImageView imageView = dialogBinding.previewImage;
                imageView.setVisibility(View.VISIBLE);
                dialogBinding.previewLayer.setVisibility(View.VISIBLE);

                Glide.with(dialogBinding.root)
                        .load(value)
                        .fitCenter()
                        .into(imageView);
                // Corners are clipped to a 16dp radius converted to pixels, so at a display
                // density of 3.0 the radius is 48px. The outline only clips once
                // setClipToOutline(true) is applied.
                imageView.setOutlineProvider(new RoundRectOutlineProvider(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, imageView.getResources().getDisplayMetrics())));
                imageView.setClipToOutline(true);
                break;
            }
            default: {
                PhoneHfActivity activity = (PhoneHfActivity) target;
                String phone = value;
                // The dialog is dismissed before the params are built, so it stays closed even
                // when a JSONException stops the submit.
                activity.dialog.dismiss();
                // The request body carries goods_id from the activity's pearlGoods and the phone
                // captured at construction.
                JSONObject params = new JSONObject();
                try {
                    params.put("goods_id", activity.pearlGoods.getId());
                    params.put("phone", phone);
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                activity.presenter.submitRecharge(params);
                break;
            }
        }
    }
}
