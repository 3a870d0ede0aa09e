/*
 * Runs one deferred job chosen by kind, casting first and second to the types that kind expects.
 * Kind 0 applies a video frame to the preview helper's images; kind 1 and any kind above 3 run an
 * Alipay payV2 call and pass the result map to the host's alipayHandler as message 1; kinds 2 and
 * 3 build a WeChat PayReq from an OrderInfoBean and send it through the host's wxApi. Kinds 1 and
 * 2 serve a PlpFragment host, and kind 3 and the default serve a ShellActivity host.
 * PlpVideoCoverTask posts kind 0 onto the helper's handler.
 */
package com.jalrerio.yuanho.ui.plp;

import android.graphics.Bitmap;
import android.os.Message;

import com.jalrerio.yuanho.R;

import java.util.Map;

public final class PlpPayOrPreviewTask implements Runnable {
	public final int kind;
	public final Object first;
	public final Object second;

	public PlpPayOrPreviewTask(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void run() {
		Object second = this.second;
		Object first = this.first;
		// Passing a kind with the wrong argument types fails with ClassCastException at the first
		// cast.
		switch (kind) {
			case 0: {
				com.jalrerio.yuanho.ui.plp.PlpVideoPreviewHelper helper = (com.jalrerio.yuanho.ui.plp.PlpVideoPreviewHelper) first;
				Bitmap bitmap = (Bitmap) second;
				com.jalrerio.yuanho.databinding.DialogPlpLaoBinding binding = helper.binding;
				// A frame arriving after the helper stops being active is dropped. Once started is
				// set, only the background is refreshed and the cover keeps its current image.
				if (helper.isActive()) {
					binding.backgroundImage.setImageBitmap(bitmap);
					if (!helper.started) {
						binding.coverImage.setImageBitmap(bitmap);
					}
				}
				return;
			}
			case 1: {
				com.jalrerio.yuanho.ui.plp.PlpFragment fragment = (com.jalrerio.yuanho.ui.plp.PlpFragment) first;
				String payInfo = (String) second;
				// payV2 blocks until the pay flow returns; the true argument asks the SDK to show
				// its own loading view.
				Map<String, String> result = new com.alipay.sdk.app.PayTask(fragment.getActivity()).payV2(payInfo, true);
				// The result is not handled here: it goes to alipayHandler as what=1, and that
				// handler's Looper decides where it is read.
				Message message = new Message();
				message.what = 1;
				message.obj = result;
				fragment.alipayHandler.sendMessage(message);
				return;
			}
			case 2: {
				com.jalrerio.yuanho.ui.plp.PlpFragment fragment = (com.jalrerio.yuanho.ui.plp.PlpFragment) first;
				com.jalrerio.yuanho.ui.bean.OrderInfoBean wxBean = (com.jalrerio.yuanho.ui.bean.OrderInfoBean) second;
				com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
				// The app id comes from a string resource, packageValue is a fixed constant, and
				// every other field of the request comes from the server-built order bean.
				request.appId = fragment.getString(R.string.wx_app_id);
				request.partnerId = wxBean.getPartnerId();
				request.prepayId = wxBean.getPrepayId();
				request.packageValue = "Sign=WXPay";
				request.nonceStr = wxBean.getNonceStr();
				request.timeStamp = wxBean.getTimeStamp();
				request.sign = wxBean.getSign();
				fragment.wxApi.sendReq(request);
				return;
			}
			case 3: {
				// Same request as kind 2, but the app id and wxApi come from ShellActivity instead
				// of the fragment.
				ShellActivity activity = (ShellActivity) first;
				com.jalrerio.yuanho.ui.bean.OrderInfoBean wxBean = (com.jalrerio.yuanho.ui.bean.OrderInfoBean) second;
				com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
				request.appId = activity.getString(R.string.wx_app_id);
				request.partnerId = wxBean.getPartnerId();
				request.prepayId = wxBean.getPrepayId();
				request.packageValue = "Sign=WXPay";
				request.nonceStr = wxBean.getNonceStr();
				request.timeStamp = wxBean.getTimeStamp();
				request.sign = wxBean.getSign();
				activity.wxApi.sendReq(request);
				return;
			}
			// Every kind other than 0 to 3 lands here, so kind 4 and anything larger run the
			// Alipay flow for ShellActivity.
			default: {
				ShellActivity activity = (ShellActivity) first;
				String payInfo = (String) second;
				Map<String, String> result = new com.alipay.sdk.app.PayTask(activity).payV2(payInfo, true);
				Message message = new Message();
				message.what = 1;
				message.obj = result;
				activity.alipayHandler.sendMessage(message);
			}
		}
	}
}
