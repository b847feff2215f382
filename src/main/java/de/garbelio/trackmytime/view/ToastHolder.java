package de.garbelio.trackmytime.view;

import android.widget.Toast;

public final class ToastHolder {

    public static final ToastHolder INSTANCE = new ToastHolder();

    /**
     * Static, so a single Toast is shared process-wide whichever instance is used.
     */
    private static Toast toast;

    private ToastHolder() { }

    public final Toast getToast() {
        return toast;
    }

    public final void setToast(Toast toast) {
        ToastHolder.toast = toast;
    }
}
