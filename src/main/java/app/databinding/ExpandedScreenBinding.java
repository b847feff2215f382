/*
 * Binds an expanded screen layout whose root RelativeLayout is kept privately, while seventeen
 * other views are cast and handed to MainScreenBindingBase. An 18-slot array from mapBindings
 * feeds the constructor: slot 0 is the root and the id table fills slots 1 to 17. After
 * construction the root's marker tag is cleared, the binding is attached to the view and
 * invalidateAll queues a first pass. The dirtyFlags word, guarded by this, is the only mutable
 * state, and executeBindings simply resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.FilterView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class ExpandedScreenBinding extends MainScreenBindingBase  {
	
	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewIds = new SparseIntArray();
	/**
	 * -1 means all bits are dirty; the constructor's invalidateAll replaces it with 0x1 before any
	 * rebind runs.
	 */
	private long dirtyFlags = -1L;

	// view id -> index in the bindings array
	static {
		// Slots 1 to 17 here plus root slot 0 make the 18 passed to mapBindings; adding an id with
		// a higher slot needs a larger count, or the index falls outside the array.
		viewIds.put(2131296684, 1);
		viewIds.put(2131296687, 2);
		viewIds.put(2131297645, 3);
		viewIds.put(2131296284, 4);
		viewIds.put(2131297282, 5);
		viewIds.put(2131296377, 6);
		viewIds.put(2131297649, 7);
		viewIds.put(2131297605, 8);
		viewIds.put(2131296771, 9);
		viewIds.put(2131296575, 10);
		viewIds.put(2131296975, 11);
		viewIds.put(2131296276, 12);
		viewIds.put(2131297608, 13);
		viewIds.put(2131297607, 14);
		viewIds.put(2131296836, 15);
		viewIds.put(2131296903, 16);
		viewIds.put(2131296773, 17);
	}
    // views
    private final RelativeLayout rootLayout;

	@Override
	protected void executeBindings() {
		synchronized(this) {
	        dirtyFlags = 0;
	    }
	}

	@Override
	public boolean hasPendingBindings() {
	    synchronized(this) {
	        if (dirtyFlags != 0) {
	            return true;
	        }
	    }
		return false;
	}

	public ExpandedScreenBinding(DataBindingComponent component, View view) {
	    // An id missing from the inflated tree leaves its slot null, and the cast then passes null
	    // on to the base class.
	    this(component, view, ViewDataBinding.mapBindings(component, view, 18, includes, viewIds));
	}
	private ExpandedScreenBinding(DataBindingComponent component, View view, Object[] bindings) {
		// Argument order follows MainScreenBindingBase's parameters, not slot order: slot 12 comes
		// first as an AccentView and slot 17 is the ImageViewer; a slot whose view has another
		// type fails here with ClassCastException.
		super(component, view, 0
			, (AccentView) bindings[12]
			, (StyledWhiteImageButton) bindings[4]
			, (StyledTitleTextView) bindings[6]
			, (StyledImageButton) bindings[10]
			, (LinearLayout) bindings[1]
			, (RelativeLayout) bindings[2]
			, (StyledImageButton) bindings[9]
			, (ImageViewer) bindings[17]
			, (RecyclerView) bindings[15]
			, (FrameLayout) bindings[16]
			, (StyledTitleTextView) bindings[11]
			, (StyledTextView) bindings[5]
			, (StyledTextView) bindings[8]
			, (FilterView) bindings[14]
			, (ConstraintLayout) bindings[13]
			, (TextView) bindings[3]
			, (RelativeLayout) bindings[7]
			);
	
        // initialize view fields
		this.rootLayout = (RelativeLayout) bindings[0];
		// Drops the marker tag that mapBindings used to find the root.
		this.rootLayout.setTag(null);

		// Attaches this binding to the root so it can be looked up from that view, then queues the
		// first pass.
		setRootTag(view);
        invalidateAll();
	}

	@Override
	public void invalidateAll() {
	    synchronized(this) {
	        dirtyFlags = 0x1L;
	    }
	    requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Takes no variables: nothing is stored and every id returns true.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observed fields exist, so no change ever requests a rebind.
		return false;
	}
}
