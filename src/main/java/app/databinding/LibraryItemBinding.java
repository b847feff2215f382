/*
 * Binding for a library item layout with no bound variables. mapBindings fills nine slots, with
 * the root at 0 and the id-mapped views at 1 to 8; the constructor passes slots 1 to 8 to
 * LibraryBinding2 and keeps the root as rootLayout. invalidateAll sets a dirty flag,
 * executeBindings clears it and hasPendingBindings reads it, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.LibraryView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class LibraryItemBinding extends LibraryBinding2 {

   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags = -1L;
   private final RelativeLayout rootLayout;

   static {
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      // ItemHeaderBinding uses the same first two ids for its slots 1 and 2. Ids only need to be
      // unique within one layout's table.
      viewsWithIds.put(2131296684, 1);
      viewsWithIds.put(2131296687, 2);
      viewsWithIds.put(2131296925, 3);
      viewsWithIds.put(2131296624, 4);
      viewsWithIds.put(2131296544, 5);
      viewsWithIds.put(2131297115, 6);
      viewsWithIds.put(2131296562, 7);
      viewsWithIds.put(2131296994, 8);
   }

   public LibraryItemBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
   }

   private LibraryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 7 is a plain ImageButton and slot 8 is a LibraryView. The casts must match the
      // LibraryBinding2 parameter types, or construction fails with a ClassCastException.
      super(bindingComponent, root, 0
         , (StyledWhiteImageButton)bindings[5], (ImageButton)bindings[7], (StyledWhiteImageButton)bindings[4], (RelativeLayout)bindings[1], (LinearLayout)bindings[2]
         , (StyledWhiteImageButton)bindings[3], (LibraryView)bindings[8], (TextView)bindings[6]);
      this.rootLayout = (RelativeLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.setRootTag(root);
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
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are registered, since 0 was passed as localFieldCount, so there is
      // nothing to react to.
      return false;
   }
}
