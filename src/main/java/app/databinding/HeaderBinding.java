/*
 * Holds typed references to five header views, a label, three layouts and a
 * StyledWhiteImageButton, all supplied by a subclass; it adds no binding logic to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class HeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelText;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final StyledWhiteImageButton actionButton;
    @NonNull
    public final LinearLayout bottomLayout;
    /**
     * Views are matched by position; topLayout and bottomLayout are both LinearLayout, so a
     * subclass that swaps them compiles but fills the wrong fields.
     */
    protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView labelText
        , LinearLayout topLayout
        , RelativeLayout contentLayout
        , StyledWhiteImageButton actionButton
        , LinearLayout bottomLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.topLayout = topLayout;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.bottomLayout = bottomLayout;
    }
}
