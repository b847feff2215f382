// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning), which needs its native
// library (the barhopper split) on an Android device: a barcode found.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
