/*
 * Stores four views of a tag editing layout as public final fields: a StyledWhiteImageButton, a
 * LinearLayout, a RelativeLayout and an EditTagsView. A concrete subclass supplies them once
 * through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.EditTagsView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class EditTagsBinding extends ViewDataBinding  {

    public final StyledWhiteImageButton selectAllButton;
    public final LinearLayout tagList;
    public final RelativeLayout inputRow;
    public final EditTagsView editTags;

    /**
     * Each of the four parameters has a distinct type, so a misordered call fails to compile.
     */
    protected EditTagsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StyledWhiteImageButton selectAllButton
        , LinearLayout tagList
        , RelativeLayout inputRow
        , EditTagsView editTags
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectAllButton = selectAllButton;
        this.tagList = tagList;
        this.inputRow = inputRow;
        this.editTags = editTags;
    }

}
