/*
 * Binds a check-box row layout through a two-slot array: slot 0 is the root RelativeLayout, kept
 * privately, and slot 1 the StyledCheckBox handed to CheckBoxBindingBase. dirtyFlags, locked on
 * this, is set by invalidateAll and cleared by executeBindings, which updates no views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledCheckBox;

public class CheckBoxItemBinding extends CheckBoxBindingBase  {
	
	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewIds = new SparseIntArray();
	/**
	 * -1 marks every bit dirty until invalidateAll sets 0x1; either way hasPendingBindings reports
	 * true until the first executeBindings.
	 */
	private long dirtyFlags = -1L;

	// view id -> index in the bindings array
	static {
		viewIds.put(2131296534, 1);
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

	public CheckBoxItemBinding(DataBindingComponent component, View view) {
	    // Two slots: 0 for the root, 1 for the single id in the table.
	    this(component, view, ViewDataBinding.mapBindings(component, view, 2, includes, viewIds));
	}
	private CheckBoxItemBinding(DataBindingComponent component, View view, Object[] bindings) {
		super(component, view, 0
			, (StyledCheckBox) bindings[1]
			);
	
        // initialize view fields
		this.rootLayout = (RelativeLayout) bindings[0];
		// Clears the plain tag that mapBindings used to locate the root.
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
		// Stores nothing and returns true for any id.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
