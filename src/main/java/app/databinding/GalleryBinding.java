/*
 * Holds the views of a drawer screen: a DrawerLayout with six GalleryGroupItem and six
 * GridCardView, plus the NavListBinding of an included layout. It only stores what a subclass
 * passes to the protected constructor, after ViewDataBinding has taken the binding component, root
 * and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.GridCardView;
import de.garbelio.trackmytime.view.items.GalleryGroupItem;

public abstract class GalleryBinding extends ViewDataBinding {
    @NonNull
    public final DrawerLayout drawer;
    @NonNull
    public final GalleryGroupItem firstGroup;
    @NonNull
    public final GalleryGroupItem secondGroup;
    @NonNull
    public final GridCardView firstCard;
    @NonNull
    public final GridCardView secondCard;
    @NonNull
    public final GalleryGroupItem thirdGroup;
    @NonNull
    public final GridCardView thirdCard;
    @NonNull
    public final GalleryGroupItem fourthGroup;
    @NonNull
    public final GridCardView fourthCard;
    @NonNull
    public final GalleryGroupItem fifthGroup;
    @NonNull
    public final GridCardView fifthCard;
    /**
     * navList is a binding object, not a view, and nothing in this class links its rebinds to this
     * binding; its views are reached through its own fields and its root view through getRoot().
     */
    @NonNull
    public final NavListBinding navList;
    @NonNull
    public final GalleryGroupItem sixthGroup;
    @NonNull
    public final GridCardView sixthCard;
    /**
     * The list interleaves groups and cards (firstGroup, secondGroup, firstCard, secondCard,
     * thirdGroup, thirdCard and so on), so a subclass must follow it exactly; swapping two
     * arguments of the same type compiles without error.
     */
    protected GalleryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DrawerLayout drawer
        , GalleryGroupItem firstGroup
        , GalleryGroupItem secondGroup
        , GridCardView firstCard
        , GridCardView secondCard
        , GalleryGroupItem thirdGroup
        , GridCardView thirdCard
        , GalleryGroupItem fourthGroup
        , GridCardView fourthCard
        , GalleryGroupItem fifthGroup
        , GridCardView fifthCard
        , NavListBinding navList
        , GalleryGroupItem sixthGroup
        , GridCardView sixthCard
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawer = drawer;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdGroup = thirdGroup;
        this.thirdCard = thirdCard;
        this.fourthGroup = fourthGroup;
        this.fourthCard = fourthCard;
        this.fifthGroup = fifthGroup;
        this.fifthCard = fifthCard;
        this.navList = navList;
        this.sixthGroup = sixthGroup;
        this.sixthCard = sixthCard;
    }
}
