/*
 * Runs one of several background or deferred tasks, picked by the action code, with target and
 * argument cast to whatever that case expects. Case 0 schedules close-all commands on a
 * ClassicControlActivity handler. Cases 1 and 2 report firmware download success or failure to
 * DeviceMoreActivity. Cases 3 and 4 start Alipay and WeChat payments. Case 5 decodes a QR code
 * from an image, and any other code finishes camera setup. The casts are unchecked, so a caller
 * must pair each action with the matching target and argument types, or run throws
 * ClassCastException.
 */
package com.jalrerio.yuanho.ui.home;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.OrderInfoBean;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.jalrerio.yuanho.util.ZXingQrDetector;
import com.alipay.sdk.app.PayTask;
import com.google.common.util.concurrent.ListenableFuture;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public final class ActionRunnable implements Runnable {
    // Selects which task this runnable performs
    public final int action;
    /**
     * Object the chosen case acts on, such as an activity or a download listener.
     */
    public final Object target;
    /**
     * Payload for the chosen case: a command list, file, message, order string, order bean, Uri or
     * camera-provider future.
     */
    public final Object argument;

    public ActionRunnable(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0:
                ClassicControlActivity classicControlActivity = (ClassicControlActivity) target;
                ArrayList<ClassicControlActivity.CloseAllCommand> arrayList = (ArrayList) argument;
                int commandFlag = ClassicControlActivity.DEFAULT_FLAG;
                // Send the close commands one after another, 500 ms apart
                for (int index = 0; index < arrayList.size(); index++) {
                    // The delay grows with the position in the list, so three commands run at 0,
                    // 500 and 1000 ms on the activity's handler.
                    classicControlActivity.handler.postDelayed(new UiActionRunnable(arrayList.get(index), 0), index * 500);
                }
                return;
            case 1:
                OtaFirmwareDownloadListener downloadCallback = (OtaFirmwareDownloadListener) target;
                File file = (File) argument;
                DeviceMoreActivity deviceMoreActivity = downloadCallback.activity;
                // The file is recorded even when no OTA write is active; only an active write that
                // has a controller reloads it now.
                deviceMoreActivity.firmwareFile = file;
                if (deviceMoreActivity.otaController != null && deviceMoreActivity.otaWriting) {
                    YhLog.logInfo("OTA re-download ok, loadOtaData");
                    deviceMoreActivity.otaController.loadOtaFile(file);
                }
                return;
            case 2:
                OtaFirmwareDownloadListener downloadCallback2 = (OtaFirmwareDownloadListener) target;
                String str = (String) argument;
                DeviceMoreActivity deviceMoreActivity2 = downloadCallback2.activity;
                // Clearing the flag means a later download success (case 1) will not push a file
                // into the OTA controller.
                deviceMoreActivity2.otaWriting = false;
                FirmwareOtaFragment otaFragment = deviceMoreActivity2.getOtaFragment();
                if (otaFragment != null) {
                    // A null or empty error message falls back to the localized download-failure
                    // text.
                    if (TextUtils.isEmpty(str)) {
                        str = deviceMoreActivity2.getString(R.string.label_device_ota_fail_download);
                    }
                    otaFragment.showErrorDialog(str);
                    return;
                }
                return;
            case 3:
                MainActivity mainActivity = (MainActivity) target;
                String str2 = (String) argument;
                MainActivity alipayInstance = MainActivity.instance;
                // The payment result map comes back from payV2 and reaches the activity through
                // its handler as a message with what set to 1, not through a direct call.
                Map<String, String> payV2 = new PayTask(mainActivity).payV2(str2, true);
                Message message = new Message();
                message.what = 1;
                message.obj = payV2;
                mainActivity.handler.sendMessage(message);
                return;
            case 4:
                MainActivity mainActivity2 = (MainActivity) target;
                OrderInfoBean orderInfoBean = (OrderInfoBean) argument;
                MainActivity wxpayInstance = MainActivity.instance;
                PayReq payReq = new PayReq();
                // The app id comes from resources; the partner, prepay, nonce, timestamp and
                // signature fields are copied from the order bean unchanged.
                payReq.appId = mainActivity2.getString(R.string.wx_app_id);
                payReq.partnerId = orderInfoBean.getPartnerId();
                payReq.prepayId = orderInfoBean.getPrepayId();
                payReq.packageValue = "Sign=WXPay";
                payReq.nonceStr = orderInfoBean.getNonceStr();
                payReq.timeStamp = orderInfoBean.getTimeStamp();
                payReq.sign = orderInfoBean.getSign();
                mainActivity2.wxApi.sendReq(payReq);
                return;
            case 5:
                ScanCodeActivity scanCodeActivity = (ScanCodeActivity) target;
                Uri uri = (Uri) argument;
                int scanValue = ScanCodeActivity.DEFAULT_VALUE2;
                // Decoding happens on the thread running this task; only the result, wrapped in a
                // ScanResultRunnable with mode 1, is handed to the UI thread.
                scanCodeActivity.runOnUiThread(new ScanResultRunnable(scanCodeActivity, ZXingQrDetector.detectQrCode(scanCodeActivity, uri), 1));
                return;
            default:
                ScanCodeActivity scanCodeActivity2 = (ScanCodeActivity) target;
                ListenableFuture listenableFuture = (ListenableFuture) argument;
                int cameraValue = ScanCodeActivity.DEFAULT_VALUE2;
                try {
                    // get() blocks until the future completes; any failure, including
                    // interruption, lands in the catch below, and isScanning is set only when
                    // startCamera returns normally.
                    scanCodeActivity2.cameraProvider = (ProcessCameraProvider) listenableFuture.get();
                    scanCodeActivity2.startCamera();
                    scanCodeActivity2.isScanning = true;
                    return;
                } catch (Exception e) {
                    // On failure the error is logged with a prefix and the user sees the scan tip
                    // toast; scanning stays off.
                    androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logExceptionMessage(e, new StringBuilder("startScanner error: "));
                    ToastUtils.show2(scanCodeActivity2.getString(R.string.label_scan_tip), 1);
                    return;
                }
        }
    }
}
