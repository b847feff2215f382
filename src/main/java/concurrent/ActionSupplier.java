/*
 * Marker interface: an Action subtype with no members of its own, returned by
 * Scheduler.newSupplier.
 */
package concurrent;

import functions.Action;

public interface ActionSupplier extends Action {
}
