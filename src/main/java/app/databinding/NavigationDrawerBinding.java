/*
 * Abstract holder for a drawer screen. The constructor stores seven references, six views plus a
 * nested NavListBinding, in public final fields and passes the component, root and local field
 * count to ViewDataBinding. It keeps no other state and runs no binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for drawer layouts (activity_inventory, whose layout always holds the inventory
 * view).
 */
public abstract class NavigationDrawerBinding extends ViewDataBinding {
    // views
    @NonNull public final android.widget.ImageButton addButton;
    @NonNull public final androidx.drawerlayout.widget.DrawerLayout appDrawerLayout;
    @NonNull public final de.garbelio.trackmytime.view.ImageViewer expandedImageView;
    @NonNull public final android.widget.FrameLayout imageContainer;
    @NonNull public final de.garbelio.trackmytime.view.InventoryView inventoryView;
    /**
     * navView is a nested binding, not a view; its own pending state is separate from this one.
     */
    @NonNull public final NavListBinding navView;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledTextView titleText;

    protected NavigationDrawerBinding(@NonNull final Object _bindingComponent, @NonNull final View _root,
                final int _localFieldCount, final android.widget.ImageButton addButton, final androidx.drawerlayout.widget.DrawerLayout appDrawerLayout,
                final de.garbelio.trackmytime.view.ImageViewer expandedImageView,
                final android.widget.FrameLayout imageContainer, final de.garbelio.trackmytime.view.InventoryView inventoryView,
                final NavListBinding navView, final de.garbelio.trackmytime.view.style.StyledTextView titleText) {
        // The @NonNull annotations document expectations only, and no argument is checked for null
        // before it is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.appDrawerLayout = appDrawerLayout;
        this.expandedImageView = expandedImageView;
        this.imageContainer = imageContainer;
        this.inventoryView = inventoryView;
        // Stored as given. Nothing in this class invalidates navView's bindings or executes them.
        this.navView = navView;
        this.titleText = titleText;
    }

}
