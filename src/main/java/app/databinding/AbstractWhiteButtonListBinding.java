/*
 * Exposes six views of one layout as public final fields: three white image buttons, a
 * height-restricted RecyclerView, a footer and a list container. The protected constructor passes
 * the binding component, root view and local field count to ViewDataBinding, then stores the views
 * in the order given, so a subclass must match that order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class AbstractWhiteButtonListBinding extends ViewDataBinding {

    //region The Views with IDs

    public final StyledWhiteImageButton leftButton;
    public final HeightRestrictedRecyclerView recyclerView;
    public final StyledWhiteImageButton rightButton;

    public final RelativeLayout footer;
    public final LinearLayout listContainer;
    public final StyledWhiteImageButton addButton;

    //endregion

    protected AbstractWhiteButtonListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             StyledWhiteImageButton leftButton,
                                             HeightRestrictedRecyclerView recyclerView,
                                             StyledWhiteImageButton rightButton,
                                             RelativeLayout footer, LinearLayout listContainer,
                                             StyledWhiteImageButton addButton) {
        // leftButton, rightButton and addButton share the StyledWhiteImageButton type, so the
        // compiler cannot catch a subclass that passes them in the wrong positions.
        super(_bindingComponent, _root, _localFieldCount);

        this.leftButton = leftButton;
        this.recyclerView = recyclerView;
        this.rightButton = rightButton;

        this.footer = footer;
        this.listContainer = listContainer;
        this.addButton = addButton;
    }
}
