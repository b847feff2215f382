/*
 * Three-state progress value: not started, in progress, or done.
 */
package de.garbelio.trackmytime.model.common;

public enum Progress {
    NOT_STARTED,
    IN_PROGRESS,
    DONE
}
