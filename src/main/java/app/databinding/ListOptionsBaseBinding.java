/*
 * Holds the views of an options panel as public final fields: three white image buttons, linear
 * and relative layouts, a height-restricted recycler view and a StyledSwitch. The protected
 * constructor hands the binding component, root view and local field count to ViewDataBinding,
 * then assigns the ten view arguments in the order declared. A subclass must therefore pass the
 * views in exactly that order, and nothing checks them for null or type.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ListOptionsBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton firstButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton secondButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton thirdButton;
    @NonNull
    public final android.widget.LinearLayout topLayout;
    @NonNull
    public final android.widget.RelativeLayout middleLayout;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.RelativeLayout leftLayout;
    @NonNull
    public final android.widget.RelativeLayout rightLayout;
    @NonNull
    public final de.garbelio.trackmytime.view.HeightRestrictedRecyclerView itemList;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledSwitch enableSwitch;

    /**
     * The first three arguments go to the superclass. Swapping two same-typed arguments, such as
     * topLayout and bottomLayout, still compiles but binds the wrong view.
     */
    protected ListOptionsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton firstButton
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton secondButton
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton thirdButton
        , android.widget.LinearLayout topLayout
        , android.widget.RelativeLayout middleLayout
        , android.widget.LinearLayout bottomLayout
        , android.widget.RelativeLayout leftLayout
        , android.widget.RelativeLayout rightLayout
        , de.garbelio.trackmytime.view.HeightRestrictedRecyclerView itemList
        , de.garbelio.trackmytime.view.style.StyledSwitch enableSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.itemList = itemList;
        this.enableSwitch = enableSwitch;
    }

}
