/*
 * Holds a value tied to the thread that constructed it; only that thread may read it, and getValue
 * throws IllegalStateException from any other thread.
 */
package concurrent;

class ThreadBoundValue {
    ThreadBoundValue(Object value) {
        this.value = value;
        this.owner = Thread.currentThread();
    }

    public Object getValue() {
        if(!isOwnedByCurrentThread()){
            throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
        }
        return this.value;
    }

    public boolean isOwnedByCurrentThread() {
        return owner == Thread.currentThread();
    }

    private final Object value;
    /**
     * Captured at construction and compared by identity, so ownership never moves to another
     * thread.
     */
    private final Thread owner;
}
