/*
 * A Callback that can also test whether it accepts a given input object.
 */
package concurrent;

import functions.Callback;

public interface Predicate extends Callback {
    boolean accepts(Object input);
}
