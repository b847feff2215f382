/*
 * Holds direct references to six views of a page layout, so callers use these fields instead of
 * view lookups. A subclass supplies the views through the protected constructor, and
 * ViewDataBinding keeps the binding component, root and local field count.
 */
package app.databinding;

import android.view.View;

public abstract class CategoryPageBinding extends androidx.databinding.ViewDataBinding{

    //bindings
    public final de.garbelio.trackmytime.view.style.StyledImageButton backButton;
    public final android.widget.LinearLayout listLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerList;
    public final de.garbelio.trackmytime.view.style.StyledImageButton addButton;
    public final android.widget.LinearLayout footerLayout;
    public final de.garbelio.trackmytime.view.style.StyledTitleTextView titleText;

    /**
     * Arguments are stored in the order given, and every field is final, so each view is fixed
     * here for the life of the binding. Two arguments of the same type, such as backButton and
     * addButton, would be stored swapped without any error if a caller mixed them up.
     */
    protected CategoryPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.style.StyledImageButton backButton
        , android.widget.LinearLayout listLayout
        , androidx.recyclerview.widget.RecyclerView recyclerList
        , de.garbelio.trackmytime.view.style.StyledImageButton addButton
        , android.widget.LinearLayout footerLayout
        , de.garbelio.trackmytime.view.style.StyledTitleTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.listLayout = listLayout;
        this.recyclerList = recyclerList;
        this.addButton = addButton;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
    }

}
