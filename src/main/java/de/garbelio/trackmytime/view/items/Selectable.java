/*
 * Contract for items that can be marked selected or unselected.
 */
package de.garbelio.trackmytime.view.items;

public interface Selectable {
    void setSelection(boolean isSelected);
}
