/*
 * Assembles the inventory detail binding. mapBindings walks the inflated root into a
 * thirty-one-slot array, putting the root in slot 0 and each view listed in sViewsWithIds into the
 * slot it maps to. The private constructor casts every slot to the type InventoryDetailBinding
 * expects. After that, a dirty-flag word read and written under the object's monitor marks whether
 * a rebind is pending. invalidateAll sets it and schedules one, hasPendingBindings reports it, and
 * executeBindings clears it without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class InventoryDetailBindingImpl extends InventoryDetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Ids map to slots 2 through 30. Slot 1 has no entry, so mapBindings has to fill it from the
   * view's binding tag rather than from an id.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297023, 2);
    sViewsWithIds.put(2131296838, 3);
    sViewsWithIds.put(2131296816, 4);
    sViewsWithIds.put(2131296950, 5);
    sViewsWithIds.put(2131296955, 6);
    sViewsWithIds.put(2131297328, 7);
    sViewsWithIds.put(2131296948, 8);
    sViewsWithIds.put(2131296515, 9);
    sViewsWithIds.put(2131297372, 10);
    sViewsWithIds.put(2131296351, 11);
    sViewsWithIds.put(2131297756, 12);
    sViewsWithIds.put(2131296937, 13);
    sViewsWithIds.put(2131296517, 14);
    sViewsWithIds.put(2131296346, 15);
    sViewsWithIds.put(2131297371, 16);
    sViewsWithIds.put(2131297238, 17);
    sViewsWithIds.put(2131297119, 18);
    sViewsWithIds.put(2131296890, 19);
    sViewsWithIds.put(2131296894, 20);
    sViewsWithIds.put(2131296893, 21);
    sViewsWithIds.put(2131296891, 22);
    sViewsWithIds.put(2131296892, 23);
    sViewsWithIds.put(2131296566, 24);
    sViewsWithIds.put(2131297001, 25);
    sViewsWithIds.put(2131297341, 26);
    sViewsWithIds.put(2131297061, 27);
    sViewsWithIds.put(2131296606, 28);
    sViewsWithIds.put(2131296842, 29);
    sViewsWithIds.put(2131297648, 30);
  }

  private long mDirtyFlags = -1;

  public InventoryDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 31 is one more than the highest slot used, 30; every slot index cast in the constructor must
    // stay below this count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  private InventoryDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order and argument order differ. For example, slot 15 becomes addButton, the first view
    // argument, slot 0 (the root) becomes detailLayout, and slot 30 becomes itemTitleView.
    super(bindingComponent, root, 0
        , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[15]
        , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[11]
        , (android.widget.LinearLayout) bindings[9]
        , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[14]
        , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[24]
        , (android.widget.LinearLayout) bindings[28]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.view.View) bindings[3]
        , (de.garbelio.trackmytime.view.items.InventoryItemGroupView) bindings[29]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[20]
        , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[13]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[8]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[2]
        , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[27]
        , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[18]
        , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[17]
        , (de.garbelio.trackmytime.view.SquareImageButton) bindings[7]
        , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[26]
        , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[16]
        , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[10]
        , (de.garbelio.trackmytime.view.items.InventoryItemTitleView) bindings[30]
        , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[12]
        );
    // Clears the tags of the two views that have no id entry, frameContainer from slot 1 and
    // detailLayout from slot 0, after mapBindings has placed them. setRootTag then attaches this
    // binding to the root.
    this.frameContainer.setTag(null);
    this.detailLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this class sets. Any nonzero value makes hasPendingBindings return
        // true until executeBindings next runs.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id without storing the value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
