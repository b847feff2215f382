/*
 * Holds seven final view references: add and filter buttons, header, content and footer layouts, a
 * RecipesView and a text view. The protected constructor stores them after ViewDataBinding
 * receives the base arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.garbelio.trackmytime.view.RecipesView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class RecipesListBinding extends androidx.databinding.ViewDataBinding {
    public final StyledWhiteImageButton addButton;
    public final RelativeLayout headerLayout;
    public final RelativeLayout contentLayout;
    public final StyledWhiteImageButton filterButton;
    public final RelativeLayout footerLayout;
    public final RecipesView recipesView;
    public final TextView emptyText;

    /**
     * The three RelativeLayout and two StyledWhiteImageButton parameters share types, so only
     * their order, not the compiler, keeps each view in the right field.
     */
    protected RecipesListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , StyledWhiteImageButton addButton, RelativeLayout headerLayout, RelativeLayout contentLayout
            , StyledWhiteImageButton filterButton, RelativeLayout footerLayout, RecipesView recipesView
            , TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.filterButton = filterButton;
        this.footerLayout = footerLayout;
        this.recipesView = recipesView;
        this.emptyText = emptyText;
    }
}
