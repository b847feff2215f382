// Stand-in for Google Play services (play-services-auth), which needs the Google Play services app that this
// machine lacks: the clients of the stand-in's one local account (see AuthorizationClient and SignInClient).
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public final class Identity {
    private Identity() {
    }

    public static AuthorizationClient getAuthorizationClient(Context context) {
        return new AuthorizationClient();
    }

    public static SignInClient getSignInClient(Context context) {
        return new SignInClient();
    }
}
