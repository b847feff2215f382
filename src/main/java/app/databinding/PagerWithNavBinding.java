/*
 * Concrete binding for the pager screen with an included nav_list layout. Static tables tell
 * mapBindings to fill 17 slots: the DrawerLayout root in slot 0, the included list's binding in
 * slot 1 and id-matched views in slots 2 to 16. The constructor casts these into PagerBinding's
 * order, registers the child binding as contained, attaches itself to the root and invalidates
 * both itself and the child. Each later pass and pending check is forwarded to the child, so the
 * two stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.SimplePagerIndicator;
import de.garbelio.trackmytime.view.StrokedTextView;
import de.garbelio.trackmytime.view.style.AccentView;

public class PagerWithNavBinding extends PagerBinding  {
	// included layouts
	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray viewIds;
	private long dirtyFlags = -1L;
	static {
		// Sized 17 like the binding array; the include lives under slot 0's view and its binding
		// is stored in slot 1, built from the given layout resource.
		includes = new ViewDataBinding.IncludedLayouts(17);
		includes.setIncludes(0
			, new String[] {"nav_list"}
			, new int[] { 1 }
			, new int[] { 2131493125 });
		// view id -> index in the bindings array
		viewIds = new SparseIntArray();
		// Ids start at slot 2 because slots 0 and 1 are taken by the root and the include.
		viewIds.put(2131297415, 2);
		viewIds.put(2131296935, 3);
		viewIds.put(2131297646, 4);
		viewIds.put(2131297328, 5);
		viewIds.put(2131297119, 6);
		viewIds.put(2131296738, 7);
		viewIds.put(2131297301, 8);
		viewIds.put(2131296671, 9);
		viewIds.put(2131297609, 10);
		viewIds.put(2131297509, 11);
		viewIds.put(2131297269, 12);
		viewIds.put(2131297252, 13);
		viewIds.put(2131297399, 14);
		viewIds.put(2131296903, 15);
		viewIds.put(2131296773, 16);
	}

    protected void executeBindings() {
	    synchronized(this) {
	        dirtyFlags = 0;
	    }
	    // Flushes the child's pending bindings in the same pass, right after this binding's flag
	    // is cleared.
	    ViewDataBinding.executeBindingsOn(navList);
	}

	@Override
	public boolean hasPendingBindings() {
	    synchronized(this) {
	        if (dirtyFlags != 0) {
	            return true;
	        }
	    }
	    // The screen counts as pending while the nav list still has work, even if its own flag is
	    // 0.
	    if (navList.hasPendingBindings()) {
	        return true;
	    }
		return false;
	}

	public PagerWithNavBinding(DataBindingComponent component, View view) {
	    this(component, view,
			ViewDataBinding.mapBindings(component, view, 17, includes, viewIds)
		);
	}
	private PagerWithNavBinding(DataBindingComponent component, View view, Object[] bindings) {
		// 1 reserves one observed local field; for example slot 0 is the DrawerLayout root, slot 1
		// the NavListBinding and slot 3 the DiscreteScrollView.
		super(component, view, 1
				, (DrawerLayout) bindings[0]
				, (ImageButton) bindings[9]
				, (ImageButton) bindings[7]
				, (ImageViewer) bindings[16]
				, (FrameLayout) bindings[15]
				, (DiscreteScrollView) bindings[3]
				, (StrokedTextView) bindings[6]
				, (NavListBinding) bindings[1]
				, (SimplePagerIndicator) bindings[13]
				, (AccentView) bindings[12]
				, (ImageButton) bindings[8]
				, (ImageView) bindings[5]
				, (ImageButton) bindings[14]
				, (LinearLayout) bindings[2]
				, (RelativeLayout) bindings[11]
				, (ImageButton) bindings[10]
				, (TextView) bindings[4]
			);

        // initialize the rootLayout element
        this.drawerLayout.setTag(null);
		// Routes the child's rebind requests to this binding.
		setContainedBinding(navList);

		setRootTag(view);
        invalidateAll();
	}

	@Override
	public void invalidateAll() {
	    synchronized(this) {
	        // Sets bit 0x2; hasPendingBindings only checks for nonzero, so the exact bit does not
	        // change its answer.
	        dirtyFlags = 0x2L;
	    }
	    // Marks the nav list dirty as well, so a full invalidation refreshes both bindings.
	    navList.invalidateAll();
	    requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observed fields, so a change never triggers a rebind.
		return false;
	}
}
