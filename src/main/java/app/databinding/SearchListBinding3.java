/*
 * Holds final references to a search list: toolbar and content layouts, a search view and search
 * icon, two StyledWhiteImageButtons, a text view and a HeightRestrictedRecyclerView. The
 * constructor forwards the component, root and local field count to ViewDataBinding and stores
 * each view, and the fields are fixed afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.style.StyledSearchView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class SearchListBinding3 extends ViewDataBinding {

    @NonNull
    public final StyledWhiteImageButton closeButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final HeightRestrictedRecyclerView recyclerView;

    @NonNull
    public final StyledSearchView searchView;

    @NonNull
    public final ImageButton searchIcon;

    @NonNull
    public final RelativeLayout toolbarLayout;

    @NonNull
    public final StyledWhiteImageButton clearButton;

    @NonNull
    public final TextView emptyText;

    /**
     * The arguments come in a different order from the fields. closeButton and clearButton share
     * the StyledWhiteImageButton type, so swapping them in a call still compiles.
     */
    protected SearchListBinding3(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull StyledWhiteImageButton closeButton,
        @NonNull ImageButton searchIcon, @NonNull RelativeLayout toolbarLayout,
        @NonNull LinearLayout contentLayout, @NonNull StyledWhiteImageButton clearButton,
        @NonNull TextView emptyText, @NonNull HeightRestrictedRecyclerView recyclerView,
        @NonNull StyledSearchView searchView
        ) {
      super(_bindingComponent, _root, _localFieldCount);
      this.closeButton = closeButton;
      this.contentLayout = contentLayout;
      this.recyclerView = recyclerView;
      this.searchView = searchView;
      this.searchIcon = searchIcon;
      this.toolbarLayout = toolbarLayout;
      this.clearButton = clearButton;
      this.emptyText = emptyText;
    }
  }
