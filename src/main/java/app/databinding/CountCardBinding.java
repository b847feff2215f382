/*
 * Binding for a count card layout with no bound variables. mapBindings fills a 13-slot array using
 * the id table, and the constructor passes the slots to CountHintBinding2 in that class's
 * parameter order. The dirty flag, set by invalidateAll and cleared by executeBindings, is the
 * only state and is guarded by the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.CountHint;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class CountCardBinding extends CountHintBinding2 {

   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags = -1L;
   private final RelativeLayout rootLayout;

   static {
      // Ids map to slots 2 to 12, and slots 0 and 1 are left to mapBindings' tag lookup. An id
      // absent from the inflated layout leaves its slot null.
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(2131296816, 2);
      viewsWithIds.put(2131297328, 3);
      viewsWithIds.put(2131297124, 4);
      viewsWithIds.put(2131297119, 5);
      viewsWithIds.put(2131297486, 6);
      viewsWithIds.put(2131296594, 7);
      viewsWithIds.put(2131297488, 8);
      viewsWithIds.put(2131297067, 9);
      viewsWithIds.put(2131297545, 10);
      viewsWithIds.put(2131297544, 11);
      viewsWithIds.put(2131297269, 12);
   }

   public CountCardBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
   }

   private CountCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Three CountHint views come from slots 7, 9 and 11. Reordering the casts without changing
      // the superclass parameters would put views into the wrong fields or fail with a
      // ClassCastException.
      super(bindingComponent, root, 0
         , (CountHint)bindings[7], (FrameLayout)bindings[1], (LinearLayout)bindings[2], (CountHint)bindings[9], (StyledTitleTextView)bindings[5]
         , (RelativeLayout)bindings[4], (AccentView)bindings[12], (ImageView)bindings[3], (StyledImageButton)bindings[6], (StyledImageButton)bindings[8], (StyledImageButton)bindings[10]
         , (CountHint)bindings[11]);
      this.frameLayout.setTag(null);
      this.rootLayout = (RelativeLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.setRootTag(root);
      // Runs last so every field, including rootLayout, is assigned before a rebind is requested.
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
         // Any nonzero value, including the initial -1, counts as pending.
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
      return false;
   }
}
