/*
 * Connects a drawer layout that includes a nav_list layout to DrawerBinding, passing up the
 * DrawerLayout root, the included NavListBinding and a LinearLayout. Rebinding is chained to the
 * included binding. invalidateAll also invalidates navList, and executeBindings runs navList after
 * clearing its own flag. hasPendingBindings is true if either binding is dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public class NavDrawerBinding2 extends DrawerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    // Three slots: the root, the included binding and one view found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The included nav_list layout sits inside the view in slot 0, and its binding is placed in
    // slot 1. The third array holds that layout's resource id.
    sIncludes.setIncludes(0, new String[] {"nav_list"}, new int[] {1}, new int[] {2131493125});
    sViewsWithIds = new SparseIntArray();
    // The single view looked up by id goes into slot 2.
    sViewsWithIds.put(2131297622, 2);
  }

  public NavDrawerBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private NavDrawerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one local field slot in ViewDataBinding. navList is the superclass field that
    // receives the binding from slot 1.
    super(bindingComponent, root, 1
        , (DrawerLayout) bindings[0]
        , (NavListBinding) bindings[1]
        , (LinearLayout) bindings[2]
        );
    this.drawerLayout.setTag(null);
    // Registers navList as a contained binding, so its rebind requests are routed through this
    // binding.
    setContainedBinding(navList);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // executeBindingsOn runs navList's pending bindings in the same pass, so one pass covers both
    // layouts.
    executeBindingsOn(navList);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Either binding being dirty counts as pending, so a change inside navList alone is still
    // reported here.
    if (navList.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This class uses the value 2, not 1. Only zero versus non-zero is read anywhere.
        mDirtyFlags = 2L;
    }
    // Invalidating navList as well means both layouts refresh on the next pass, not only this one.
    navList.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Takes any variable id, stores nothing and returns true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so every field change is ignored.
    return false;
  }
}
