// Stand-in for Play Feature Delivery's split install (com.google.android.play:feature-delivery):
// the state of an install session, as a listener receives it.
package com.google.android.play.core.splitinstall;

public class SplitInstallSessionState {
    private final int status;

    public SplitInstallSessionState(int status) {
        this.status = status;
    }

    public int status() {
        return status;
    }
}
