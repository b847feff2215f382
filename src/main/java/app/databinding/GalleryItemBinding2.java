/*
 * Connects a layout whose root is a RelativeLayout to the ten views declared by
 * ImageViewerBinding2, among them a RecyclerView, an ImageViewer and a FrameLayout. mapBindings
 * fills ten slots, the root plus the nine ids in sViewsWithIds. The private constructor casts each
 * slot into the superclass parameter list, with the root passed last. Afterwards the dirty flag is
 * the only state: invalidateAll raises it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class GalleryItemBinding2 extends ImageViewerBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers 1 to 9 index the array returned by mapBindings. The root takes slot 0, which
    // gives ten slots in total.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296684, 1);
    sViewsWithIds.put(2131296687, 2);
    sViewsWithIds.put(2131296925, 3);
    sViewsWithIds.put(2131296346, 4);
    sViewsWithIds.put(2131296606, 5);
    sViewsWithIds.put(2131296610, 6);
    sViewsWithIds.put(2131296609, 7);
    sViewsWithIds.put(2131296903, 8);
    sViewsWithIds.put(2131296773, 9);
  }

  public GalleryItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, sViewsWithIds));
  }
  private GalleryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast order must match the superclass parameters. Slot 0, the root, is the tenth view
    // argument, and slot 4 is the first.
    super(bindingComponent, root, 0
        , (StyledWhiteImageButton) bindings[4]
        , (RecyclerView) bindings[5]
        , (ImageButton) bindings[7]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[1]
        , (LinearLayout) bindings[2]
        , (ImageViewer) bindings[9]
        , (FrameLayout) bindings[8]
        , (StyledWhiteImageButton) bindings[3]
        , (RelativeLayout) bindings[0]
        );
    // emptyLayout is a superclass field, readable only after super returns. Its tag is cleared
    // before setRootTag stores this binding on the root.
    this.emptyLayout.setTag(null);
    setRootTag(root);
    // Starts dirty and schedules a first pass through requestRebind.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // A pass has no expressions to run, so it only resets the flag under the lock.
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
      // The value 1 is the only flag bit used; hasPendingBindings treats any non-zero value as
      // pending.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  // dirty flag
  private long mDirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Stores nothing and returns true whatever variable id is passed.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields exist because 0 was passed as the local field count, so this always
    // reports no change.
    return false;
  }
}
