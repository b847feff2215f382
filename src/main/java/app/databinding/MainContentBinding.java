/*
 * Binds the main content layout, whose root is a drawer containing an included navigation list and
 * fifty-four views with ids. The public constructor has ViewDataBinding.mapBindings fill a 56-slot
 * array: slot 0 is the root, slot 1 is the navigation-list binding built from the include table,
 * and slots 2 to 55 come from sViewsWithIds. The private constructor casts the slots in the
 * superclass's parameter order, registers the nested binding and calls invalidateAll, which marks
 * both bindings dirty. Each later refresh clears this binding's flag and then executes the
 * navigation binding. Pending state is reported when either binding has unfinished work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.FilterView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledPrimaryTextView;
import de.garbelio.trackmytime.view.style.StyledTextView;

public class MainContentBinding extends MainContentBaseBinding {


    /**
     * Sized to the 56 binding slots; only the include entry registered for the root is filled.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
        new ViewDataBinding.IncludedLayouts(56);


    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Inside the view in slot 0, the layout named nav_list is included and its binding goes
        // into slot 1, using the given layout resource id to inflate it.
        sIncludes.setIncludes(0,
                new String[]{"nav_list"},
                new int[]{1},
                new int[]{2131493125});
        // Maps each view id to its slot, starting at 2 because slots 0 and 1 belong to the root
        // and the included binding.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(2131297414, 2);
        sViewsWithIds.put(2131297119, 3);
        sViewsWithIds.put(2131296768, 4);
        sViewsWithIds.put(2131296572, 5);
        sViewsWithIds.put(2131297278, 6);
        sViewsWithIds.put(2131296377, 7);
        sViewsWithIds.put(2131296483, 8);
        sViewsWithIds.put(2131296481, 9);
        sViewsWithIds.put(2131296482, 10);
        sViewsWithIds.put(2131296963, 11);
        sViewsWithIds.put(2131296962, 12);
        sViewsWithIds.put(2131297275, 13);
        sViewsWithIds.put(2131297272, 14);
        sViewsWithIds.put(2131297297, 15);
        sViewsWithIds.put(2131296968, 16);
        sViewsWithIds.put(2131297294, 17);
        sViewsWithIds.put(2131296275, 18);
        sViewsWithIds.put(2131296912, 19);
        sViewsWithIds.put(2131296908, 20);
        sViewsWithIds.put(2131296608, 21);
        sViewsWithIds.put(2131296970, 22);
        sViewsWithIds.put(2131296605, 23);
        sViewsWithIds.put(2131296277, 24);
        sViewsWithIds.put(2131296606, 25);
        sViewsWithIds.put(2131297608, 26);
        sViewsWithIds.put(2131296971, 27);
        sViewsWithIds.put(2131297604, 28);
        sViewsWithIds.put(2131296278, 29);
        sViewsWithIds.put(2131297607, 30);
        sViewsWithIds.put(2131296465, 31);
        sViewsWithIds.put(2131296972, 32);
        sViewsWithIds.put(2131297079, 33);
        sViewsWithIds.put(2131296990, 34);
        sViewsWithIds.put(2131297013, 35);
        sViewsWithIds.put(2131296463, 36);
        sViewsWithIds.put(2131296734, 37);
        sViewsWithIds.put(2131296467, 38);
        sViewsWithIds.put(2131296405, 39);
        sViewsWithIds.put(2131296973, 40);
        sViewsWithIds.put(2131297078, 41);
        sViewsWithIds.put(2131296989, 42);
        sViewsWithIds.put(2131296403, 43);
        sViewsWithIds.put(2131296733, 44);
        sViewsWithIds.put(2131296408, 45);
        sViewsWithIds.put(2131297725, 46);
        sViewsWithIds.put(2131296974, 47);
        sViewsWithIds.put(2131297085, 48);
        sViewsWithIds.put(2131296992, 49);
        sViewsWithIds.put(2131297723, 50);
        sViewsWithIds.put(2131296741, 51);
        sViewsWithIds.put(2131297726, 52);
        sViewsWithIds.put(2131297720, 53);
        sViewsWithIds.put(2131296903, 54);
        sViewsWithIds.put(2131296773, 55);
    }
        /**
         * Nonzero while this binding needs a rebind; accessed only under its lock.
         */
        private long dirtyFlags;


    /**
     * Maps the views under root into 56 slots, covering the root, the included binding and the 54
     * mapped ids.
     */
    public MainContentBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
            56, sIncludes, sViewsWithIds));
    }
    private MainContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
                // One local observable field is declared. Each cast must match what the slot
                // holds: bindings[0] is the DrawerLayout root and goes in the drawer position, and
                // bindings[1] is the NavListBinding produced by the include entry, not a view.
                // Swapping the slot numbers of two views of the same type would compile and
                // misassign the fields.
                super(bindingComponent, root, 1
            , (AccentView) bindings[18]
            , (AccentView) bindings[24]
            , (AccentView) bindings[29]
            , (ToggleLabelView) bindings[7]
            , (DrawerLayout) bindings[0]
            , (StyledImageButton) bindings[43]
            , (RelativeLayout) bindings[39]
            , (RecyclerView) bindings[45]
            , (StyledImageButton) bindings[36]
            , (RelativeLayout) bindings[31]
            , (RecyclerView) bindings[38]
            , (StyledTextView) bindings[9]
            , (StyledPrimaryTextView) bindings[10]
            , (LinearLayout) bindings[8]
            , (StyledImageButton) bindings[5]
            , (StyledImageButton) bindings[23]
            , (RecyclerView) bindings[25]
            , (RelativeLayout) bindings[21]
            , (StyledImageButton) bindings[44]
            , (StyledImageButton) bindings[37]
            , (StyledImageButton) bindings[51]
            , (StyledImageButton) bindings[4]
            , (ImageViewer) bindings[55]
            , (FrameLayout) bindings[54]
            , (LinearLayout) bindings[20]
            , (HorizontalScrollView) bindings[19]
            , (StyledPrimaryTextView) bindings[12]
            , (LinearLayout) bindings[11]
            , (StyledTextView) bindings[16]
            , (StyledTextView) bindings[22]
            , (StyledTextView) bindings[27]
            , (StyledTextView) bindings[32]
            , (StyledTextView) bindings[40]
            , (StyledTextView) bindings[47]
            , (StyledImageButton) bindings[42]
            , (StyledImageButton) bindings[34]
            , (StyledImageButton) bindings[49]
            , (StyledImageButton) bindings[35]
            , (StyledImageButton) bindings[41]
            , (StyledImageButton) bindings[33]
            , (StyledImageButton) bindings[48]
            , (ToggleLabelView) bindings[3]
            , (NavListBinding) bindings[1]
            , (StyledPrimaryTextView) bindings[14]
            , (LinearLayout) bindings[13]
            , (ToggleLabelView) bindings[6]
            , (StyledImageButton) bindings[17]
            , (RelativeLayout) bindings[15]
            , (NestedScrollView) bindings[2]
            , (StyledImageButton) bindings[28]
            , (FilterView) bindings[30]
            , (RelativeLayout) bindings[26]
            , (StyledTextView) bindings[53]
            , (StyledImageButton) bindings[50]
            , (RelativeLayout) bindings[46]
            , (RecyclerView) bindings[52]
            );
                                    // Marks every bit dirty first; invalidateAll then sets its own
                                    // value.
                                    this.dirtyFlags = -1L;
        // The drawer field holds slot 0, the root, so this clears the root's plain tag after
        // mapping.
        drawer.setTag(null);
        // Registers the navigation binding as a child so it is tied to this binding's lifecycle;
        // the refresh methods below also forward to it explicitly.
        setContainedBinding(navList);
        setRootTag(root);
        invalidateAll();
    }

/**
 * There are no own variables to apply, so the flag is cleared under the lock and the nested
 * binding is then executed, so its bindings run in the same pass.
 */
@Override
        protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
                ViewDataBinding.executeBindingsOn(navList);
    }

        /**
         * Checks this binding's flag first and then the nested binding. For example, after this
         * binding has executed but while navList still has work, the result is true.
         */
        @Override
        public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

/**
 * Sets the flag to a nonzero value under the lock, invalidates the nested binding so both refresh
 * on the next pass, and then requests the rebind. Only the nonzero value matters, because
 * executeBindings never inspects individual bits.
 */
@Override
        public void invalidateAll() {
        synchronized (this) {
                    dirtyFlags = 0x2L;
        }
        navList.invalidateAll();
        requestRebind();
    }

        /**
         * Returns true for any id without storing anything, since the layout declares no
         * variables.
         */
        @Override
        public boolean setVariable(int variableId, Object variable) {
                return true;
        }

        /**
         * Even though one local field slot exists, a change reported for it returns false, so it
         * never triggers a rebind.
         */
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
        }
}
