/*
 * Contract for a view that can be switched into a dragging state and exposes its foreground View.
 */
package de.garbelio.trackmytime.view;

import android.view.View;

public interface DraggableForeground {
    void setDragging(boolean isDragging);
    View getForegroundView();
}
