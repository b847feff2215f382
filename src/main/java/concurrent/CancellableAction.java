/*
 * An Action that can also report whether it has been cancelled; Scheduler's start methods return
 * this type.
 */
package concurrent;

import functions.Action;

public interface CancellableAction extends Action {
    boolean isCancelled();
}
