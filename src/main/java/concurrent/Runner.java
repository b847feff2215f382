/*
 * Single-method contract that executes an object against a given Action and returns an Object
 * result.
 */
package concurrent;

import functions.Action;

public interface Runner {
    Object execute(Object action, Action thiz);
}
