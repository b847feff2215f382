// Stand-in for Google Play services (play-services-wearable), which needs the Google Play services app that this
// machine lacks: it answers as a device without Play services would (a connected device).
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
