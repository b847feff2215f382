/*
 * Binds a drawer layout that includes a nav_list child layout. The static tables tell mapBindings
 * to bind the include into slot 1 and to place views with ids into slots 2 to 4, while the root
 * DrawerLayout takes slot 0. The constructor registers the child binding as contained, tags the
 * root and invalidates both bindings. executeBindings and hasPendingBindings forward to the child,
 * so the pair rebinds and reports pending work together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.AssembliesView;

public class DrawerNavBinding extends DrawerBinding3  {
	// included layouts
	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray viewIds;
	private long dirtyFlags = -1L;
	static {
		// Sized 5 to match the slot count; setIncludes(0, ...) says the include sits inside the
		// view in slot 0 and that its binding goes to slot 1, built from the given layout
		// resource.
		includes = new ViewDataBinding.IncludedLayouts(5);
		includes.setIncludes(0
			, new String[] {"nav_list"}
			, new int[] { 1 }
			, new int[] { 2131493125 });
		// view id -> index in the bindings array
		viewIds = new SparseIntArray();
		viewIds.put(2131297240, 2);
		viewIds.put(2131296407, 3);
		viewIds.put(2131296346, 4);
	}

    protected void executeBindings() {
	    synchronized(this) {
	        dirtyFlags = 0;
	    }
	    // Runs the child's pending bindings in the same pass, right after this binding's flag is
	    // cleared.
	    ViewDataBinding.executeBindingsOn(navList);
	}

	@Override
	public boolean hasPendingBindings() {
	    synchronized(this) {
	        if (dirtyFlags != 0) {
	            return true;
	        }
	    }
	    // Pending work in the included list counts as pending here, even when this binding's own
	    // flag is 0.
	    if (navList.hasPendingBindings()) {
	        return true;
	    }
		return false;
	}

	public DrawerNavBinding(DataBindingComponent component, View view) {
	    this(component, view,
			ViewDataBinding.mapBindings(component, view, 5, includes, viewIds)
		);
	}
	private DrawerNavBinding(DataBindingComponent component, View view, Object[] bindings) {
		// 1 reserves one observed local field slot; casts follow DrawerBinding3's parameter order,
		// so for example slot 4 becomes menuButton and slot 1 the navList binding.
		super(component, view, 1
            // buttons
			, (ImageButton) bindings[4]
			// containers
			, (DrawerLayout) bindings[0]
			// others
			, (AssembliesView) bindings[3]
			// sub components
			, (NavListBinding) bindings[1]
			, (RelativeLayout) bindings[2]
			);
	 
        // initialize the rootLayout element
        this.drawerLayout.setTag(null);
		// Makes the child send its rebind requests to this binding instead of scheduling its own.
		setContainedBinding(navList);

		setRootTag(view);
        invalidateAll();
	}

	@Override
	public void invalidateAll() {
	    synchronized(this) {
	        // Sets bit 0x2 rather than 0x1; hasPendingBindings only tests for nonzero, so any set
	        // bit marks work pending.
	        dirtyFlags = 0x2L;
	    }
	    // Invalidating the child as well lets a full refresh reach the nav list; otherwise only
	    // this binding's flag would be set.
	    navList.invalidateAll();
	    requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
