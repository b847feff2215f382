/*
 * Connects a layout whose root is a RelativeLayout to the seven views declared by
 * ListLayoutBinding. mapBindings fills eight slots: the root plus the seven listed ids. The
 * private constructor passes slots 1 to 7 up in the superclass parameter order and keeps the root
 * in mboundView0, since the superclass has no field for it. The dirty flag is the only state that
 * changes afterwards.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledSearchView;

public class SearchRecyclerBinding extends ListLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 7. Slot 0 is kept for the root, so the array has 8 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296320, 1);
    sViewsWithIds.put(2131297421, 2);
    sViewsWithIds.put(2131296570, 3);
    sViewsWithIds.put(2131296766, 4);
    sViewsWithIds.put(2131296958, 5);
    sViewsWithIds.put(2131296903, 6);
    sViewsWithIds.put(2131296773, 7);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public SearchRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds));
  }
  private SearchRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order matches ListLayoutBinding's parameters: listLayout from slot 1, the two buttons
    // from slots 3 and 4, the ImageViewer from 7, the FrameLayout from 6, the list from 5 and the
    // search field from 2.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (StyledImageButton) bindings[3]
        , (StyledImageButton) bindings[4]
        , (ImageViewer) bindings[7]
        , (FrameLayout) bindings[6]
        , (HeightRestrictedRecyclerView) bindings[5]
        , (StyledSearchView) bindings[2]
        );
    // The root is held here because it is not among the views passed up.
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts dirty and schedules the first pass through requestRebind.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // A pass evaluates nothing, so it only resets the flag to 0.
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
      // Any non-zero value reads as pending, and 1 is the only value set.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  // dirty flag
  private long mDirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Stores nothing for any variable id and returns true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no change is ever reported.
    return false;
  }
}
