package app.delegate;

import app.target.DelegateTarget;

/**
 * Exposes the object this instance delegates to.
 */
public interface DelegateProvider {
    /**
     * Returns the target that calls on this instance are forwarded to.
     */
    DelegateTarget getDelegate();
}
