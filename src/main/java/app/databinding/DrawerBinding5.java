/*
 * Builds a drawer binding with a DrawerLayout root in slot 0 and an included nav_list binding in
 * slot 1. The constructor maps seven slots and hands the cast views to BitsDrawerBinding. It then
 * registers navList as a contained binding. invalidateAll, hasPendingBindings and executeBindings
 * each handle this binding's own flag first and then pass on to navList, so refreshing the drawer
 * also refreshes the included list.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DrawerBinding5 extends BitsDrawerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // The include sits inside slot 0, the root, and its binding is put in slot 1. The last array
    // gives the layout resource that mapBindings binds it with.
    sIncludes.setIncludes(0, 
        new String[] {"nav_list"},
        new int[] {1},
        new int[] {2131493125});
    // These ids fill slots 2 to 6. With slot 0 for the root and slot 1 for the include, all seven
    // slots are used once.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297240, 2);
    sViewsWithIds.put(2131296466, 3);
    sViewsWithIds.put(2131296346, 4);
    sViewsWithIds.put(2131296903, 5);
    sViewsWithIds.put(2131296773, 6);
  }

  public DrawerBinding5(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DrawerBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
      , (android.widget.ImageButton) bindings[4]
      , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
      , (de.garbelio.trackmytime.view.BitsView) bindings[3]
      , (de.garbelio.trackmytime.view.ImageViewer) bindings[6]
      , (android.widget.FrameLayout) bindings[5]
      , (app.databinding.NavListBinding) bindings[1]
      , (android.widget.RelativeLayout) bindings[2]
      );
    this.drawerLayout.setTag(null);
    // Links navList to this binding as its container; the forwarding in the methods below relies
    // on this link.
    setContainedBinding(this.navList);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The value is 0x2 here, not 0x1, but this class only tests whether the flag is nonzero.
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated before the rebind request, so the coming pass finds navList dirty
    // too.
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
    // Pending work in the included binding counts as pending here, even when this binding's own
    // flag is clear.
    if (navList.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // This binding has no views of its own to update, so after its flag is cleared the only
    // remaining work is navList's pending bindings.
    executeBindingsOn(navList);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
