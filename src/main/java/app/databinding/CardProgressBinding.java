/*
 * Binding for a card layout with no bound variables. The static id table tells mapBindings which
 * slot of a 17-slot array each found view goes into, and the private constructor hands those slots
 * to CardBinding2 in the order its constructor expects. A single dirty flag records whether a
 * rebind is pending: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads
 * it, each under the instance lock. Because no expressions are bound, executing bindings only
 * resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.ColorProgressBar;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class CardProgressBinding extends CardBinding2 {

   /**
    * Null because the layout includes no other binding layouts.
    */
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   /**
    * Starts at -1 so a new binding reports pending work before its first executeBindings; the
    * constructor then sets it to 1 through invalidateAll.
    */
   private long mDirtyFlags = -1L;
   private final RelativeLayout rootLayout;

   static {
      // Maps a view id to its slot in the bindings array. Slots 0 and 1 have no entry here, so
      // mapBindings must locate them another way.
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(2131296816, 2);
      viewsWithIds.put(2131296635, 3);
      viewsWithIds.put(2131296838, 4);
      viewsWithIds.put(2131296771, 5);
      viewsWithIds.put(2131296575, 6);
      viewsWithIds.put(2131297645, 7);
      viewsWithIds.put(2131297004, 8);
      viewsWithIds.put(2131297002, 9);
      viewsWithIds.put(2131296641, 10);
      viewsWithIds.put(2131297670, 11);
      viewsWithIds.put(2131296736, 12);
      viewsWithIds.put(2131297551, 13);
      viewsWithIds.put(2131296591, 14);
      viewsWithIds.put(2131297526, 15);
      viewsWithIds.put(2131296473, 16);
   }

   public CardProgressBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
   }

   private CardProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot order differs from argument order, so each index must match the parameter position in
      // the CardBinding2 constructor. A slot whose view was not found arrives as null.
      super(bindingComponent, root, 0
         , (LinearLayout)bindings[16], (StyledImageButton)bindings[6], (ColorProgressBar)bindings[14], (LinearLayout)bindings[3], (FrameLayout)bindings[1], (StyledTextView)bindings[10]
         , (StyledImageButton)bindings[12], (StyledImageButton)bindings[5], (CardView)bindings[2], (View)bindings[4], (StyledTextView)bindings[9], (RelativeLayout)bindings[8]
         , (LinearLayout)bindings[15], (LinearLayout)bindings[13], (StyledTitleTextView)bindings[7], (StyledTextView)bindings[11]);
      // Clears the tag that let mapBindings locate this view, so the tag is free for other use.
      this.imageFrame.setTag(null);
      this.rootLayout = (RelativeLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.setRootTag(root);
      // Marks the binding dirty and schedules a rebind, which later runs executeBindings.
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
