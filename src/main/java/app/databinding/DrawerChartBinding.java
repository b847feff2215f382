/*
 * Holds non-null references to the views of a drawer screen: the root DrawerLayout, a ChartView,
 * twenty StyledTitleTextView and twenty-two StyledTextView fields, three StyledImageButton fields,
 * two RelativeLayout and four LinearLayout containers, and the included nav list binding exposed
 * as navContent. The protected constructor takes all 54 references in one fixed order and only
 * stores them. DrawerChartBindingImpl resolves each one from its own slot of a mapped view array,
 * so that class and this parameter list must change together.
 */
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

public abstract class DrawerChartBinding extends ViewDataBinding {
    /**
     * Comes from slot 30 in DrawerChartBindingImpl. The ordinals in the title names do not follow
     * slot order: titleSixteenth comes from slot 7 and titleTwentieth from slot 8.
     */
    @NonNull
    public final StyledTitleTextView titleFirst;

    @NonNull
    public final StyledTitleTextView titleSecond;

    /**
     * Slot 0 of the mapped array, so this is the root view itself. DrawerChartBindingImpl clears
     * its tag before tagging the root with the binding.
     */
    @NonNull
    public final DrawerLayout appDrawerLayout;

    @NonNull
    public final StyledTitleTextView titleThird;

    /**
     * Slot 16. The value texts are spread over the array as well, with monthTimeText at 15 and
     * weekTimeText at 12.
     */
    @NonNull
    public final StyledTextView totalTimeText;

    @NonNull
    public final StyledTitleTextView titleFourth;

    @NonNull
    public final StyledTextView monthTimeText;

    @NonNull
    public final StyledTitleTextView titleFifth;

    @NonNull
    public final StyledTextView weekTimeText;

    @NonNull
    public final StyledTitleTextView titleSixth;

    @NonNull
    public final StyledTextView monthAverageText;

    @NonNull
    public final StyledTitleTextView titleSeventh;

    @NonNull
    public final StyledTextView weekAverageText;

    @NonNull
    public final StyledTitleTextView titleEighth;

    @NonNull
    public final StyledTextView averagePerWorkDayText;

    /**
     * Slot 2, the first slot after the root and the included list, filled from the first view id
     * entered in VIEW_IDS.
     */
    @NonNull
    public final ChartView chartView;

    /**
     * Slots 34, 18 and 20 feed imagesButton, paletteButton and estimationModeButton, the three
     * image buttons.
     */
    @NonNull
    public final StyledImageButton imagesButton;

    @NonNull
    public final StyledTextView averagePerDayText;

    /**
     * Slot 32. selectionWrapper, the other RelativeLayout field, comes from slot 35.
     */
    @NonNull
    public final RelativeLayout estimationWrapper;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * A binding object, not a view. Slot 1 holds the binding of the included nav_list layout,
     * which DrawerChartBindingImpl registers as a child and then invalidates, checks and executes
     * together with this one.
     */
    @NonNull
    public final NavListBinding navContent;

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
    public final RelativeLayout selectionWrapper;

    @NonNull
    public final StyledTextView workDayCountText;

    @NonNull
    public final StyledImageButton paletteButton;

    @NonNull
    public final StyledImageButton estimationModeButton;

    @NonNull
    public final StyledTitleTextView titleSixteenth;

    @NonNull
    public final StyledTextView dayCountText;

    @NonNull
    public final StyledTitleTextView titleSeventeenth;

    @NonNull
    public final StyledTextView sessionCountText;

    @NonNull
    public final StyledTitleTextView titleEighteenth;

    @NonNull
    public final StyledTextView imageCountText;

    @NonNull
    public final StyledTitleTextView titleNineteenth;

    @NonNull
    public final StyledTextView imageSizeText;

    @NonNull
    public final StyledTitleTextView titleTwentieth;

    @NonNull
    public final StyledTextView itemCountText;

    /**
     * Slot 3. The other LinearLayout fields linearLayout, linearLayoutTwo and linearLayoutThree
     * come from slots 10, 19 and 17.
     */
    @NonNull
    public final LinearLayout linearLayoutFour;

  /**
   * This field and the eight after it fill slots 45 to 53 in declaration order, unlike the fields
   * above. They are the only ones resolved through named resource ids in DrawerChartBindingImpl.
   */
  @NonNull
  public final de.garbelio.trackmytime.view.style.StyledTextView allImageCountText;

  @NonNull
  public final de.garbelio.trackmytime.view.style.StyledTextView allImageSizeText;

  @NonNull
  public final de.garbelio.trackmytime.view.style.StyledTextView paletteCountText;

  @NonNull
  public final de.garbelio.trackmytime.view.style.StyledTextView selectedDateText;

  @NonNull
  public final de.garbelio.trackmytime.view.style.StyledTextView selectedMonthTimeText;

  @NonNull
  public final de.garbelio.trackmytime.view.style.StyledTextView selectedWeekTimeText;

  @NonNull
  public final de.garbelio.trackmytime.view.style.StyledTextView selectedMonthAverageText;

  @NonNull
  public final de.garbelio.trackmytime.view.style.StyledTextView selectedWeekAverageText;

  @NonNull
  public final de.garbelio.trackmytime.view.style.StyledTextView estimationText;

