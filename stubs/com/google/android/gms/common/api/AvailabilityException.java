// Stand-in for Google Play services (play-services-base), which needs the Google Play services app that this
// machine lacks: it answers as a device without Play services would (every availability check ends in this exception).
package com.google.android.gms.common.api;

public class AvailabilityException extends Exception {
    public AvailabilityException() {
        super("Google Play services are not available");
    }
}
