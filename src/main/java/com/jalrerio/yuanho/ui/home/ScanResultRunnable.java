/*
 * Passes scanned text to `ScanCodeActivity.handleScanResult` on whatever thread runs it. Mode 0 is
 * the camera path, which `BarcodeAnalyzer` posts with `runOnUiThread`. Any other mode first clears
 * the `decoding` flag when the text is empty.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.TextUtils;

public final class ScanResultRunnable implements Runnable {

    public final int mode; // 0: barcode decode analyze succeeded
    public final ScanCodeActivity activity;
    public final String text;

    public ScanResultRunnable(ScanCodeActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                scanResultRunnable(activity, text);
                break;
            default:
                parseBitmapResultRunnable(activity, text);
                break;
        }
    }

    private void scanResultRunnable(ScanCodeActivity ctx, String text) {
        int requestCode = ScanCodeActivity.requestCode;
        ctx.handleScanResult(text);
    }

    private void parseBitmapResultRunnable(ScanCodeActivity ctx, String text) {
        int requestCode = ScanCodeActivity.requestCode;
        // Clearing `decoding` on empty text lets camera frames be analyzed again, since the
        // analyzer drops frames while the flag is set. `handleScanResult` is still called with the
        // empty text.
        if (TextUtils.isEmpty(text)) {
            ctx.decoding.set(false);
        }

        ctx.handleScanResult(text);
    }
}
