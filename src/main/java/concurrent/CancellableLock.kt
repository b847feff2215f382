/*
 * Acquires the wrapped lock by retrying tryLock every 50 ms and running the cancellation check
 * between attempts; an interrupt while waiting goes to the given handler instead of propagating.
 */
package concurrent

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class CancellableLock(
    lock: java.util.concurrent.locks.Lock,
    checkCancelled: Runnable,
    interruptedExceptionHandler: (InterruptedException) -> Unit,
) : DelegatingLock(lock) {
    private val checkCancelled: Runnable = checkCancelled
    private val interruptedHandler: (InterruptedException) -> Unit = interruptedExceptionHandler

    constructor(
        checkCancelled: Runnable,
        interruptedExceptionHandler: (InterruptedException) -> Unit,
    ) : this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

    override fun lock() {
        try {
            // An exception thrown by checkCancelled leaves this loop without the lock held.
            while (!lock.tryLock(50, TimeUnit.MILLISECONDS)) checkCancelled.run()
        } catch (e: InterruptedException) {
            interruptedHandler(e)
        }
    }
}
