/*
 * Concrete binding for a RelativeLayout root holding a Space and a StyledTitleTextView, with no
 * variables or includes. mapBindings fills three slots: slot 0 is the root, kept privately here,
 * and slots 1 and 2 go to SpaceTitleBaseBinding. A single dirty flag is set by invalidateAll and
 * cleared by executeBindings, which has no view updates to apply, so hasPendingBindings is true
 * only between an invalidation and the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class ItemSectionTitleBinding extends SpaceTitleBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each entry maps a layout view id to its slot in the bindings array; slot 0 stays free for
    // the root.
    sViewsWithIds.put(2131297506, 1);
    sViewsWithIds.put(2131297645, 2);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Starts at -1, so the binding counts as pending at once. The constructor's invalidateAll then
   * sets it to 1, and executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public ItemSectionTitleBinding(DataBindingComponent component,
      @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 3, INCLUDES, sViewsWithIds));
  }

  private ItemSectionTitleBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0
        , (Space) bindings[1]
        , (StyledTitleTextView) bindings[2]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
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
        mDirtyFlags = 1;
    }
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
