/*
 * Builds the binding for a drawer screen with 27 slots, one of which holds the binding of an
 * included "nav_list" layout rather than a view. The constructor maps the views, passes all 27
 * slots to MainScreenBinding, links the include, attaches itself to the root and invalidates.
 * executeBindings, hasPendingBindings and invalidateAll each act on this binding's own flag and
 * then on navigationView. That way the include is cleaned, queried and invalidated together with
 * the outer layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledPrimaryTextView;
import de.garbelio.trackmytime.view.style.StyledSearchView;
import de.garbelio.trackmytime.view.style.StyledTextView;

public class MainDrawerBindingImpl extends MainScreenBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 27 must equal the bindings array length passed to mapBindings().
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        // This reads as follows: inside the view at slot 0, the include named "nav_list" goes to
        // slot 1 with the given layout resource. mapBindings builds that child binding and stores
        // it at bindings[1], which is why the id table below starts at slot 2.
        sIncludes.setIncludes(0
            , new String[] {"nav_list"}
            , new int[] {1}
            , new int[] {2131493125});
        // view ids of the layout mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297414, 2);
        sViewsWithIds.put(2131296436, 3);
        sViewsWithIds.put(2131297119, 4);
        sViewsWithIds.put(2131296963, 5);
        sViewsWithIds.put(2131296962, 6);
        sViewsWithIds.put(2131297083, 7);
        sViewsWithIds.put(2131297518, 8);
        sViewsWithIds.put(2131296973, 9);
        sViewsWithIds.put(2131296355, 10);
        sViewsWithIds.put(2131297519, 11);
        sViewsWithIds.put(2131296908, 12);
        sViewsWithIds.put(2131296911, 13);
        sViewsWithIds.put(2131297682, 14);
        sViewsWithIds.put(2131296670, 15);
        sViewsWithIds.put(2131296465, 16);
        sViewsWithIds.put(2131296972, 17);
        sViewsWithIds.put(2131297421, 18);
        sViewsWithIds.put(2131296463, 19);
        sViewsWithIds.put(2131297079, 20);
        sViewsWithIds.put(2131296990, 21);
        sViewsWithIds.put(2131296798, 22);
        sViewsWithIds.put(2131297158, 23);
        sViewsWithIds.put(2131296467, 24);
        sViewsWithIds.put(2131296903, 25);
        sViewsWithIds.put(2131296773, 26);
    }

    public MainDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 27 covers slots 0 through 26: the root at 0, the include at 1, and 25
        // views from the id table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private MainDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot 0 through 26 appears exactly once in this list. bindings[1] is cast to
        // NavListBinding because the include slot holds a binding object, while slot 0, the root,
        // is cast to DrawerLayout.
        super(bindingComponent, root, 1
            , (StyledImageButton) bindings[10]
            , (DrawerLayout) bindings[0]
            , (RelativeLayout) bindings[3]
            , (StyledImageButton) bindings[19]
            , (RelativeLayout) bindings[16]
            , (RecyclerView) bindings[24]
            , (ImageButton) bindings[15]
            , (ImageViewer) bindings[26]
            , (StyledImageButton) bindings[22]
            , (FrameLayout) bindings[25]
            , (LinearLayout) bindings[12]
            , (PhotoView) bindings[13]
            , (StyledPrimaryTextView) bindings[6]
            , (LinearLayout) bindings[5]
            , (StyledTextView) bindings[17]
            , (StyledTextView) bindings[9]
            , (StyledImageButton) bindings[21]
            , (StyledImageButton) bindings[20]
            , (StyledPrimaryTextView) bindings[7]
            , (ToggleLabelView) bindings[4]
            , (NavListBinding) bindings[1]
            , (StyledImageButton) bindings[23]
            , (NestedScrollView) bindings[2]
            , (StyledSearchView) bindings[18]
            , (RelativeLayout) bindings[8]
            , (HorizontalScrollView) bindings[11]
            , (View) bindings[14]
            );
        // The DrawerLayout's plain tag is reset before this binding is attached to root.
        this.drawerLayout.setTag(null);
        // navigationView is passed to setContainedBinding() before setRootTag(root) and invalidateAll() run.
        setContainedBinding(navigationView);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Clears this binding's own bits only. navigationView is handed to executeBindingsOn afterwards.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // executeBindingsOn runs the include's pending bindings inside this same pass, so the
        // outer layout and the navigation list are updated together.
        androidx.databinding.ViewDataBinding.executeBindingsOn(navigationView);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Dirty if this binding is dirty, or if the included navigationView reports dirty.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The include is queried after this binding's lock is released, so this lock is never held
        // while the include checks its own state.
        if (navigationView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true.
            this.mDirtyFlags = 2;
        }
        // navigationView is marked as well, so a full invalidate covers the include.
        navigationView.invalidateAll();
        // The rebind is requested only after both this flag and the include have been marked, so
        // one scheduled pass covers both.
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means no observed field change triggers a rebind from here.
        return false;
    }
}
