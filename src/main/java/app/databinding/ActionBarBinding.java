/*
 * Binds an action bar layout. At construction it maps the inflated view tree into an eleven-slot
 * array with mapBindings, hands the root and ten typed views to HeaderBindingBase, tags the root
 * and schedules a first rebind. One dirtyFlags word, guarded by synchronized(this), is the only
 * mutable state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it
 * without touching any view. The layout has no variables or observed fields, so setVariable and
 * onFieldChange have nothing to act on.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class ActionBarBinding extends HeaderBindingBase  {
	
	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewIds = new SparseIntArray();
	/**
	 * Starts at -1 (all bits set), so the binding counts as pending even before the constructor's
	 * invalidateAll narrows it to 0x1.
	 */
	private long dirtyFlags = -1L;

	// view id -> index in the bindings array
	static {
		// Keys are view ids and values are slots 1 to 10; slot 0 is not in this table and holds
		// the root that the constructor casts to RelativeLayout.
		viewIds.put(2131297665, 1);
		viewIds.put(2131297023, 2);
		viewIds.put(2131296838, 3);
		viewIds.put(2131296771, 4);
		viewIds.put(2131296575, 5);
		viewIds.put(2131296839, 6);
		viewIds.put(2131296736, 7);
		viewIds.put(2131296712, 8);
		viewIds.put(2131296346, 9);
		viewIds.put(2131296641, 10);
	}

	@Override
	protected void executeBindings() {
		// Clears the flag under the same lock invalidateAll uses; no view property is set here, so
		// a rebind only resets the flag.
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

	public ActionBarBinding(DataBindingComponent component, View view) {
	    // Size 11 covers slots 0 through 10; an id in the table that the inflated tree lacks
	    // leaves its slot null.
	    this(component, view, ViewDataBinding.mapBindings(component, view, 11, includes, viewIds));
	}
	private ActionBarBinding(DataBindingComponent component, View view, Object[] bindings) {
		// The 0 is the count of observed local fields; argument order follows HeaderBindingBase's
		// parameters, not slot order, so for example the first button comes from slot 9 and the
		// root from slot 0.
		super(component, view, 0
			, (StyledImageButton) bindings[9]
			, (RelativeLayout) bindings[0]
			, (StyledImageButton) bindings[5]
			, (StyledTextView) bindings[10]
			, (StyledImageButton) bindings[8]
			, (StyledImageButton) bindings[7]
			, (StyledImageButton) bindings[4]
			, (View) bindings[3]
			, (StyledTitleTextView) bindings[6]
			, (LinearLayout) bindings[2]
			, (AccentView) bindings[1]
			);
	
        // initialize view fields
		this.backgroundView.setTag(null);

		// setRootTag attaches this binding to the view so it can be looked up from it later;
		// invalidateAll then queues the first executeBindings.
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

	/**
	 * Stores nothing and returns true for any id.
	 */
	@Override
	public boolean setVariable(int variableId, Object variable) {
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// With no observed fields, no change ever requests a rebind.
		return false;
	}
}
