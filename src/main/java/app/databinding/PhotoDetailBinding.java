/*
 * Concrete DetailPageBinding for a photo detail layout with no bound variables. mapBindings fills
 * sixteen slots, with the root in slot 0, and the constructor passes them into DetailPageBinding's
 * fields, so the root view becomes footerLayout and there is no separate root field. A dirty flag
 * under the instance lock tracks pending rebinds: invalidateAll sets it, executeBindings clears it
 * and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledCheckBox;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledPrimaryTextView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class PhotoDetailBinding extends DetailPageBinding {

   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags = -1L;

   static {
      // Ids fill slots 1 to 15. Slot 0 is the root and has no entry, so mapBindings locates it as
      // the layout root rather than by id.
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(2131297009, 1);
      viewsWithIds.put(2131296632, 2);
      viewsWithIds.put(2131297328, 3);
      viewsWithIds.put(2131296401, 4);
      viewsWithIds.put(2131297721, 5);
      viewsWithIds.put(2131296405, 6);
      viewsWithIds.put(2131297434, 7);
      viewsWithIds.put(2131296798, 8);
      viewsWithIds.put(2131296975, 9);
      viewsWithIds.put(2131296687, 10);
      viewsWithIds.put(2131296559, 11);
      viewsWithIds.put(2131297709, 12);
      viewsWithIds.put(2131297565, 13);
      viewsWithIds.put(2131297564, 14);
      viewsWithIds.put(2131297560, 15);
   }

   public PhotoDetailBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
   }

   private PhotoDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // For example, footerLayout receives slot 0 and listView slot 1, while confirmButton,
      // buttonBar and cancelButton take slots 15, 13 and 14. Any change to DetailPageBinding's
      // parameter order must be reflected here.
      super(bindingComponent, root, 0
         , (StyledPrimaryTextView)bindings[4], (RelativeLayout)bindings[6], (StyledWhiteImageButton)bindings[11], (LinearLayout)bindings[2], (RelativeLayout)bindings[0]
         , (RelativeLayout)bindings[10], (StyledImageButton)bindings[8], (StyledTitleTextView)bindings[9], (RecyclerView)bindings[1], (PhotoView)bindings[3]
         , (StyledTextView)bindings[7], (StyledButton)bindings[15], (LinearLayout)bindings[13], (StyledButton)bindings[14], (StyledCheckBox)bindings[12]
         , (StyledPrimaryTextView)bindings[5]);
      // footerLayout is the root view here, so this clears the root's mapping tag before
      // setRootTag stores the binding on it.
      this.footerLayout.setTag(null);
      this.setRootTag(root);
      // Leaves the binding pending until the scheduled executeBindings runs and resets the flag to
      // 0.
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
      return false;
   }
}
