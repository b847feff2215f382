// Stand-in for Play Feature Delivery's split install manager. Without Google Play no split is ever
// downloaded, so a registered listener is kept but never called, as on a device without Play.
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.List;

public class SplitInstallManager {
    private final List<SplitInstallStateUpdatedListener> listeners = new ArrayList<>();

    public void registerListener(SplitInstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(SplitInstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }
}
