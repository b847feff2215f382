/*
 * Wraps a binder for the auth service; the inherited asBinder returns the wrapped binder.
 */
package app.auth;

import android.os.IBinder;
import android.os.IInterface;

public final class AuthServiceProxy extends AbstractAuthBinderProxy implements IInterface {

    AuthServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.internal.IAuthService");
    }
}
