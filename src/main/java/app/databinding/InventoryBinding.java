/*
 * Holds nine final view references: an InventoryView, two header and content layouts, a back
 * button, add and save buttons, and three text views. The protected constructor forwards the base
 * arguments to ViewDataBinding and stores each view in its field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.garbelio.trackmytime.view.InventoryView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class InventoryBinding extends androidx.databinding.ViewDataBinding {
    public final StyledWhiteImageButton addButton;
    public final ImageButton backButton;
    public final RelativeLayout headerLayout;
    public final RelativeLayout contentLayout;
    public final StyledTextView titleText;
    public final TextView emptyText;
    public final StyledWhiteImageButton saveButton;
    public final InventoryView inventoryView;
    public final TextView countText;

    /**
     * The two StyledWhiteImageButton and two RelativeLayout parameters share types. A subclass
     * that swaps addButton and saveButton, or the two layouts, still compiles but wires the wrong
     * views.
     */
    protected InventoryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , StyledWhiteImageButton addButton, ImageButton backButton, RelativeLayout headerLayout
            , RelativeLayout contentLayout, StyledTextView titleText, TextView emptyText
            , StyledWhiteImageButton saveButton, InventoryView inventoryView, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.saveButton = saveButton;
        this.inventoryView = inventoryView;
        this.countText = countText;
    }
}
