/*
 * Holds final references to a DrawerLayout, a LibraryView and a nested NavListBinding. A subclass
 * supplies them through the protected constructor, which forwards the first three arguments to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.LibraryView;

public abstract class LibraryBinding extends ViewDataBinding {


    public final DrawerLayout drawerLayout;


    public final LibraryView libraryView;


    public final NavListBinding navList;


    protected LibraryBinding(Object bindingComponent, View root, int localFieldCount, DrawerLayout drawerLayout, LibraryView libraryView, NavListBinding navList) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.libraryView = libraryView;
        this.navList = navList;
    }
}
