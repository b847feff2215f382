/*
 * Passes lock and unlock through to a wrapped lock, a fresh ReentrantLock unless one is given.
 */
package concurrent

import java.util.concurrent.locks.ReentrantLock

open class DelegatingLock(
    lock: java.util.concurrent.locks.Lock = ReentrantLock(),
) : Lock {
    protected val lock: java.util.concurrent.locks.Lock = lock

    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
