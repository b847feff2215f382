// Stand-in for Google Play services (play-services-auth), whose sign-in needs the Google Play services app and a
// Google account, which this machine lacks: it signs in one local account and grants every scope asked for, with a
// fixed access token (the Drive stand-in in stubs/googledrive takes any token).
package com.google.android.gms.auth.api.identity;

import android.content.Intent;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationClient {
    /** The token the stand-in hands out. */
    public static final String ACCESS_TOKEN = "stand-in-access-token";

    private List<String> lastScopes = new ArrayList<>();

    public Task<AuthorizationResult> authorize(AuthorizationRequest request) {
        lastScopes = new ArrayList<>();
        for (Scope scope : request.getRequestedScopes()) lastScopes.add(scope.getScopeUri());
        return Tasks.forResult(new AuthorizationResult(ACCESS_TOKEN, lastScopes, null));
    }

    public AuthorizationResult getAuthorizationResultFromIntent(Intent intent) {
        return new AuthorizationResult(ACCESS_TOKEN, lastScopes, null);
    }
}
