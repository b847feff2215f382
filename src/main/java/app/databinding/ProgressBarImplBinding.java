/*
 * Binds the progress row layout from a six-slot array. Slot 0 is an outer RelativeLayout root kept
 * privately, and slots 1 to 5 are cast into ProgressBarBinding's order, so the containerLayout
 * field is an inner layout, not the root. After the root tag is cleared and the binding attached,
 * invalidateAll queues the first pass; dirtyFlags, under synchronized(this), is the only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageView;
import de.garbelio.trackmytime.view.style.StyledTextView;

public class ProgressBarImplBinding extends ProgressBarBinding  {
	
	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewIds = new SparseIntArray();
	private long dirtyFlags = -1L;

	// view id -> index in the bindings array
	static {
		viewIds.put(2131296684, 1);
		viewIds.put(2131296503, 2);
		viewIds.put(2131296861, 3);
		viewIds.put(2131297674, 4);
		viewIds.put(2131297336, 5);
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

	public ProgressBarImplBinding(DataBindingComponent component, View view) {
	    // Six slots: the root plus the five ids above.
	    this(component, view, ViewDataBinding.mapBindings(component, view, 6, includes, viewIds));
	}
	private ProgressBarImplBinding(DataBindingComponent component, View view, Object[] bindings) {
		// The bars cross over: slot 5 becomes primaryProgress and slot 4 secondaryProgress, the
		// reverse of the table order.
		super(component, view, 0
			, (StyledImageView) bindings[2]
			, (RelativeLayout) bindings[1]
			, (StyledTextView) bindings[3]
			, (ProgressBar) bindings[5]
			, (ProgressBar) bindings[4]
			);
	
        // initialize view fields
		this.rootLayout = (RelativeLayout) bindings[0];
		// Clears the marker tag that mapBindings used to find the root.
		this.rootLayout.setTag(null);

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
		// Stores nothing; every id returns true.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
