/*
 * Connects a layout made of a single LinearLayout to LinearContainerBinding. No ids are listed, so
 * mapBindings fills one slot with the root itself and passes it up as the only view. As in the
 * other bindings, invalidateAll sets the dirty flag and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleLayoutBinding extends LinearContainerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // A null map means no child view is looked up by id, so only the root is captured.
    sViewsWithIds = null;
  }

  public SingleLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot, index 0, which holds the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, sViewsWithIds));
  }
  private SingleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        );
    // rootLayout is a superclass field. Its tag is cleared before setRootTag stores this binding
    // on the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first pass.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no expressions, a pass only clears the flag.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flag uses the single value 1, and hasPendingBindings tests only for non-zero.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  // dirty flag
  private long mDirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Takes any variable id, stores nothing and returns true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so every field change is ignored.
    return false;
  }
}
