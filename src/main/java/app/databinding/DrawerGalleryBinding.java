/*
 * Binding for a drawer layout that embeds the nav_list layout as a nested NavListBinding alongside
 * grid cards and gallery group items. The constructor registers the nested binding as a child, and
 * invalidateAll, executeBindings and hasPendingBindings each forward to it, so the pair is
 * invalidated, executed and checked together. No expressions are bound, so this binding's own
 * dirty flag is its only state, and executing only clears that flag before running the nested
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.GridCardView;
import de.garbelio.trackmytime.view.items.GalleryGroupItem;

public class DrawerGalleryBinding extends GalleryBinding {

   private static final ViewDataBinding.IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags = -1L;

   static {
      // Fourteen slots: the root at 0, the included nav_list at 1 and the id-mapped views at 2 to
      // 13.
      ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(14);
      sIncludes = includes;
      // Declares that the view in slot 0 contains one include, nav_list, whose binding goes into
      // slot 1 and whose layout is given by the layout id.
      includes.setIncludes(0, new String[]{"nav_list"}, new int[]{1}, new int[]{2131493125});
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(2131296464, 2);
      viewsWithIds.put(2131296459, 3);
      viewsWithIds.put(2131296506, 4);
      viewsWithIds.put(2131296505, 5);
      viewsWithIds.put(2131296462, 6);
      viewsWithIds.put(2131296461, 7);
      viewsWithIds.put(2131296965, 8);
      viewsWithIds.put(2131296964, 9);
      viewsWithIds.put(2131297313, 10);
      viewsWithIds.put(2131297312, 11);
      viewsWithIds.put(2131297015, 12);
      viewsWithIds.put(2131297014, 13);
   }

   public DrawerGalleryBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
   }

   private DrawerGalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // localFieldCount is 1 here, unlike the other concrete bindings. Slot 1 is cast to
      // NavListBinding because mapBindings stores the binding of an include there, not a view.
      super(bindingComponent, root, 1
         , (DrawerLayout)bindings[0], (GalleryGroupItem)bindings[3], (GalleryGroupItem)bindings[7], (GridCardView)bindings[6], (GridCardView)bindings[2], (GalleryGroupItem)bindings[5], (GridCardView)bindings[4]
         , (GalleryGroupItem)bindings[9], (GridCardView)bindings[8], (GalleryGroupItem)bindings[13], (GridCardView)bindings[12], (NavListBinding)bindings[1], (GalleryGroupItem)bindings[11]
         , (GridCardView)bindings[10]);
      this.drawer.setTag(null);
      // Registers navList as a child binding, so a rebind it requests is routed through this
      // binding.
      this.setContainedBinding(this.navList);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         mDirtyFlags = 0L;
      }
      // Runs after this binding's flag is cleared, so the nested binding's pending work is flushed
      // in the same pass.
      ViewDataBinding.executeBindingsOn(this.navList);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (mDirtyFlags != 0L) {
            return true;
         }
      }
      if (this.navList.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Set to 2 rather than 1, though any nonzero value marks the binding as pending.
         mDirtyFlags = 2L;
      }
      this.navList.invalidateAll();
      this.requestRebind();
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
