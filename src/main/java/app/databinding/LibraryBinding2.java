/*
 * Holds typed references to the eight views of a screen with a header, a list container, a
 * LibraryView and four buttons, and adds no binding logic. A subclass passes the views to the
 * protected constructor, which stores them after ViewDataBinding takes the binding component, root
 * and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.LibraryView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class LibraryBinding2 extends ViewDataBinding {
    @NonNull
    public final StyledWhiteImageButton backButton;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final StyledWhiteImageButton closeButton;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final StyledWhiteImageButton addButton;
    @NonNull
    public final LibraryView libraryList;
    @NonNull
    public final TextView titleText;
    /**
     * backButton, closeButton and addButton share StyledWhiteImageButton while menuButton is a
     * plain ImageButton; since matching is by position, exchanging two of the white buttons in a
     * subclass call compiles but mislabels them.
     */
    protected LibraryBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , StyledWhiteImageButton backButton
        , ImageButton menuButton
        , StyledWhiteImageButton closeButton
        , RelativeLayout headerLayout
        , LinearLayout listContainer
        , StyledWhiteImageButton addButton
        , LibraryView libraryList
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.closeButton = closeButton;
        this.headerLayout = headerLayout;
        this.listContainer = listContainer;
        this.addButton = addButton;
        this.libraryList = libraryList;
        this.titleText = titleText;
    }
}
