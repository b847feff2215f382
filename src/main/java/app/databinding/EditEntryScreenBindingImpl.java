/*
 * Binds the edit-entry layout to EditEntryBinding2's twelve view fields and binds no variables.
 * mapBindings fills a 13-slot array: slot 0 holds the root RelativeLayout and slots 1 to 12 hold
 * the ids in sViewsWithIds. The private constructor casts each slot to the type the base
 * constructor expects, clears the root's mapping tag, tags the root with this binding and calls
 * invalidateAll. The dirtyFlags cycle (set by invalidateAll, cleared by executeBindings, read by
 * hasPendingBindings) updates no view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;

public class EditEntryScreenBindingImpl extends EditEntryBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here decide where each view lands in the mapped array. For example,
        // R.id.bitsEditor maps to 7, so bindings[7] is the view later cast to EditBitsView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.leftPanel, 2);
        sViewsWithIds.put(R.id.entryBottomBar, 3);
        sViewsWithIds.put(R.id.entryTitle, 4);
        sViewsWithIds.put(R.id.entryCloseButton, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.bitsEditor, 7);
        sViewsWithIds.put(R.id.rightPanel, 8);
        sViewsWithIds.put(R.id.contentLayout, 9);
        sViewsWithIds.put(R.id.tagsEditor, 10);
        sViewsWithIds.put(R.id.frame_container, 11);
        sViewsWithIds.put(R.id.image_viewer, 12);
    }
    
    
    private final android.widget.RelativeLayout rootLayout;
    
    /**
     * All bits start set so the binding counts as pending before its first pass.
     */
    private long dirtyFlags = -1L;
    
    public EditEntryScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is one more than the highest slot used (12, image_viewer). The root takes slot 0 on
        // top of the twelve id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private EditEntryScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows EditEntryBinding2's parameters, so slots are read out of sequence: 1, 2,
        // 8, 3, 9, 7 and so on. The two LinearLayouts (slots 2 and 8) share a type, so swapping
        // them would compile unnoticed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (de.garbelio.trackmytime.view.EditBitsView) bindings[7]
            , (de.garbelio.trackmytime.view.EditTagsView) bindings[10]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ScrollView) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the tag that mapBindings read on the root. setRootTag then puts this binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass. That pass only resets dirtyFlags to 0.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and keeps no value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field change ever asks for a rebind.
        return false;
    }
}
