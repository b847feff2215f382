/*
 * Holds the views of a settings screen as public final fields: a DrawerLayout, a StyledSwitch, six
 * styled buttons, four text views, a StyledEditText, two image buttons and the binding of an
 * included navigation list. The protected constructor forwards the binding component, root and
 * local field count to ViewDataBinding and assigns its seventeen view arguments to the matching
 * fields. Subclasses decide which mapped view fills each slot, and the constructor does no null or
 * type checks.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SettingsBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledSwitch enableSwitch;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton firstButton;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.TextView hintText;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton secondButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView descriptionText;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton thirdButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton fourthButton;
    @NonNull
    public final android.widget.TextView valueText;
    /**
     * This holds a NavListBinding for an included layout, not a view. The drawer bindings in this
     * package that hold one also forward invalidation, pending checks and execution to it.
     */
    @NonNull
    public final app.databinding.NavListBinding navList;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledEditText inputField;
    @NonNull
    public final android.widget.TextView screenTitle;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton fifthButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton saveButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton iconButton;
    @NonNull
    public final android.widget.ImageButton backIconButton;

    /**
     * Button and text arguments interleave in this list; for example, firstButton comes third and
     * secondButton sixth. Same-typed arguments can therefore be swapped without a compile error.
     */
    protected SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , de.garbelio.trackmytime.view.style.StyledSwitch enableSwitch
        , de.garbelio.trackmytime.view.style.StyledButton firstButton
        , android.widget.LinearLayout contentLayout
        , android.widget.TextView hintText
        , de.garbelio.trackmytime.view.style.StyledButton secondButton
        , de.garbelio.trackmytime.view.style.StyledTextView descriptionText
        , de.garbelio.trackmytime.view.style.StyledButton thirdButton
        , de.garbelio.trackmytime.view.style.StyledButton fourthButton
        , android.widget.TextView valueText
        , app.databinding.NavListBinding navList
        , de.garbelio.trackmytime.view.style.StyledEditText inputField
        , android.widget.TextView screenTitle
        , de.garbelio.trackmytime.view.style.StyledButton fifthButton
        , de.garbelio.trackmytime.view.style.StyledButton saveButton
        , de.garbelio.trackmytime.view.style.StyledImageButton iconButton
        , android.widget.ImageButton backIconButton
    ) {
        // ViewDataBinding's state is set up before any field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.enableSwitch = enableSwitch;
        this.firstButton = firstButton;
        this.contentLayout = contentLayout;
        this.hintText = hintText;
        this.secondButton = secondButton;
        this.descriptionText = descriptionText;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.valueText = valueText;
        this.navList = navList;
        this.inputField = inputField;
        this.screenTitle = screenTitle;
        this.fifthButton = fifthButton;
        this.saveButton = saveButton;
        this.iconButton = iconButton;
        this.backIconButton = backIconButton;
    }

}
