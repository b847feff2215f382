package functions;

/**
 * Base type of the callbacks that concurrent.Scheduler and concurrent.Lock take.
 */
public interface Callback {
}
