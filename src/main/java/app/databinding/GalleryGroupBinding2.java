/*
 * Connects a layout whose root is a SquareRelativeLayout to the view fields declared by
 * GalleryItemBinding. The public constructor collects 18 views into an array: the root plus the 17
 * ids listed in sViewsWithIds. The private constructor casts each slot to the type the superclass
 * expects and keeps the root itself in mboundView0. There are no binding expressions, so
 * mDirtyFlags is the only state. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareRelativeLayout;
import de.garbelio.trackmytime.view.items.GalleryGroupItem;
import de.garbelio.trackmytime.view.style.StyledTextView;

public class GalleryGroupBinding2 extends GalleryItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Ids map to slots 1 through 17. Slot 0 is the root, which is why mapBindings is asked for 18
    // slots; a slot of 18 or more would fall outside the array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296902, 1);
    sViewsWithIds.put(2131296436, 2);
    sViewsWithIds.put(2131296824, 3);
    sViewsWithIds.put(2131296464, 4);
    sViewsWithIds.put(2131296460, 5);
    sViewsWithIds.put(2131297173, 6);
    sViewsWithIds.put(2131296404, 7);
    sViewsWithIds.put(2131296400, 8);
    sViewsWithIds.put(2131297172, 9);
    sViewsWithIds.put(2131297724, 10);
    sViewsWithIds.put(2131297722, 11);
    sViewsWithIds.put(2131297180, 12);
    sViewsWithIds.put(2131297446, 13);
    sViewsWithIds.put(2131297444, 14);
    sViewsWithIds.put(2131296548, 15);
    sViewsWithIds.put(2131296704, 16);
    sViewsWithIds.put(2131296782, 17);
  }
  // views
  @NonNull
  private final SquareRelativeLayout mboundView0;

  public GalleryGroupBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, sViewsWithIds));
  }
  private GalleryGroupBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order: slot 8 first, then 7, 2, 5 and 4, up to
    // slot 10 last. The root in slot 0 is not passed up; it is kept below.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[8]
        , (CardView) bindings[7]
        , (RelativeLayout) bindings[2]
        , (LinearLayout) bindings[5]
        , (CardView) bindings[4]
        , (ImageView) bindings[15]
        , (ImageButton) bindings[16]
        , (ImageButton) bindings[17]
        , (GalleryGroupItem) bindings[3]
        , (CardView) bindings[1]
        , (StyledTextView) bindings[9]
        , (StyledTextView) bindings[6]
        , (StyledTextView) bindings[12]
        , (TextView) bindings[14]
        , (SquareRelativeLayout) bindings[13]
        , (LinearLayout) bindings[11]
        , (CardView) bindings[10]
        );
    // The root has no field in the superclass, so this class keeps it and clears its tag before
    // setRootTag stores the binding there.
    this.mboundView0 = (SquareRelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so hasPendingBindings is true until the scheduled first pass runs.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to evaluate, a pass only resets the flag to 0. hasPendingBindings then stays
      // false until the next invalidateAll.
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
      // Sets the single flag bit used. requestRebind then defers executeBindings instead of
      // running it inside this call.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  // dirty flag
  private long mDirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Takes any variable id, stores nothing and returns true for every call.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The superclass was given a local field count of 0, so no observable is ever registered and
    // no change is reported.
    return false;
  }
}
