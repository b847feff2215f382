package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.charts.ChartView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

/**
 * Base binding for the chart drawer layout; the generated Impl subclass resolves every view once
 * and hands them to the constructor, so fields are final and never reassigned.
 */
public abstract class DrawerChartBinding extends ViewDataBinding {
    @NonNull
    public final StyledTitleTextView titleFirst;

    @NonNull
    public final StyledTitleTextView titleSecond;

    /**
     * The drawer layout is the root view of this layout (bindings index 0 in the Impl).
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final StyledTitleTextView titleThird;

    @NonNull
    public final StyledTextView textFirst;

    @NonNull
    public final StyledTitleTextView titleFourth;

    @NonNull
    public final StyledTextView textSecond;

    @NonNull
    public final StyledTitleTextView titleFifth;

    @NonNull
    public final StyledTextView textThird;

    @NonNull
    public final StyledTitleTextView titleSixth;

    @NonNull
    public final StyledTextView textFourth;

    @NonNull
    public final StyledTitleTextView titleSeventh;

    @NonNull
    public final StyledTextView textFifth;

    @NonNull
    public final StyledTitleTextView titleEighth;

    @NonNull
    public final StyledTextView textSixth;

    @NonNull
    public final ChartView chartView;

    @NonNull
    public final StyledImageButton imageButton;

    @NonNull
    public final StyledTextView textSeventh;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Binding of the included nav_list layout, not a plain view; it is rebound along with this
     * binding by the Impl subclass.
     */
    @NonNull
    public final NavListBinding navList;

    @NonNull
    public final StyledTitleTextView titleNinth;

    @NonNull
    public final StyledTitleTextView titleTenth;

    @NonNull
    public final StyledTitleTextView titleEleventh;

    @NonNull
    public final StyledTitleTextView titleTwelfth;

    @NonNull
    public final StyledTitleTextView titleThirteenth;

    @NonNull
    public final StyledTitleTextView titleFourteenth;

    @NonNull
    public final LinearLayout linearLayoutTwo;

    @NonNull
    public final StyledTitleTextView titleFifteenth;

    @NonNull
    public final LinearLayout linearLayoutThree;

    @NonNull
    public final RelativeLayout relativeLayoutTwo;

    @NonNull
    public final StyledTextView textEighth;

    @NonNull
    public final StyledImageButton imageButtonTwo;

    @NonNull
    public final StyledImageButton imageButtonThree;

    @NonNull
    public final StyledTitleTextView titleSixteenth;

    @NonNull
    public final StyledTextView textNinth;

    @NonNull
    public final StyledTitleTextView titleSeventeenth;

    @NonNull
    public final StyledTextView textTenth;

    @NonNull
    public final StyledTitleTextView titleEighteenth;

    @NonNull
    public final StyledTextView textEleventh;

    @NonNull
    public final StyledTitleTextView titleNineteenth;

    @NonNull
    public final StyledTextView textTwelfth;

    @NonNull
    public final StyledTitleTextView titleTwentieth;

    @NonNull
    public final StyledTextView textThirteenth;

    @NonNull
    public final LinearLayout linearLayoutFour;

    /**
     * Parameter order is fixed and must match the positional argument list in
     * DrawerChartBindingImpl; reordering fields here without updating the casts there would
     * compile but bind the wrong views.
     */
    protected DrawerChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
        StyledTitleTextView titleFirst, StyledTitleTextView titleSecond, DrawerLayout drawerLayout,
        StyledTitleTextView titleThird, StyledTextView textFirst, StyledTitleTextView titleFourth,
        StyledTextView textSecond, StyledTitleTextView titleFifth, StyledTextView textThird,
        StyledTitleTextView titleSixth, StyledTextView textFourth, StyledTitleTextView titleSeventh,
        StyledTextView textFifth, StyledTitleTextView titleEighth, StyledTextView textSixth,
        ChartView chartView, StyledImageButton imageButton, StyledTextView textSeventh,
        RelativeLayout relativeLayout, LinearLayout linearLayout, NavListBinding navList,
        StyledTitleTextView titleNinth, StyledTitleTextView titleTenth,
        StyledTitleTextView titleEleventh, StyledTitleTextView titleTwelfth,
        StyledTitleTextView titleThirteenth, StyledTitleTextView titleFourteenth,
        LinearLayout linearLayoutTwo, StyledTitleTextView titleFifteenth,
        LinearLayout linearLayoutThree, RelativeLayout relativeLayoutTwo, StyledTextView textEighth,
        StyledImageButton imageButtonTwo, StyledImageButton imageButtonThree,
        StyledTitleTextView titleSixteenth, StyledTextView textNinth,
        StyledTitleTextView titleSeventeenth, StyledTextView textTenth,
        StyledTitleTextView titleEighteenth, StyledTextView textEleventh,
        StyledTitleTextView titleNineteenth, StyledTextView textTwelfth,
        StyledTitleTextView titleTwentieth, StyledTextView textThirteenth,
        LinearLayout linearLayoutFour) {
        // The base class must be initialised with the root and local field count before the view
        // fields are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleFirst = titleFirst;
        this.titleSecond = titleSecond;
        this.drawerLayout = drawerLayout;
        this.titleThird = titleThird;
        this.textFirst = textFirst;
        this.titleFourth = titleFourth;
        this.textSecond = textSecond;
        this.titleFifth = titleFifth;
        this.textThird = textThird;
        this.titleSixth = titleSixth;
        this.textFourth = textFourth;
        this.titleSeventh = titleSeventh;
        this.textFifth = textFifth;
        this.titleEighth = titleEighth;
        this.textSixth = textSixth;
        this.chartView = chartView;
        this.imageButton = imageButton;
        this.textSeventh = textSeventh;
        this.relativeLayout = relativeLayout;
        this.linearLayout = linearLayout;
        this.navList = navList;
        this.titleNinth = titleNinth;
        this.titleTenth = titleTenth;
        this.titleEleventh = titleEleventh;
        this.titleTwelfth = titleTwelfth;
        this.titleThirteenth = titleThirteenth;
        this.titleFourteenth = titleFourteenth;
        this.linearLayoutTwo = linearLayoutTwo;
        this.titleFifteenth = titleFifteenth;
        this.linearLayoutThree = linearLayoutThree;
        this.relativeLayoutTwo = relativeLayoutTwo;
        this.textEighth = textEighth;
        this.imageButtonTwo = imageButtonTwo;
        this.imageButtonThree = imageButtonThree;
        this.titleSixteenth = titleSixteenth;
        this.textNinth = textNinth;
        this.titleSeventeenth = titleSeventeenth;
        this.textTenth = textTenth;
        this.titleEighteenth = titleEighteenth;
        this.textEleventh = textEleventh;
        this.titleNineteenth = titleNineteenth;
        this.textTwelfth = textTwelfth;
        this.titleTwentieth = titleTwentieth;
        this.textThirteenth = textThirteenth;
        this.linearLayoutFour = linearLayoutFour;
    }

}
