/*
 * Exposes seven views of a gallery group layout, including a GalleryGroupItem, as public final
 * fields that a subclass sets once through the protected constructor.
 */
package app.databinding;

import android.view.View;

public abstract class GalleryGroupBinding3 extends androidx.databinding.ViewDataBinding{

    //bindings
    public final android.widget.ImageButton menuButton;
    public final android.widget.LinearLayout bodyLayout;
    public final android.widget.RelativeLayout rowLayout;
    public final de.garbelio.trackmytime.view.items.GalleryGroupItem groupItem;
    public final android.widget.TextView headerText;
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton selectButton;
    public final de.garbelio.trackmytime.view.style.StyledTextView captionText;

    /**
     * Parameters are stored by position, one per field. The super call runs first, so
     * ViewDataBinding already holds the root and binding component when the fields are set.
     */
    protected GalleryGroupBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton menuButton
        , android.widget.LinearLayout bodyLayout
        , android.widget.RelativeLayout rowLayout
        , de.garbelio.trackmytime.view.items.GalleryGroupItem groupItem
        , android.widget.TextView headerText
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton selectButton
        , de.garbelio.trackmytime.view.style.StyledTextView captionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuButton = menuButton;
        this.bodyLayout = bodyLayout;
        this.rowLayout = rowLayout;
        this.groupItem = groupItem;
        this.headerText = headerText;
        this.selectButton = selectButton;
        this.captionText = captionText;
    }

}
