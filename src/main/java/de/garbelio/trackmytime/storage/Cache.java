package de.garbelio.trackmytime.storage;

/**
 * Minimal cache contract whose only operation clears its contents.
 */
public interface Cache {
    void clear();
}
