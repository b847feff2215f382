/*
 * Binds a number-picker dialog layout to NumberPickerBindingBase's nine view fields and binds no
 * variables. mapBindings fills a 10-slot array: slot 0 holds the root RelativeLayout and slots 1
 * to 9 hold the ids in sViewsWithIds. The private constructor casts each slot in the base class's
 * parameter order, clears the root's mapping tag, tags the root with this binding and calls
 * invalidateAll. The dirtyFlags cycle that follows updates no view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;

public class NumberPickerDialogBindingImpl extends NumberPickerBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // hoursEdit, minutesEdit and unit2Edit take slots 3, 6 and 9. Their labels sit in the
        // slots just before them, except unit2Edit, whose label unit2Text is slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.confirmButton, 1);
        sViewsWithIds.put(R.id.hoursText, 2);
        sViewsWithIds.put(R.id.hoursEdit, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.minutesText, 5);
        sViewsWithIds.put(R.id.minutesEdit, 6);
        sViewsWithIds.put(R.id.unit2Text, 7);
        sViewsWithIds.put(R.id.unit1Text, 8);
        sViewsWithIds.put(R.id.unit2Edit, 9);
    }
    
    
    private final android.widget.RelativeLayout rootLayout;
    
    /**
     * Starts with every bit set, so the dialog binding is pending until the first pass.
     */
    private long dirtyFlags = -1L;
    
    public NumberPickerDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 covers the root slot plus the nine id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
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

    private NumberPickerDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reads slots 3, 2, 6, 5, 9, 7, 4, 8, then 1. The three StyledNumberPicker arguments share
        // a type, so only these indexes keep hours, minutes and the third picker apart.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledNumberPicker) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledNumberPicker) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledNumberPicker) bindings[9]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[4]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag used while mapping. setRootTag then stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which only resets dirtyFlags.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and keeps no variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind on field changes.
        return false;
    }
}
