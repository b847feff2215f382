// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning), which needs its native
// library (the barhopper split) on an Android device: without that library it finds no barcode in any image.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

public class BarcodeScanner implements java.io.Closeable {
    public Task<List<Barcode>> process(InputImage image) {
        return Tasks.forResult(Collections.emptyList());
    }

    @Override
    public void close() {
    }
}
