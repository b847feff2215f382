package functions;

/**
 * Base type of the actions that concurrent.Scheduler starts and concurrent.Runner runs.
 */
public interface Action {
}
