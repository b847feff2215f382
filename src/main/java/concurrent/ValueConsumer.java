/*
 * A Callback subtype with no members of its own, returned by Scheduler.newGuard.
 */
package concurrent;

import functions.Callback;

public interface ValueConsumer extends Callback {
}
