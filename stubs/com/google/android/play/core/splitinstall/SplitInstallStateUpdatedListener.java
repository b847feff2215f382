// Stand-in for Play Feature Delivery's split install: the listener of session state updates.
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
