/*
 * Keeps final references to a panel's views, so a subclass hands them over once and callers read
 * them as fields. The protected constructor forwards the binding component, root and local field
 * count to ViewDataBinding, then stores each view; no binding logic lives here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for a panel with four corner layouts, two buttons, a captionText and a list.
 */
public abstract class RecyclerPanelBindingBase extends ViewDataBinding {
    @NonNull
    public final de.garbelio.trackmytime.view.HeightRestrictedRecyclerView listView;
    @NonNull
    public final android.widget.RelativeLayout bottomLeftLayout;
    @NonNull
    public final android.widget.RelativeLayout bottomRightLayout;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton firstButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton secondButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView captionText;
    @NonNull
    public final android.widget.RelativeLayout topLeftLayout;
    @NonNull
    public final android.widget.RelativeLayout topRightLayout;
    /**
     * The four RelativeLayout parameters come first and share one type, as do the two
     * StyledWhiteImageButtons. A subclass that swaps, say, topLeftLayout and topRightLayout still
     * compiles but exposes each view under the other's name.
     */
    protected RecyclerPanelBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout bottomLeftLayout
        , android.widget.RelativeLayout bottomRightLayout
        , android.widget.RelativeLayout topLeftLayout
        , android.widget.RelativeLayout topRightLayout
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton firstButton
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton secondButton
        , de.garbelio.trackmytime.view.style.StyledTextView captionText
        , de.garbelio.trackmytime.view.HeightRestrictedRecyclerView listView
        ) {
        // Called first; the fields stay unassigned until it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLeftLayout = bottomLeftLayout;
        this.bottomRightLayout = bottomRightLayout;
        this.topLeftLayout = topLeftLayout;
        this.topRightLayout = topRightLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.captionText = captionText;
        this.listView = listView;
    }
}
