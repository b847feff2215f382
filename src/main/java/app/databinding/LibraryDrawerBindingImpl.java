/*
 * Binds a drawer layout that includes a nav_list layout. mapBindings fills three slots: the root
 * drawer at slot 0, the included layout's NavListBinding at slot 1 and one id-mapped view at slot
 * 2. These are passed to LibraryBinding with one local field. Invalidation, pending checks and
 * execution each act on this binding's flag first and then on navList, so the include stays in
 * step with its parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LibraryDrawerBindingImpl extends LibraryBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // Inside the root view (index 0), one layout named nav_list is included at slot 1 and inflated
    // from the given layout id.
    sIncludes.setIncludes(0, 
      new String[] {"nav_list"},
      new int[] {1},
      new int[] {2131493125});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296994, 2);
  }

  private long mDirtyFlags = -1;

  public LibraryDrawerBindingImpl(@Nullable 
      DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LibraryDrawerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 is cast to LibraryView and slot 1, filled from the include, to NavListBinding.
    super(bindingComponent, root, 1
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (de.garbelio.trackmytime.view.LibraryView) bindings[2]
        , (NavListBinding) bindings[1]
        );
    this.drawerLayout.setTag(null);
    // Makes this binding the container of navList, so rebind requests from navList go through this
    // binding.
    setContainedBinding(this.navList);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses bit 0x2 rather than 0x1; any nonzero value keeps hasPendingBindings true.
        mDirtyFlags = 0x2L;
    }
    navList.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the include also counts, so this returns true even when this binding's own
    // flag is zero.
    if (navList.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the included binding's pending work after this binding's flag is cleared.
    executeBindingsOn(navList);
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
