/*
 * Creates the carousel binding. mapBindings walks the inflated root and fills a twelve-slot array:
 * slot 0 holds the root and slots 1 to 11 hold the views whose ids are in the static table. The
 * private constructor casts each slot to its view type for CarouselBinding. After construction, a
 * monitor-guarded dirty flag records pending bindings: invalidateAll sets it and schedules a
 * rebind, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CarouselBindingImpl extends CarouselBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot. For example, the view mapped to slot 5 becomes rootLayout and
   * the one mapped to slot 2 becomes backButton.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297421, 1);
    sViewsWithIds.put(2131296835, 2);
    sViewsWithIds.put(2131297006, 3);
    sViewsWithIds.put(2131297499, 4);
    sViewsWithIds.put(2131296486, 5);
    sViewsWithIds.put(2131297416, 6);
    sViewsWithIds.put(2131297414, 7);
    sViewsWithIds.put(2131297009, 8);
    sViewsWithIds.put(2131296921, 9);
    sViewsWithIds.put(2131296489, 10);
    sViewsWithIds.put(2131296488, 11);
  }

  private long mDirtyFlags = -1;

  public CarouselBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 12 must be at least one more than the highest slot in sViewsWithIds, which is 11;
    // a smaller array would have no index for that view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private CarouselBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.ScrollView) bindings[10]
        , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[2]
        , (de.garbelio.trackmytime.view.InfinitePagerIndicator) bindings[9]
        , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (com.yarolegovich.discretescrollview.DiscreteScrollView) bindings[7]
        , (android.widget.RelativeLayout) bindings[6]
        , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[1]
        , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // bottomBar holds bindings[0], the root, so this clears the root's tag before setRootTag
    // attaches the binding to it.
    this.bottomBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
