// Stand-in for Play Feature Delivery's SplitInstallManagerFactory.
package com.google.android.play.core.splitinstall;

import android.content.Context;

public final class SplitInstallManagerFactory {
    private SplitInstallManagerFactory() {
    }

    public static SplitInstallManager create(Context context) {
        // Context ignored here; the library's factory builds its manager from it.
        return new SplitInstallManager();
    }
}
