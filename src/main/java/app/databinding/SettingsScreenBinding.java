/*
 * Abstract base that exposes twenty-one views of a settings screen, rooted in a DrawerLayout, plus
 * the NavListBinding of an included list, all as public final fields. A subclass maps these from
 * an inflated layout and passes them to the protected constructor. That constructor forwards root
 * and localFieldCount to ViewDataBinding and stores each reference once; there is no binding logic
 * here.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.style.StyledButton;

    public abstract class SettingsScreenBinding extends ViewDataBinding {

    /**
     * Arguments are matched only by position. Eight TextViews, four RelativeLayouts, three
     * ImageButtons, two EditTexts and two StyledButtons share types, so swapping two in a subclass
     * call compiles but binds the wrong views.
     */
    protected SettingsScreenBinding(Object bindingComponent, View root,
    int localFieldCount, DrawerLayout drawerLayout, ImageView iconImage, RelativeLayout headerLayout
    , StyledButton actionButton, RelativeLayout contentLayout, ImageButton backButton
    , ImageButton forwardButton, RelativeLayout toolbarLayout, TextView titleView
    , ImageButton closeButton, TextView subtitleView, TextView summaryView, EditText nameInput
    , TextView labelView, TextView hintView, NavListBinding navList, TextView countView
    , RelativeLayout footerLayout, StyledButton confirmButton, TextView statusView, EditText valueInput
    , TextView errorView) {
        // localFieldCount sets the number of observable-field slots ViewDataBinding allocates.
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.toolbarLayout = toolbarLayout;
        this.titleView = titleView;
        this.closeButton = closeButton;
        this.subtitleView = subtitleView;
        this.summaryView = summaryView;
        this.nameInput = nameInput;
        this.labelView = labelView;
        this.hintView = hintView;
        this.navList = navList;
        this.countView = countView;
        this.footerLayout = footerLayout;
        this.confirmButton = confirmButton;
        this.statusView = statusView;
        this.valueInput = valueInput;
        this.errorView = errorView;
        }

    public final DrawerLayout drawerLayout;

    public final ImageView iconImage;

    public final RelativeLayout headerLayout;

    public final StyledButton actionButton;

    public final RelativeLayout contentLayout;

    public final ImageButton backButton;

    public final ImageButton forwardButton;

    public final RelativeLayout toolbarLayout;

    public final TextView titleView;

    public final ImageButton closeButton;

    public final TextView subtitleView;

    public final TextView summaryView;

    public final EditText nameInput;

    public final TextView labelView;

    public final TextView hintView;

    /**
     * A nested binding rather than a view, so it keeps its own pending state apart from this
     * binding.
     */
    public final NavListBinding navList;

    public final TextView countView;

    public final RelativeLayout footerLayout;

    public final StyledButton confirmButton;

    public final TextView statusView;

    public final EditText valueInput;

    public final TextView errorView;
    }
