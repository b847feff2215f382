/*
 * Holds final, typed references to the views of one collection item row, from its foreground group
 * and header down to the footer and the stage list. A generated subclass fills them. It passes the
 * component, the root and the local field count to ViewDataBinding, then all seventeen views in
 * one fixed order. Nothing here inflates, binds data or reassigns a field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of one collection item row (item_collection): count, title, stages, preview. */
public abstract class CollectionItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout foregroundViewGroup;

    @NonNull
    public final android.widget.RelativeLayout headerLayout;

    @NonNull
    public final android.widget.LinearLayout leftPanel;

    /**
     * count, title and labelText share the StyledTextView type, so mixing up their arguments
     * compiles and only shows on screen.
     */
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView count;

    /**
     * addButton and subButton are the same type, so only their order in the constructor separates
     * them.
     */
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton addButton;

    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton subButton;

    @NonNull
    public final android.widget.ImageView deleteButton;

    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView title;

    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView labelText;

    /**
     * expandView and collapseView are both ImageView fields, and nothing here switches between
     * them.
     */
    @NonNull
    public final android.widget.ImageView expandView;

    @NonNull
    public final android.widget.ImageView collapseView;

    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    @NonNull
    public final android.widget.ImageView previewPhoto;

    @NonNull
    public final de.garbelio.trackmytime.view.ColorProgressBar colorPreview;

    @NonNull
    public final android.view.View dividerView;

    @NonNull
    public final android.widget.LinearLayout footerPanel;

    @NonNull
    public final android.widget.LinearLayout stageList;

    /**
     * The subclass relies on this parameter order. Reordering it without changing that call
     * assigns views to the wrong fields without any error.
     */
    protected CollectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.RelativeLayout foregroundViewGroup,
        android.widget.RelativeLayout headerLayout,
        android.widget.LinearLayout leftPanel,
        de.garbelio.trackmytime.view.style.StyledTextView count,
        de.garbelio.trackmytime.view.style.StyledImageButton addButton,
        de.garbelio.trackmytime.view.style.StyledImageButton subButton,
        android.widget.ImageView deleteButton,
        de.garbelio.trackmytime.view.style.StyledTextView title,
        de.garbelio.trackmytime.view.style.StyledTextView labelText,
        android.widget.ImageView expandView,
        android.widget.ImageView collapseView,
        androidx.cardview.widget.CardView cardView,
        android.widget.ImageView previewPhoto,
        de.garbelio.trackmytime.view.ColorProgressBar colorPreview,
        android.view.View dividerView,
        android.widget.LinearLayout footerPanel,
        android.widget.LinearLayout stageList) {
        // The base class keeps the root and reserves the local field slots. The assignments after
        // it only copy references.
        super(_bindingComponent, _root, _localFieldCount);
        this.foregroundViewGroup = foregroundViewGroup;
        this.headerLayout = headerLayout;
        this.leftPanel = leftPanel;
        this.count = count;
        this.addButton = addButton;
        this.subButton = subButton;
        this.deleteButton = deleteButton;
        this.title = title;
        this.labelText = labelText;
        this.expandView = expandView;
        this.collapseView = collapseView;
        this.cardView = cardView;
        this.previewPhoto = previewPhoto;
        this.colorPreview = colorPreview;
        this.dividerView = dividerView;
        this.footerPanel = footerPanel;
        this.stageList = stageList;
    }
}
