/*
 * Static factories for the authorization and sign-out clients. Each passes its Activity or Context
 * through Preconditions.checkNotNull before building the implementation with fresh EmptyOptions or
 * NoOptions.
 */
package auth;

import android.app.Activity;
import android.content.Context;

import clients.AuthorizationClientImpl;
import clients.SignOutClientImpl;

import common.Preconditions;

public abstract class AuthorizationClients {

    public static AuthorizationClient getAuthorizationClient(Activity activity) {
        // The cast picks the Activity constructor, while the Context overload below picks the
        // Context one.
        return new AuthorizationClientImpl((Activity) Preconditions.checkNotNull(activity), new EmptyOptions(null));
    }

    public static AuthorizationClient getAuthorizationClient(Context context) {
        return new AuthorizationClientImpl((Context) Preconditions.checkNotNull(context), new EmptyOptions(null));
    }


    public static SignOutClient getSignOutClient(Activity activity) {
        return new SignOutClientImpl((Activity) Preconditions.checkNotNull(activity), new NoOptions());
    }

}
