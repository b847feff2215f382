// Stand-in for Google Play services (play-services-wearable), which needs the Google Play services app that this
// machine lacks: it answers as a device without Play services would (a capability and the nodes that have it).
package com.google.android.gms.wearable;

import java.util.Set;

public interface CapabilityInfo {
    String getName();

    Set<Node> getNodes();
}
