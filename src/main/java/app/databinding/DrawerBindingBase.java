/*
 * Holds the views of a drawer layout as public final fields, filled once by the protected
 * constructor from a subclass that looks them up. One field, navList, holds a binding for a nested
 * layout rather than a view, so callers reach that layout's lists through it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.PaletteView;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class DrawerBindingBase extends ViewDataBinding {

    public final ImageButton menuButton;

    public final DrawerLayout drawerLayout;

    public final ImageViewer imageViewer;

    public final StyledTextView titleText;

    public final FrameLayout contentFrame;

    /**
     * This is a nested binding object, not a view; its fields expose the three RecyclerViews and
     * the NestedScrollView of the included list layout.
     */
    public final NavListBinding navList;

    public final PaletteView paletteView;

    /**
     * The subclass decides which view goes to which parameter; the fields are assigned after the
     * ViewDataBinding constructor and never change.
     */
    protected DrawerBindingBase(Object bindingComponent, View root, int localFieldCount
            , ImageButton menuButton
            , DrawerLayout drawerLayout
            , ImageViewer imageViewer
            , StyledTextView titleText
            , FrameLayout contentFrame
            , NavListBinding navList
            , PaletteView paletteView
    ) {
        super(bindingComponent, root, localFieldCount);

        this.menuButton = menuButton;
        this.drawerLayout = drawerLayout;
        this.imageViewer = imageViewer;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.navList = navList;
        this.paletteView = paletteView;
    }
}
