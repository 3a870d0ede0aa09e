// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanner (ML Kit; its detector is native).
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface BarcodeScanner {
    /** Finds the codes in the image; the task's listeners run on the main thread. */
    Task<List<Barcode>> process(InputImage image);

    void close();
}
