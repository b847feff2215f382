/*
 * A stateless options marker: all instances are equal and share one hash derived from the class.
 */
package auth;

import common.ObjectHelper;

import api.Api;

public final class NoOptions implements Api.ApiOptions {
    @Override
    public final boolean equals(Object other) {
        return other instanceof NoOptions;
    }

    @Override
    public final int hashCode() {
        return ObjectHelper.hash(NoOptions.class);
    }
}
