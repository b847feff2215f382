/*
 * Holds the edit-entry screen's view references as public final fields, each assigned once in the
 * protected constructor. A subclass such as EditEntryScreenBindingImpl finds the views with
 * mapBindings and passes them in parameter order. This class stores each view as given and
 * forwards the binding component, root view and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.EditBitsView;
import de.garbelio.trackmytime.view.EditTagsView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class EditEntryBinding2 extends ViewDataBinding {
    public final RelativeLayout topBar;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final RelativeLayout bottomBar;
    public final RelativeLayout contentLayout;
    public final EditBitsView bitsEditor;
    public final EditTagsView tagsEditor;
    public final ImageViewer imageViewer;
    public final FrameLayout frameContainer;
    public final ScrollView scrollView;
    public final StyledWhiteImageButton closeButton;
    public final TextView titleText;
    /**
     * Parameters are matched by position only. A subclass that swaps two views of the same type,
     * such as leftPanel and rightPanel, still compiles and binds the wrong view to each field.
     */
    protected EditEntryBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout topBar, LinearLayout leftPanel, LinearLayout rightPanel,
        RelativeLayout bottomBar, RelativeLayout contentLayout, EditBitsView bitsEditor,
        EditTagsView tagsEditor, ImageViewer imageViewer, FrameLayout frameContainer,
        ScrollView scrollView, StyledWhiteImageButton closeButton, TextView titleText) {
        // _localFieldCount is the number of observable fields that ViewDataBinding tracks for this
        // binding. EditEntryScreenBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomBar = bottomBar;
        this.contentLayout = contentLayout;
        this.bitsEditor = bitsEditor;
        this.tagsEditor = tagsEditor;
        this.imageViewer = imageViewer;
        this.frameContainer = frameContainer;
        this.scrollView = scrollView;
        this.closeButton = closeButton;
        this.titleText = titleText;
    }
}
