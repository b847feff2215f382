/*
 * Lock contract with lock and unlock, plus a shared factory singleton whose create method builds
 * actions from a runnable and a callback.
 */
package concurrent;

import functions.Callback;

public interface Lock {
    void lock();
    void unlock();
    public static final LockFactory FACTORY = LockFactory.INSTANCE;

    public final static class LockFactory {
        static final LockFactory INSTANCE = new LockFactory();

        private LockFactory() { }

        public final RunnableAction create(Runnable runnable, Callback callback) {
            // Only when both arguments are non-null is a CallbackRunnableAction built; otherwise
            // both are dropped and a RunnableAction made from null, 1 and null is returned.
            return runnable != null && callback != null ? new CallbackRunnableAction(runnable, callback) :
                    new RunnableAction(null, 1, null);
        }

    }

}
