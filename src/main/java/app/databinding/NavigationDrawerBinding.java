package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for drawer layouts. inventoryView is nullable, so some layouts using this base may
 * leave it null; callers must check before use.
 */
public abstract class NavigationDrawerBinding extends ViewDataBinding {
    // views
    @NonNull public final android.widget.ImageButton navButton;
    @NonNull public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull public final de.garbelio.trackmytime.view.ImageViewer imageViewer;
    @NonNull public final android.widget.FrameLayout contentFrame;
    @Nullable public final de.garbelio.trackmytime.view.InventoryView inventoryView;
    /**
     * navList is a nested binding, not a view; its own pending state is separate from this one.
     */
    @NonNull public final NavListBinding navList;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledTextView titleText;

    protected NavigationDrawerBinding(@NonNull final Object _bindingComponent, @NonNull final View _root,
                final int _localFieldCount, final android.widget.ImageButton navButton, final androidx.drawerlayout.widget.DrawerLayout drawerLayout,
                final de.garbelio.trackmytime.view.ImageViewer imageViewer,
                final android.widget.FrameLayout contentFrame, final de.garbelio.trackmytime.view.InventoryView inventoryView,
                final NavListBinding navList, final de.garbelio.trackmytime.view.style.StyledTextView titleText) {
        // The local field count goes to ViewDataBinding unchanged; view fields are stored as
        // given, with no null checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.navButton = navButton;
        this.drawerLayout = drawerLayout;
        this.imageViewer = imageViewer;
        this.contentFrame = contentFrame;
        this.inventoryView = inventoryView;
        this.navList = navList;
        this.titleText = titleText;
    }

}
