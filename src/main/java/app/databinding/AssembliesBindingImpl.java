/*
 * Builds the binding for one inflated layout by letting ViewDataBinding.mapBindings collect its
 * views into a sixteen-slot array, then passing each slot, cast to its view type, to the
 * superclass constructor. The static id table decides which slot each id-bearing view lands in.
 * One dirty-flag word, read and written under the object's monitor, records whether a rebind is
 * pending. The constructor calls invalidateAll, which sets the flag and schedules a rebind, and
 * executeBindings clears the flag without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the assemblies layout; slot 0 is the root and slots 1 to 15 come from id lookups.
 */
public class AssembliesBindingImpl extends AssembliesBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Keys are view ids and values are slot indexes in the array mapBindings returns; for example,
   * R.id.hint lands in slot 11.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296684, 1);
    sViewsWithIds.put(2131296687, 2);
    sViewsWithIds.put(2131296852, 3);
    sViewsWithIds.put(2131296515, 4);
    sViewsWithIds.put(2131296434, 5);
    sViewsWithIds.put(2131296625, 6);
    sViewsWithIds.put(2131297115, 7);
    sViewsWithIds.put(2131296562, 8);
    sViewsWithIds.put(2131297611, 9);
    sViewsWithIds.put(2131297305, 10);
    sViewsWithIds.put(de.garbelio.trackmytime.R.id.hint, 11);
    sViewsWithIds.put(de.garbelio.trackmytime.R.id.options, 12);
    sViewsWithIds.put(de.garbelio.trackmytime.R.id.cancel_spacer, 13);
    sViewsWithIds.put(de.garbelio.trackmytime.R.id.confirm, 14);
    sViewsWithIds.put(de.garbelio.trackmytime.R.id.cancel, 15);
  }

  /**
   * Starts at -1, with all bits set, but the constructor's invalidateAll replaces that with 0x1.
   * Any nonzero value means a rebind is pending, and only executeBindings sets it back to zero.
   */
  private long mDirtyFlags = -1;

  public AssembliesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Sixteen slots: fifteen id-mapped views plus the root at index 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private AssembliesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass constructor's order, not slot order: slot 5 comes first, and
    // slot 0, the root itself, is the seventh view passed.
    super(bindingComponent, root, 0
        , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageButton) bindings[8]
        , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[6]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (de.garbelio.trackmytime.view.AssembliesView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[14]
        , (android.view.View) bindings[15]
        );
    this.footerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The flag is written under the lock before requestRebind runs, so the rebind that follows
    // finds work pending.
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
    // Returns true for every variable id and keeps nothing, since executeBindings reads no
    // variable.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
