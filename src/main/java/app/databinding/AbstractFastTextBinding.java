/*
 * Keeps nine views of one layout as public final fields, handed in by a concrete subclass through
 * the protected constructor. The constructor passes the binding component, root view and local
 * field count to ViewDataBinding first and then stores each view. Because the fields are final,
 * each one points at the same view for the whole life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.FastTextView;
import de.garbelio.trackmytime.view.SquareImageButton;

public abstract class AbstractFastTextBinding extends ViewDataBinding {

    //region The Views with IDs

    public final RelativeLayout rootLayout;
    public final LinearLayout componentList;
    public final FrameLayout overlayFrame;
    public final SquareImageButton squareButton;
    public final RelativeLayout foregroundViewGroup;
    public final FastTextView fastText;
    public final ImageButton imageButton;
    /**
     * Typed as a plain View, so a view of any class can fill this slot, and callers get only View
     * methods unless they cast.
     */
    public final View divider;
    public final RelativeLayout bottomPanel;

    //endregion

    protected AbstractFastTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RelativeLayout rootLayout, LinearLayout componentList,
                                      FrameLayout overlayFrame, SquareImageButton squareButton,
                                      RelativeLayout foregroundViewGroup, FastTextView fastText,
                                      ImageButton imageButton, View divider,
                                      RelativeLayout bottomPanel) {
        // Subclasses must supply the arguments in exactly this order. Three parameters share the
        // RelativeLayout type (rootLayout, foregroundViewGroup, bottomPanel), so swapping two of
        // them still compiles but stores the wrong view.
        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = rootLayout;
        this.componentList = componentList;
        this.overlayFrame = overlayFrame;
        this.squareButton = squareButton;
        this.foregroundViewGroup = foregroundViewGroup;
        this.fastText = fastText;
        this.imageButton = imageButton;
        this.divider = divider;
        this.bottomPanel = bottomPanel;
    }
}
