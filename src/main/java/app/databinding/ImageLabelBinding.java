/*
 * Binds a small card made of an ImageView and a TextView inside a RelativeLayout root, using a
 * three-slot array in which slot 0 is the root and the id table fills slots 1 and 2. The three
 * views pass to CardBindingBase. The root tag is then cleared, the binding attached and a first
 * pass queued, and the synchronized dirtyFlags word is the only state that executeBindings
 * touches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageLabelBinding extends CardBindingBase  {
	
	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewIds = new SparseIntArray();
	private long dirtyFlags = -1L;

	// view id -> index in the bindings array
	static {
		viewIds.put(2131296391, 1);
		viewIds.put(2131297664, 2);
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

	public ImageLabelBinding(DataBindingComponent component, View view) {
	    // Three slots: the root plus the two ids above.
	    this(component, view, ViewDataBinding.mapBindings(component, view, 3, includes, viewIds));
	}
	private ImageLabelBinding(DataBindingComponent component, View view, Object[] bindings) {
		super(component, view, 0
			, (ImageView) bindings[1]
            , (RelativeLayout) bindings[0]
			, (TextView) bindings[2]);
	
        // initialize view fields
		this.root.setTag(null);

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
		// Returns true for any id while storing nothing.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
