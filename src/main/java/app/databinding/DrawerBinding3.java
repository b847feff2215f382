/*
 * Abstract holder for a drawer screen that stores a menu button, the DrawerLayout, an
 * AssembliesView, the content RelativeLayout and the binding of an included nav list as public
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.AssembliesView;

public abstract class DrawerBinding3 extends ViewDataBinding {
    // holder fields
	public final ImageButton menuButton;
	public final DrawerLayout drawerLayout;
	public final AssembliesView assembliesView;
    /**
     * A child binding rather than a view; DrawerNavBinding registers it with setContainedBinding
     * and forwards invalidation and execution to it.
     */
    public final NavListBinding navList;
    public final RelativeLayout contentLayout;

	protected DrawerBinding3(Object component, View view, int layoutID
		, ImageButton menuButton
		, DrawerLayout drawerLayout
		, AssembliesView assembliesView
		, NavListBinding navList
		, RelativeLayout contentLayout
		) {
		super(component, view, layoutID);
	
		this.menuButton = menuButton;
		this.drawerLayout = drawerLayout;
		this.assembliesView = assembliesView;
		this.navList = navList;
		this.contentLayout = contentLayout;
	}
}
