/*
 * Builds the binding for a photo layout with nine slots. mapBindings puts the root in slot 0 and
 * eight id-mapped views in slots 1 to 8. The private constructor hands those eight to PhotoBinding
 * and keeps the root itself in a private field. A dirty flag guarded by the object's monitor
 * tracks pending bindings: invalidateAll sets it and requests a rebind, and executeBindings clears
 * it without updating views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PhotoGalleryBindingImpl extends PhotoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296684, 1);
    sViewsWithIds.put(2131297308, 2);
    sViewsWithIds.put(2131297307, 3);
    sViewsWithIds.put(2131296591, 4);
    sViewsWithIds.put(2131296901, 5);
    sViewsWithIds.put(2131297682, 6);
    sViewsWithIds.put(2131297148, 7);
    sViewsWithIds.put(2131297306, 8);
  }

  /**
   * The root view from slot 0. PhotoBinding does not receive it, so only this class holds it.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  private long mDirtyFlags = -1;

  public PhotoGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private PhotoGalleryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 5 is cast to PhotoView, slot 4 to SquareImageButton and so on. The argument order is
    // PhotoBinding's, not the slot order, and a cast that disagrees with the inflated view fails
    // here with ClassCastException.
    super(bindingComponent, root, 0
        , (de.garbelio.trackmytime.view.SquareImageButton) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.github.chrisbanes.photoview.PhotoView) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (de.garbelio.trackmytime.view.style.StyledButton) bindings[8]
        , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.view.View) bindings[6]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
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
