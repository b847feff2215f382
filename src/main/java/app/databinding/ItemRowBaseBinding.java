/*
 * Holds three views of a list row as public final fields: a LinearLayout, a StyledImageButton and
 * a StyledTextView. The protected constructor passes the binding component, root and local field
 * count to ViewDataBinding and stores the views without checks, so a subclass must supply them in
 * this order.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ItemRowBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout ListItemLayout;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton iconButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView listItemLabel;

    protected ItemRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout ListItemLayout
        , de.garbelio.trackmytime.view.style.StyledImageButton iconButton
        , de.garbelio.trackmytime.view.style.StyledTextView listItemLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ListItemLayout = ListItemLayout;
        this.iconButton = iconButton;
        this.listItemLabel = listItemLabel;
    }

}
