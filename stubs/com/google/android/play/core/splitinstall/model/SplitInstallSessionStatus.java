// Stand-in for Play Feature Delivery's session status codes.
package com.google.android.play.core.splitinstall.model;

/**
 * Unlike Play, there are no REQUIRES_USER_CONFIRMATION or CANCELING codes.
 */
public final class SplitInstallSessionStatus {
    public static final int UNKNOWN = 0;
    public static final int PENDING = 1;
    public static final int DOWNLOADING = 2;
    public static final int DOWNLOADED = 3;
    public static final int INSTALLING = 4;
    public static final int INSTALLED = 5;
    public static final int FAILED = 6;
    public static final int CANCELED = 7;

    private SplitInstallSessionStatus() {
    }
}
