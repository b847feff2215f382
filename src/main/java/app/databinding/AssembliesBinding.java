/*
 * Holds typed, final references to the views of a list screen layout: header and footer
 * containers, title, count, hint and empty-state texts, menu, search and filter buttons, an
 * AssembliesView, and several plain views. The class is abstract, so a subclass looks the views up
 * and passes them to the protected constructor. That constructor hands bindingComponent, root and
 * localFieldCount to ViewDataBinding and then stores each view in its field. Callers reach the
 * views through these public fields once the binding exists.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.AssembliesView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class AssembliesBinding extends ViewDataBinding {


    public final StyledWhiteImageButton menuButton;


    public final LinearLayout listLayout;


    public final ImageButton searchButton;


    public final StyledWhiteImageButton filterButton;


    public final LinearLayout headerLayout;


    public final RelativeLayout contentLayout;


    public final RelativeLayout footerLayout;


    public final TextView titleText;


    public final TextView emptyText;


    public final AssembliesView assembliesView;


    public final TextView countText;


    public final TextView hint;


    public final View options;


    public final View cancelSpacer;


    public final View confirm;


    public final View cancel;


    /**
     * Arguments map one to one, in order, onto the fields. A subclass that swaps two arguments of
     * the same type, such as the two LinearLayouts or the TextViews, still compiles but binds the
     * wrong views.
     */
    protected AssembliesBinding(Object bindingComponent, View root, int localFieldCount, StyledWhiteImageButton menuButton, LinearLayout listLayout, ImageButton searchButton, StyledWhiteImageButton filterButton, LinearLayout headerLayout, RelativeLayout contentLayout, RelativeLayout footerLayout, TextView titleText, TextView emptyText, AssembliesView assembliesView, TextView countText, TextView hint, View options, View cancelSpacer, View confirm, View cancel) {
        super(bindingComponent, root, localFieldCount);
        this.menuButton = menuButton;
        this.listLayout = listLayout;
        this.searchButton = searchButton;
        this.filterButton = filterButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.assembliesView = assembliesView;
        this.countText = countText;
        this.hint = hint;
        this.options = options;
        this.cancelSpacer = cancelSpacer;
        this.confirm = confirm;
        this.cancel = cancel;
    }
}
