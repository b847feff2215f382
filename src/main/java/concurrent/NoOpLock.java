/*
 * Lock implementation whose lock and unlock do nothing, shared through one singleton; the private
 * constructor prevents other instances.
 */
package concurrent;

public final class NoOpLock implements Lock {
    public static final NoOpLock INSTANCE = new NoOpLock();

    private NoOpLock() {
        // noop
    }

    @Override
    public void lock() {
        // noop
    }

    @Override
    public void unlock() {
        // noop
    }
}
