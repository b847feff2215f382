/*
 * Binds to a remote auth service through BaseGmsClient. The class gives the base client the
 * descriptor and start action used to find the service, a minimum service version, whether client
 * telemetry is used and whether sign-in is required. When a binder arrives, createServiceInterface
 * turns it into an AuthServiceProxy, reusing one that already exists when the binder is local to
 * this process. Every service request carries this client's single extras bundle.
 */
package app.auth;

import app.authapi.AuthApis;
import app.authapi.ConnectionCallbacks;
import app.gmsapi.ClientCallbacks;
import app.gmsapi.ConnectionFailedListener;
import app.gmsclient.BaseGmsClient;
import app.gmsclient.ClientSettings;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

public final class AuthServiceClient extends BaseGmsClient {

    /**
     * One Bundle per client. getServiceRequestExtras returns it by reference, so any key put into
     * it stays in every later request from this client.
     */
    private final Bundle extras = new Bundle();

    public AuthServiceClient(
            final Context context,
            final Looper looper,
            final ClientSettings clientSettings,
            final ConnectionCallbacks connectionCallbacks,
            final ConnectionFailedListener connectionFailedListener,
            final ClientCallbacks clientCallbacks) {
        // Passes the context, looper, settings, failure listener and client callbacks to
        // BaseGmsClient, with the fixed value 16 in third position.
        super(context, looper, 16, clientSettings, connectionFailedListener, clientCallbacks);
    }

    @Override
    protected final String getServiceDescriptor() {
        // The same literal appears again in createServiceInterface and in AuthServiceProxy, so a
        // change here must be made in all three places.
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }

    // minimum required service version
    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final boolean requiresSignIn() {
        ClientSettings clientSettings = this.getClientSettings();
        // Sign-in is required only when both are present. A null or empty account name
        // (TextUtils.isEmpty treats null as empty) or an empty scope set for AuthApis.API gives
        // false. For example, an account name with no scopes for this API means no sign-in.
        return !TextUtils.isEmpty(clientSettings.getAccountName()) && !clientSettings.getScopes(AuthApis.API).isEmpty();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields a null interface rather than a proxy that wraps nothing.
        if (iBinder == null) {
            return null;
        } else {
            // queryLocalInterface returns an object only when the binder lives in this process and
            // has an interface attached under this descriptor. For a remote binder it returns
            // null.
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
            // An existing AuthServiceProxy is reused as it is. Any other result, including that
            // null, leads to a new AuthServiceProxy around the raw binder.
            return iInterface instanceof AuthServiceProxy ? (AuthServiceProxy)iInterface : new AuthServiceProxy(iBinder);
        }
    }

    @Override
    protected final Bundle getServiceRequestExtras() {
        // Returns the field itself, not a copy.
        return extras;
    }

}
