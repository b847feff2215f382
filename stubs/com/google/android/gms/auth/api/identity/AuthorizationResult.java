// Stand-in for Google Play services (play-services-auth), which needs the Google Play services app that this
// machine lacks: the outcome of an authorization (the stand-in AuthorizationClient grants one).
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

import java.util.List;

public class AuthorizationResult {
    private final String accessToken;
    private final List<String> grantedScopes;
    private final PendingIntent pendingIntent;

    public AuthorizationResult(String accessToken, List<String> grantedScopes, PendingIntent pendingIntent) {
        this.accessToken = accessToken;
        this.grantedScopes = grantedScopes;
        this.pendingIntent = pendingIntent;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public List<String> getGrantedScopes() {
        return grantedScopes;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public boolean hasResolution() {
        return pendingIntent != null;
    }
}
