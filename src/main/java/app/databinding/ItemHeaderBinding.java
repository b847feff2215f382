/*
 * Binding for a header item layout with no bound variables. mapBindings fills six slots from the
 * id table and the root, and the constructor passes slots 1 to 5 to HeaderBinding while keeping
 * slot 0 as its own rootLayout. A dirty flag guarded by the instance lock tracks whether a rebind
 * is pending, and executing bindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class ItemHeaderBinding extends HeaderBinding {

   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags = -1L;
   private final RelativeLayout rootLayout;

   static {
      // Every slot except the root has an id entry, so no view other than rootLayout needs its tag
      // cleared.
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(2131296684, 1);
      viewsWithIds.put(2131296687, 2);
      viewsWithIds.put(2131296777, 3);
      viewsWithIds.put(2131296654, 4);
      viewsWithIds.put(2131297357, 5);
   }

   public ItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   private ItemHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
         , (TextView)bindings[4], (LinearLayout)bindings[1], (RelativeLayout)bindings[2], (StyledWhiteImageButton)bindings[3]
         , (LinearLayout)bindings[5]);
      this.rootLayout = (RelativeLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.setRootTag(root);
      // Requests a rebind right away, so a fresh binding reports pending work until the first
      // executeBindings.
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Nothing is stored; the call returns true for any id and value.
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
