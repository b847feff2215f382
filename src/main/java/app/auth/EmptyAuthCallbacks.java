/*
 * Implements EmptyCallbacksBase and adds no members of its own.
 */
package app.auth;

import app.callbacks.EmptyCallbacksBase;

public final class EmptyAuthCallbacks implements EmptyCallbacksBase {
}
