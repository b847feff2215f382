package app.auth;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base proxy holding a remote binder and its interface descriptor.
 */
public abstract class AbstractAuthBinderProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    /**
     * The descriptor is kept beside the binder so the remote interface this proxy speaks for is
     * fixed when it is built.
     */
    protected AbstractAuthBinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        // Final, so a subclass cannot hand out a binder other than the one passed in.
        return binder;
    }
}
