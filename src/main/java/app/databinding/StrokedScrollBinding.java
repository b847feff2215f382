/*
 * Exposes non-null references to a scrolling screen's views: eight ImageButton fields, a CardView,
 * an ObservableScrollView, a styled title, two StrokedTextView fields, an ImageView, a TextView,
 * and three RelativeLayout and three LinearLayout containers. The protected constructor takes all
 * twenty-one references in one fixed order and only stores them, so the subclass that builds it
 * decides which view each field points to.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.ObservableScrollView;
import de.garbelio.trackmytime.view.StrokedTextView;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class StrokedScrollBinding extends ViewDataBinding {
    /**
     * The eight ImageButton fields share one type, so only their names tell them apart. A subclass
     * must pass them in parameter order, buttonOne first and buttonEight last, or a name points at
     * the wrong button.
     */
    @NonNull
    public final ImageButton buttonOne;

    @NonNull
    public final ImageButton buttonTwo;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final StyledTextView titleText;

    @NonNull
    public final ImageButton buttonThree;

    @NonNull
    public final ImageButton buttonFour;

    @NonNull
    public final RelativeLayout layoutTwo;

    @NonNull
    public final ImageButton buttonFive;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ImageButton buttonSix;

    @NonNull
    public final ImageButton buttonSeven;

    @NonNull
    public final ImageButton buttonEight;

    @NonNull
    public final RelativeLayout layoutThree;

    @NonNull
    public final LinearLayout linearLayoutTwo;

    @NonNull
    public final ObservableScrollView scrollView;

    @NonNull
    public final StrokedTextView strokedTextOne;

    @NonNull
    public final LinearLayout linearLayoutThree;

    @NonNull
    public final StrokedTextView strokedTextTwo;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    /**
     * The parameters interleave types. Three RelativeLayout, three LinearLayout and two
     * StrokedTextView parameters share types besides the buttons, so a misordered argument
     * compiles without complaint.
     */
    protected StrokedScrollBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton buttonOne, ImageButton buttonTwo, RelativeLayout headerLayout,
        CardView cardView, StyledTextView titleText, ImageButton buttonThree, ImageButton buttonFour,
        RelativeLayout layoutTwo, ImageButton buttonFive, LinearLayout linearLayout,
        ImageButton buttonSix, ImageButton buttonSeven, ImageButton buttonEight,
        RelativeLayout layoutThree, LinearLayout linearLayoutTwo, ObservableScrollView scrollView,
        StrokedTextView strokedTextOne, LinearLayout linearLayoutThree,
        StrokedTextView strokedTextTwo, ImageView imageView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        // A null argument is stored as is, because the NonNull annotations are not checked at run
        // time.
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.headerLayout = headerLayout;
        this.cardView = cardView;
        this.titleText = titleText;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.layoutTwo = layoutTwo;
        this.buttonFive = buttonFive;
        this.linearLayout = linearLayout;
        this.buttonSix = buttonSix;
        this.buttonSeven = buttonSeven;
        this.buttonEight = buttonEight;
        this.layoutThree = layoutThree;
        this.linearLayoutTwo = linearLayoutTwo;
        this.scrollView = scrollView;
        this.strokedTextOne = strokedTextOne;
        this.linearLayoutThree = linearLayoutThree;
        this.strokedTextTwo = strokedTextTwo;
        this.imageView = imageView;
        this.textView = textView;
    }

}
