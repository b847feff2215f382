/*
 * An options object with no state: the constructor ignores its argument, all instances are equal,
 * and all share one class-based hash.
 */
package auth;

import common.ObjectHelper;

import api.Api;

public final class EmptyOptions implements Api.ApiOptions {
    public EmptyOptions(String value) {
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof EmptyOptions;
    }

    @Override
    public final int hashCode() {
        return ObjectHelper.hash(EmptyOptions.class);
    }
}
