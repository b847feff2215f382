/*
 * Concrete binding for a RelativeLayout root with fifteen child views handed to OptionGridBinding,
 * with no variables or includes. mapBindings fills sixteen slots: slot 0 for the root and slots 1
 * to 15 from the id table. The private constructor then casts those slots into the superclass
 * parameters. A single dirty flag, set by invalidateAll and cleared by executeBindings, is the
 * only state, and there are no view updates to apply.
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

public class ViewEmojisBinding extends OptionGridBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each entry maps a layout view id to a slot. Slots must stay distinct, between 1 and 15, and
    // below the array size of 16 passed to mapBindings.
    sViewsWithIds.put(2131296861, 1);
    sViewsWithIds.put(2131296512, 2);
    sViewsWithIds.put(2131297577, 3);
    sViewsWithIds.put(2131297578, 4);
    sViewsWithIds.put(2131297579, 5);
    sViewsWithIds.put(2131297582, 6);
    sViewsWithIds.put(2131297580, 7);
    sViewsWithIds.put(2131297473, 8);
    sViewsWithIds.put(2131296513, 9);
    sViewsWithIds.put(2131297581, 10);
    sViewsWithIds.put(2131297583, 11);
    sViewsWithIds.put(2131297584, 12);
    sViewsWithIds.put(2131297585, 13);
    sViewsWithIds.put(2131297586, 14);
    sViewsWithIds.put(2131296862, 15);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ViewEmojisBinding(DataBindingComponent component,
      @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 16, INCLUDES, sViewsWithIds));
  }

  private ViewEmojisBinding(DataBindingComponent component, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: 2, 9, 1, 15, 8, then 3 to
    // 14 shuffled. Slot 8 is cast to ImageButton, slots 2 and 9 to LinearLayout and the rest to
    // TextView, so changing a slot number means updating its cast here.
    super(component, root, 0
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[1]
        , (TextView) bindings[15]
        , (ImageButton) bindings[8]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[10]
        , (TextView) bindings[6]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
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
