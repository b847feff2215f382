/*
 * Contract for starting actions, plainly, with a value, or with error and cancel callbacks, each
 * start returning a CancellableAction, plus factories for suppliers, runners, filters, guards and
 * latches, and a synchronous run that returns a result.
 */
package concurrent;

import functions.Action;
import functions.Callback;

public interface Scheduler {
    CancellableAction startAction(Action action);
    CancellableAction startWithValue(Action action, Object value);
    CancellableAction startWithHandlers(
            Action action, Callback onError,
            Callback onCancel);
    ActionSupplier newSupplier(Action action);
    Runner newRunner();
    Predicate newFilter(Callback filterCallback);
    ValueConsumer newGuard(Callback acceptCallback);
    Latch newLatch();
    Object runSync(Action action);
}