    /**
     * The order of these parameters is the contract: DrawerChartBindingImpl passes one cast slot
     * per parameter in exactly this sequence. Since most parameters share StyledTitleTextView or
     * StyledTextView, swapping two of them still compiles and silently binds the wrong view to a
     * field.
     */
    protected DrawerChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
        StyledTitleTextView titleFirst, StyledTitleTextView titleSecond, DrawerLayout appDrawerLayout,
        StyledTitleTextView titleThird, StyledTextView totalTimeText, StyledTitleTextView titleFourth,
        StyledTextView monthTimeText, StyledTitleTextView titleFifth, StyledTextView weekTimeText,
        StyledTitleTextView titleSixth, StyledTextView monthAverageText, StyledTitleTextView titleSeventh,
        StyledTextView weekAverageText, StyledTitleTextView titleEighth, StyledTextView averagePerWorkDayText,
        ChartView chartView, StyledImageButton imagesButton, StyledTextView averagePerDayText,
        RelativeLayout estimationWrapper, LinearLayout linearLayout, NavListBinding navContent,
        StyledTitleTextView titleNinth, StyledTitleTextView titleTenth,
        StyledTitleTextView titleEleventh, StyledTitleTextView titleTwelfth,
        StyledTitleTextView titleThirteenth, StyledTitleTextView titleFourteenth,
        LinearLayout linearLayoutTwo, StyledTitleTextView titleFifteenth,
        LinearLayout linearLayoutThree, RelativeLayout selectionWrapper, StyledTextView workDayCountText,
        StyledImageButton paletteButton, StyledImageButton estimationModeButton,
        StyledTitleTextView titleSixteenth, StyledTextView dayCountText,
        StyledTitleTextView titleSeventeenth, StyledTextView sessionCountText,
        StyledTitleTextView titleEighteenth, StyledTextView imageCountText,
        StyledTitleTextView titleNineteenth, StyledTextView imageSizeText,
        StyledTitleTextView titleTwentieth, StyledTextView itemCountText,
        LinearLayout linearLayoutFour, de.garbelio.trackmytime.view.style.StyledTextView allImageCountText, de.garbelio.trackmytime.view.style.StyledTextView allImageSizeText, de.garbelio.trackmytime.view.style.StyledTextView paletteCountText, de.garbelio.trackmytime.view.style.StyledTextView selectedDateText, de.garbelio.trackmytime.view.style.StyledTextView selectedMonthTimeText, de.garbelio.trackmytime.view.style.StyledTextView selectedWeekTimeText, de.garbelio.trackmytime.view.style.StyledTextView selectedMonthAverageText, de.garbelio.trackmytime.view.style.StyledTextView selectedWeekAverageText, de.garbelio.trackmytime.view.style.StyledTextView estimationText) {
        // Receives the binding component, the root and the local field count, which
        // DrawerChartBindingImpl passes as 1.
        super(_bindingComponent, _root, _localFieldCount);
    // The last nine parameters are stored before the rest. The order of these assignments has no
    // effect, because the constructor reads none of the fields and each final field is assigned
    // exactly once.
    this.allImageCountText = allImageCountText;
    this.allImageSizeText = allImageSizeText;
    this.paletteCountText = paletteCountText;
    this.selectedDateText = selectedDateText;
    this.selectedMonthTimeText = selectedMonthTimeText;
    this.selectedWeekTimeText = selectedWeekTimeText;
    this.selectedMonthAverageText = selectedMonthAverageText;
    this.selectedWeekAverageText = selectedWeekAverageText;
    this.estimationText = estimationText;
        this.titleFirst = titleFirst;
        this.titleSecond = titleSecond;
        this.appDrawerLayout = appDrawerLayout;
        this.titleThird = titleThird;
        this.totalTimeText = totalTimeText;
        this.titleFourth = titleFourth;
        this.monthTimeText = monthTimeText;
        this.titleFifth = titleFifth;
        this.weekTimeText = weekTimeText;
        this.titleSixth = titleSixth;
        this.monthAverageText = monthAverageText;
        this.titleSeventh = titleSeventh;
        this.weekAverageText = weekAverageText;
        this.titleEighth = titleEighth;
        this.averagePerWorkDayText = averagePerWorkDayText;
        this.chartView = chartView;
        this.imagesButton = imagesButton;
        this.averagePerDayText = averagePerDayText;
        this.estimationWrapper = estimationWrapper;
        this.linearLayout = linearLayout;
        this.navContent = navContent;
        this.titleNinth = titleNinth;
        this.titleTenth = titleTenth;
        this.titleEleventh = titleEleventh;
        this.titleTwelfth = titleTwelfth;
        this.titleThirteenth = titleThirteenth;
        this.titleFourteenth = titleFourteenth;
        this.linearLayoutTwo = linearLayoutTwo;
        this.titleFifteenth = titleFifteenth;
        this.linearLayoutThree = linearLayoutThree;
        this.selectionWrapper = selectionWrapper;
        this.workDayCountText = workDayCountText;
        this.paletteButton = paletteButton;
        this.estimationModeButton = estimationModeButton;
        this.titleSixteenth = titleSixteenth;
        this.dayCountText = dayCountText;
        this.titleSeventeenth = titleSeventeenth;
        this.sessionCountText = sessionCountText;
        this.titleEighteenth = titleEighteenth;
        this.imageCountText = imageCountText;
        this.titleNineteenth = titleNineteenth;
        this.imageSizeText = imageSizeText;
        this.titleTwentieth = titleTwentieth;
        this.itemCountText = itemCountText;
        this.linearLayoutFour = linearLayoutFour;
    }

}
