package de.garbelio.trackmytime.view;

/**
 * Exposes the view visibility constant.
 */
public interface VisibilityAware {
		int getVisibility();
}
