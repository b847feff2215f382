/*
 * Connects a layout whose root is a FrameLayout to the twelve views declared by ProgressBinding,
 * among them a ProgressIndicator, an AccentView and three StyledImageButtons. mapBindings collects
 * the root and the eleven listed ids into twelve slots. The private constructor then casts them
 * into the superclass parameter order. Only mDirtyFlags changes afterwards: invalidateAll sets it
 * to 1 and schedules a pass, and executeBindings resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.ProgressIndicator;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public class ProgressBinding2 extends ProgressBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Ids map to slots 1 to 11. With the root in slot 0, mapBindings is asked for 12 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296816, 1);
    sViewsWithIds.put(2131297653, 2);
    sViewsWithIds.put(2131297651, 3);
    sViewsWithIds.put(2131297283, 4);
    sViewsWithIds.put(2131297652, 5);
    sViewsWithIds.put(2131296641, 6);
    sViewsWithIds.put(2131296771, 7);
    sViewsWithIds.put(2131296575, 8);
    sViewsWithIds.put(2131296357, 9);
    sViewsWithIds.put(2131297612, 10);
    sViewsWithIds.put(2131296872, 11);
  }

  public ProgressBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, INCLUDES, sViewsWithIds));
  }
  private ProgressBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the FrameLayout root, is the third view argument, after slots 9 and 8. Any change to
    // the superclass parameter order needs this list changed to match.
    super(bindingComponent, root, 0
        , (StyledImageButton) bindings[9]
        , (StyledImageButton) bindings[8]
        , (FrameLayout) bindings[0]
        , (TextView) bindings[6]
        , (StyledImageButton) bindings[7]
        , (RelativeLayout) bindings[1]
        , (AccentView) bindings[11]
        , (StyledTextView) bindings[4]
        , (LinearLayout) bindings[10]
        , (ProgressIndicator) bindings[3]
        , (TextView) bindings[5]
        , (LinearLayout) bindings[2]
        );
    // frameLayout is the superclass field set from these arguments. Its tag is cleared before
    // setRootTag stores this binding on the root.
    this.frameLayout.setTag(null);
    setRootTag(root);
    // Begins dirty and schedules the first pass.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions exist, so a pass only clears the flag under the lock.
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
      // The one flag bit used. requestRebind defers the pass instead of running it here.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  // dirty flag
  private long mDirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Takes any variable id without storing anything and returns true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields were registered because the count passed up is 0, so this reports no
    // change.
    return false;
  }
}
