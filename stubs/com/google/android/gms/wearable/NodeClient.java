// Stand-in for Google Play services (play-services-wearable), which needs the Google Play services app that this
// machine lacks: it answers as a device without Play services would (it knows no nodes).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.HasApiKey;

public class NodeClient implements HasApiKey<Object> {
}
