/*
 * Concrete binding for the image grid layout. mapBindings fills an 18-slot array, with the root
 * RelativeLayout in slot 0 and the id table covering slots 1 to 17, and the constructor casts each
 * slot into GridImageBinding's parameter order, so the root becomes footerLayout. The root's
 * marker tag is then cleared, the binding is attached to the view and a first pass is queued.
 * dirtyFlags, locked on this, records pending work, and executeBindings clears it without setting
 * any view property.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedGridView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class GridImageImplBinding extends GridImageBinding  {
	
	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewIds = new SparseIntArray();
	/**
	 * All bits are set until the constructor's invalidateAll replaces them with 0x1.
	 */
	private long dirtyFlags = -1L;

	// view id -> index in the bindings array
	static {
		// Seventeen entries, slots 1 to 17; with slot 0 for the root that gives the 18 passed to
		// mapBindings.
		viewIds.put(2131296684, 1);
		viewIds.put(2131296687, 2);
		viewIds.put(2131296852, 3);
		viewIds.put(2131296736, 4);
		viewIds.put(2131296515, 5);
		viewIds.put(2131296625, 6);
		viewIds.put(2131296346, 7);
		viewIds.put(2131297499, 8);
		viewIds.put(2131297115, 9);
		viewIds.put(2131296562, 10);
		viewIds.put(2131296834, 11);
		viewIds.put(2131296686, 12);
		viewIds.put(2131296825, 13);
		viewIds.put(2131296826, 14);
		viewIds.put(2131296493, 15);
		viewIds.put(2131296903, 16);
		viewIds.put(2131296773, 17);
	}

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

	public GridImageImplBinding(DataBindingComponent component, View view) {
	    this(component, view, ViewDataBinding.mapBindings(component, view, 18, includes, viewIds));
	}
	private GridImageImplBinding(DataBindingComponent component, View view, Object[] bindings) {
		// Slot-to-field examples: slot 7 becomes addButton, slot 0 (the root) becomes footerLayout
		// and slot 11 the HeightRestrictedGridView; a view whose type differs from its cast throws
		// ClassCastException here.
		super(component, view, 0
			, (StyledWhiteImageButton) bindings[7]
			, (StyledWhiteImageButton) bindings[15]
			, (LinearLayout) bindings[5]
			, (ImageButton) bindings[10]
			, (StyledWhiteImageButton) bindings[6]
			, (LinearLayout) bindings[1]
			, (RelativeLayout) bindings[12]
			, (RelativeLayout) bindings[2]
			, (RelativeLayout) bindings[0]
			, (StyledWhiteImageButton) bindings[4]
			, (ImageViewer) bindings[17]
			, (StyledWhiteImageButton) bindings[13]
			, (StyledWhiteImageButton) bindings[14]
			, (HeightRestrictedGridView) bindings[11]
			, (TextView) bindings[3]
			, (FrameLayout) bindings[16]
			, (TextView) bindings[9]
			, (StyledWhiteImageButton) bindings[8]
			);
	
        // initialize view fields
		this.footerLayout.setTag(null);

		// Attaches the binding to the root, whose marker tag was just cleared through
		// footerLayout, then schedules the first executeBindings.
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
		// No variables exist: every id is reported as handled and nothing is stored.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
