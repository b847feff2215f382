/*
 * Abstract binding base that keeps four views of an action-bar layout in final fields, each set
 * once by the constructor. ToolbarOverlayBinding is the subclass here that finds these views and
 * passes them up.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class ActionBarLayoutBinding extends ViewDataBinding {
    public final StyledImageButton closeButton;
    public final FrameLayout container;
    public final RelativeLayout toolbar;
    public final StyledTextView titleText;

    /**
     * Parameters come in the order container, close button, toolbar, title, which differs from the
     * field order above. A subclass must cast its lookup-array entries in exactly this sequence.
     */
    protected ActionBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, StyledImageButton closeButton, RelativeLayout toolbar, StyledTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.closeButton = closeButton;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
