// Stand-in for Google Play services (play-services-base), which needs the Google Play services app that this
// machine lacks: it answers as a device without Play services would (an API client whose availability can be checked).
package com.google.android.gms.common.api;

public interface HasApiKey<O> {
}
