/*
 * Gives code typed references to the twelve views of a layout, three of them CountHint and three
 * StyledImageButton, with no bound variables or rebinding of its own. A subclass supplies the
 * views through the protected constructor, which passes the binding component, root and local
 * field count to ViewDataBinding before storing each view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.CountHint;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public abstract class CountHintBinding2 extends ViewDataBinding {
    @NonNull
    public final CountHint countHintOne;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final LinearLayout rowLayout;
    @NonNull
    public final CountHint countHintTwo;
    @NonNull
    public final StyledTitleTextView titleText;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final AccentView accentView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final StyledImageButton buttonOne;
    @NonNull
    public final StyledImageButton buttonTwo;
    @NonNull
    public final StyledImageButton buttonThree;
    @NonNull
    public final CountHint hintView;
    /**
     * Arguments are matched by position. buttonOne, buttonTwo and buttonThree are adjacent
     * StyledImageButton parameters, and countHintOne, countHintTwo and hintView share the
     * CountHint type, so a reordered subclass call compiles yet wires views to the wrong fields.
     */
    protected CountHintBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , CountHint countHintOne
        , FrameLayout frameLayout
        , LinearLayout rowLayout
        , CountHint countHintTwo
        , StyledTitleTextView titleText
        , RelativeLayout mainLayout
        , AccentView accentView
        , ImageView iconView
        , StyledImageButton buttonOne
        , StyledImageButton buttonTwo
        , StyledImageButton buttonThree
        , CountHint hintView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each line is a plain store with no call between, so their order does not matter; a null
        // argument is kept as is, since @NonNull is not checked at run time.
        this.countHintOne = countHintOne;
        this.frameLayout = frameLayout;
        this.rowLayout = rowLayout;
        this.countHintTwo = countHintTwo;
        this.titleText = titleText;
        this.mainLayout = mainLayout;
        this.accentView = accentView;
        this.iconView = iconView;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.hintView = hintView;
    }
}
