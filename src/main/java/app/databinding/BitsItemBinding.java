/*
 * Connects a layout whose root is a RelativeLayout to the view fields declared by BitsBinding. The
 * public constructor walks the inflated view tree once and puts each view whose id is listed in
 * sViewsWithIds into a numbered slot. The private constructor then hands those slots to the
 * superclass in its parameter order. The layout has no binding expressions, so mDirtyFlags is the
 * only state that changes: invalidateAll raises it, executeBindings lowers it and
 * hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.BitsView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class BitsItemBinding extends BitsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
    // take 1 to 8 and mapBindings is asked for 9 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296684, 1);
    sViewsWithIds.put(2131296687, 2);
    sViewsWithIds.put(2131296852, 3);
    sViewsWithIds.put(2131296515, 4);
    sViewsWithIds.put(2131296625, 5);
    sViewsWithIds.put(2131297115, 6);
    sViewsWithIds.put(2131296562, 7);
    sViewsWithIds.put(2131297305, 8);
  }

  public BitsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, sViewsWithIds));
  }
  private BitsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order, not the slot order: slot 4 comes first and
    // the root in slot 0 is the sixth view argument. A wrong type in any slot throws
    // ClassCastException while the layout is inflated.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[4]
        , (ImageButton) bindings[7]
        , (StyledWhiteImageButton) bindings[5]
        , (LinearLayout) bindings[1]
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (BitsView) bindings[8]
        );
    // Clears this view's tag before setRootTag stores this binding on the root view.
    this.rightLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and calls requestRebind, which schedules the first executeBindings
    // pass for later.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No variables or expressions are bound, so a pass only resets the flag to 0. The lock keeps
      // this write ordered with invalidateAll calls from other threads.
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
      // Only the value 1 is used. The field starts at -1, but the constructor's call replaces it,
      // and either value reads as pending.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  // dirty flag
  private long mDirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts any id and any variable without storing either, and returns true in every case.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
