// Stand-in for Google Play services (play-services-wearable), which needs the Google Play services app that this
// machine lacks: a phone with one paired watch nearby (WATCH), whose messages MessageClient records.
package com.google.android.gms.wearable;

import android.content.Context;

public final class Wearable {
    /** The paired watch. */
    public static final Node WATCH = new Node() {
        @Override
        public String getId() {
            return "stand-in-watch";
        }

        @Override
        public String getDisplayName() {
            return "Watch";
        }

        @Override
        public boolean isNearby() {
            return true;
        }
    };

    private Wearable() {
    }

    public static DataClient getDataClient(Context context) {
        return new DataClient();
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return new CapabilityClient();
    }
}
