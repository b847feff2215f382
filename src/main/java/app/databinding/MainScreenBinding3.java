/*
 * Binding for the main screen layout, a drawer with the included nav_list layout inside its root,
 * whose 78 slots feed MainContentBinding2's many typed view fields. mapBindings fills the array
 * from the include table and the id table, and the constructor casts each slot into the position
 * MainContentBinding2 expects and registers the nested navHeader binding. The rebind methods
 * forward to navHeader, so both bindings are invalidated, executed and checked together. No
 * expressions are bound; the dirty flag is the only state of this class and is read and written
 * under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.items.CollectionItemView;
import de.garbelio.trackmytime.view.items.DuetemView;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledPrimaryTextView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class MainScreenBinding3 extends MainContentBinding2 {

   private static final ViewDataBinding.IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;
   /**
    * Starts at -1 so the binding reports pending work until the first executeBindings, which
    * zeroes it.
    */
   private long mDirtyFlags = -1L;

   static {
      // 78 must equal the count given to mapBindings; both cover slots 0 to 77.
      ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(78);
      sIncludes = includes;
      // Slot 0's view holds one include, nav_list, placed in slot 1. The layout id tells
      // mapBindings which layout that include must be.
      includes.setIncludes(0, new String[]{"nav_list"}, new int[]{1}, new int[]{2131493125});
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      // Ids fill slots 2 to 73 as literal numbers. Each id must be unique within this table,
      // because putting a key that is already present overwrites the earlier slot.
      viewsWithIds.put(2131296630, 2);
      viewsWithIds.put(2131296768, 3);
      viewsWithIds.put(2131296572, 4);
      viewsWithIds.put(2131297663, 5);
      viewsWithIds.put(2131297282, 6);
      viewsWithIds.put(2131296650, 7);
      viewsWithIds.put(2131296649, 8);
      viewsWithIds.put(2131297452, 9);
      viewsWithIds.put(2131297454, 10);
      viewsWithIds.put(2131296771, 11);
      viewsWithIds.put(2131296575, 12);
      viewsWithIds.put(2131297455, 13);
      viewsWithIds.put(2131297450, 14);
      viewsWithIds.put(2131297456, 15);
      viewsWithIds.put(2131297451, 16);
      viewsWithIds.put(2131297414, 17);
      viewsWithIds.put(2131297554, 18);
      viewsWithIds.put(2131297344, 19);
      viewsWithIds.put(2131297342, 20);
      viewsWithIds.put(2131296926, 21);
      viewsWithIds.put(2131296927, 22);
      viewsWithIds.put(2131297555, 23);
      viewsWithIds.put(2131297761, 24);
      viewsWithIds.put(2131296979, 25);
      viewsWithIds.put(2131296721, 26);
      viewsWithIds.put(2131296282, 27);
      viewsWithIds.put(2131297760, 28);
      viewsWithIds.put(2131297260, 29);
      viewsWithIds.put(2131296969, 30);
      viewsWithIds.put(2131297468, 31);
      viewsWithIds.put(2131297259, 32);
      viewsWithIds.put(2131296276, 33);
      viewsWithIds.put(2131297264, 34);
      viewsWithIds.put(2131297262, 35);
      viewsWithIds.put(2131297297, 36);
      viewsWithIds.put(2131296968, 37);
      viewsWithIds.put(2131297294, 38);
      viewsWithIds.put(2131297295, 39);
      viewsWithIds.put(2131296275, 40);
      viewsWithIds.put(2131296912, 41);
      viewsWithIds.put(2131296908, 42);
      viewsWithIds.put(2131297368, 43);
      viewsWithIds.put(2131296977, 44);
      viewsWithIds.put(2131297369, 45);
      viewsWithIds.put(2131296280, 46);
      viewsWithIds.put(2131297367, 47);
      viewsWithIds.put(2131297366, 48);
      viewsWithIds.put(2131296608, 49);
      viewsWithIds.put(2131296970, 50);
      viewsWithIds.put(2131296605, 51);
      viewsWithIds.put(2131296277, 52);
      viewsWithIds.put(2131296606, 53);
      viewsWithIds.put(2131297655, 54);
      viewsWithIds.put(2131296978, 55);
      viewsWithIds.put(2131296359, 56);
      viewsWithIds.put(2131296281, 57);
      viewsWithIds.put(2131297654, 58);
      viewsWithIds.put(2131296578, 59);
      viewsWithIds.put(2131296971, 60);
      viewsWithIds.put(2131296580, 61);
      viewsWithIds.put(2131296278, 62);
      viewsWithIds.put(2131296529, 63);
      viewsWithIds.put(2131296646, 64);
      viewsWithIds.put(2131296581, 65);
      viewsWithIds.put(2131296686, 66);
      viewsWithIds.put(2131297474, 67);
      viewsWithIds.put(2131297314, 68);
      viewsWithIds.put(2131297286, 69);
      viewsWithIds.put(2131297205, 70);
      viewsWithIds.put(2131297081, 71);
      viewsWithIds.put(2131296903, 72);
      viewsWithIds.put(2131296773, 73);
      // Slots 74 to 77 take their ids from the R class instead of literals, so they track those
      // resource ids. The last four constructor arguments cast these slots.
      viewsWithIds.put(de.garbelio.trackmytime.R.id.sub_projects_section, 74);
      viewsWithIds.put(de.garbelio.trackmytime.R.id.todos_section, 75);
      viewsWithIds.put(de.garbelio.trackmytime.R.id.workload_section, 76);
      viewsWithIds.put(de.garbelio.trackmytime.R.id.extra_info, 77);
   }

   public MainScreenBinding3(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 78, sIncludes, sViewsWithIds));
   }

   private MainScreenBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Casts are positional: argument N of MainContentBinding2's constructor receives whichever
      // slot is listed at position N, so the slot numbers do not run in order. Slot 1 holds the
      // NavListBinding of the include, not a view, and the four trailing casts use fully qualified
      // names for slots 74 to 77.
      super(bindingComponent, root, 1
         , (AccentView)bindings[40], (AccentView)bindings[33], (AccentView)bindings[52], (AccentView)bindings[62], (AccentView)bindings[46], (AccentView)bindings[57]
         , (AccentView)bindings[27], (StyledImageButton)bindings[56], (DrawerLayout)bindings[0], (RecyclerView)bindings[63], (StyledImageButton)bindings[4], (StyledImageButton)bindings[12]
         , (RelativeLayout)bindings[59], (StyledImageButton)bindings[61], (RecyclerView)bindings[65], (StyledImageButton)bindings[51], (RecyclerView)bindings[53]
         , (RelativeLayout)bindings[49], (RelativeLayout)bindings[2], (CollectionItemView)bindings[64], (StyledPrimaryTextView)bindings[8], (StyledTextView)bindings[7]
         , (RelativeLayout)bindings[66], (StyledImageButton)bindings[26], (StyledImageButton)bindings[3], (StyledImageButton)bindings[11], (ImageViewer)bindings[73]
         , (FrameLayout)bindings[72], (LinearLayout)bindings[42], (HorizontalScrollView)bindings[41], (StyledImageButton)bindings[21], (StyledImageButton)bindings[22]
         , (StyledTextView)bindings[37], (StyledTextView)bindings[30], (StyledTextView)bindings[50], (StyledTextView)bindings[60], (StyledTextView)bindings[44], (StyledTextView)bindings[55]
         , (StyledTextView)bindings[25], (ImageButton)bindings[71], (NavListBinding)bindings[1], (StyledWhiteImageButton)bindings[70], (StyledImageButton)bindings[32]
         , (RelativeLayout)bindings[29], (LinearLayout)bindings[35], (HorizontalScrollView)bindings[34], (StyledTextView)bindings[6], (StyledWhiteImageButton)bindings[69]
         , (StyledImageButton)bindings[38], (StyledImageButton)bindings[39], (RelativeLayout)bindings[36], (StyledWhiteImageButton)bindings[68], (AccentView)bindings[20]
         , (StyledTextView)bindings[19], (LinearLayout)bindings[48], (HorizontalScrollView)bindings[47], (RelativeLayout)bindings[43], (StyledImageButton)bindings[45]
         , (NestedScrollView)bindings[17], (AccentView)bindings[14], (RecyclerView)bindings[16], (RelativeLayout)bindings[9], (StyledTextView)bindings[10]
         , (StyledPrimaryTextView)bindings[13], (ConstraintLayout)bindings[15], (StyledImageButton)bindings[31], (StyledWhiteImageButton)bindings[67], (RelativeLayout)bindings[18]
         , (LinearLayout)bindings[23], (RecyclerView)bindings[58], (RelativeLayout)bindings[54], (View)bindings[5], (DuetemView)bindings[28], (RelativeLayout)bindings[24]
            , (android.widget.RelativeLayout) bindings[74]
            , (android.widget.RelativeLayout) bindings[75]
            , (android.widget.RelativeLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[77]
      );
      // Clears appDrawerLayout's tag once mapping is done. The next lines then attach this binding
      // to the root and register the nested binding.
      this.appDrawerLayout.setTag(null);
      // Makes navHeader a child of this binding, so a rebind it requests is scheduled through this
      // binding instead of on its own.
      this.setContainedBinding(this.navHeader);
      this.setRootTag(root);
      // Must come after setContainedBinding, because it also invalidates navHeader and requests
      // the rebind that will execute both bindings.
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         mDirtyFlags = 0L;
      }
      // Without this call navHeader's pending work would not run, since its own rebind requests
      // are routed to this binding.
      ViewDataBinding.executeBindingsOn(this.navHeader);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         // This binding's own pending state is checked first, under the lock, and the nested
         // binding is checked outside the lock. Pending state in either one makes the result true.
         if (mDirtyFlags != 0L) {
            return true;
         }
      }
      if (this.navHeader.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Any nonzero value marks the binding as pending; this class uses 2, where the bindings
         // without an include use 1.
         mDirtyFlags = 2L;
      }
      // Invalidates the nested binding before requesting the rebind, so both are dirty when
      // executeBindings runs.
      this.navHeader.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // No variables exist to set; true is returned for any id, and the value is ignored.
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Reported field changes are never acted on; returning false tells ViewDataBinding that no
      // rebind is needed.
      return false;
   }
}
