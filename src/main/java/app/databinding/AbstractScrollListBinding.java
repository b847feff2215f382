/*
 * Stores eleven views of a scrolling layout as public final fields: a ScrollView, header, footer
 * and info texts, a RecyclerView item list, four image buttons, an image view and a title text. A
 * concrete subclass passes them to the protected constructor, which hands the binding component,
 * root and local field count to ViewDataBinding before storing each view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public abstract class AbstractScrollListBinding extends ViewDataBinding {

    //region The Views with IDs

    public final ScrollView scrollView;
    public final StyledTextView headerText;
    /**
     * Typed as a plain RecyclerView. This class attaches no adapter or layout manager to it.
     */
    public final RecyclerView itemList;
    public final StyledImageButton firstButton;
    public final StyledImageButton secondButton;

    public final StyledTextView footerText;
    public final StyledImageButton thirdButton;
    public final StyledImageButton fourthButton;
    public final StyledTextView infoText;
    public final ImageView imageView;
    public final StyledTitleTextView emptyTitle;

    //endregion

    protected AbstractScrollListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ScrollView scrollView,
                                        StyledTextView headerText, RecyclerView itemList,
                                        StyledImageButton firstButton, StyledImageButton secondButton,
                                        StyledTextView footerText,
                                        StyledImageButton thirdButton, StyledImageButton fourthButton,
                                        StyledTextView infoText,
                                        ImageView imageView,
                                        StyledTitleTextView emptyTitle) {
        // The four StyledImageButton parameters and the three StyledTextView parameters must
        // arrive in declared order. A swap between arguments of the same type compiles but leaves,
        // for example, thirdButton pointing at the view meant for fourthButton.
        super(_bindingComponent, _root, _localFieldCount);

        this.scrollView = scrollView;
        this.headerText = headerText;
        this.itemList = itemList;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.footerText = footerText;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.infoText = infoText;
        this.imageView = imageView;
        this.emptyTitle = emptyTitle;
    }
}
