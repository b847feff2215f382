/*
 * Binds a drawer layout that holds an included nav_list binding and a HelpSectionView, using the
 * androidx data binding library. The public constructor lets mapBindings fill a three-slot array,
 * then the private constructor casts those slots into the DrawerBinding6 fields. Its own dirty
 * flag gates rebinding. Each pass clears that flag and then runs the nested navList bindings, and
 * both hasPendingBindings and invalidateAll act on the outer and the nested binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.HelpSectionView;

public class ActivityHelpSectionBinding extends DrawerBinding6 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    // Slot 0, the drawer, contains the include tagged nav_list, which mapBindings places in slot 1
    // as a NavListBinding; help_section goes to slot 2.
    INCLUDES = new ViewDataBinding.IncludedLayouts(3);
    INCLUDES.setIncludes(0, 
      new String[] {"nav_list"}, 
      new int[] {1}, 
      new int[] {R.layout.nav_list});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.help_section, 2);
  }

  public ActivityHelpSectionBinding(DataBindingComponent component,
      @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 3, INCLUDES, sViewsWithIds));
  }

  private ActivityHelpSectionBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 1
        , (DrawerLayout) bindings[0]
        , (NavListBinding) bindings[1]
        , (HelpSectionView) bindings[2]
        );
    this.drawerLayout.setTag(null);
    // Makes navList a child of this binding, so rebind requests from navList are routed through
    // this binding.
    setContainedBinding(navList);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Runs after the lock is released, so the nested bindings execute without this binding's
    // monitor held.
    ViewDataBinding.executeBindingsOn(navList);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (navList.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value marks the binding pending, since hasPendingBindings only tests for
        // nonzero.
        mDirtyFlags = 2;
    }
    navList.invalidateAll();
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
