/*
 * Combines the Measurable and VisibilityAware contracts into one view type without adding members.
 */
package de.garbelio.trackmytime.view;

public interface ConstrainedView extends Measurable, VisibilityAware {
}
