package app.delegate;

/**
 * Sort direction.
 */
public enum SortOrder {
    /**
     * ASC sorts ascending and DESC sorts descending.
     */
    ASC, DESC
}
