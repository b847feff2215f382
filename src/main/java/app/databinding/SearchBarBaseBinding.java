/*
 * Holds the four views of a search bar as public final fields: an action button, a RelativeLayout
 * container, a clear button and a StyledEditText. The protected constructor hands the binding
 * component, root and local field count to ViewDataBinding, then stores the views in parameter
 * order without checks.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SearchBarBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton actionButton;
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton clearButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledEditText searchField;

    protected SearchBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.style.StyledButton actionButton
        , android.widget.RelativeLayout container
        , de.garbelio.trackmytime.view.style.StyledImageButton clearButton
        , de.garbelio.trackmytime.view.style.StyledEditText searchField
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.container = container;
        this.clearButton = clearButton;
        this.searchField = searchField;
    }

}
