// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning), which needs its native
// library (the barhopper split) on an Android device: gives the scanner.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
