/*
 * Abstract holder for a paging screen inside a DrawerLayout. It stores seventeen parts as public
 * final fields, among them a DiscreteScrollView pager, a SimplePagerIndicator, an ImageViewer,
 * five ImageButtons and the binding of an included nav list. The constructor only forwards
 * component, root and field count to ViewDataBinding and assigns the fields; dirty tracking,
 * rebinding and forwarding to the nav list are left to subclasses such as PagerWithNavBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.SimplePagerIndicator;
import de.garbelio.trackmytime.view.StrokedTextView;
import de.garbelio.trackmytime.view.style.AccentView;

public abstract class PagerBinding extends ViewDataBinding {
    // holder fields
	public final DrawerLayout drawerLayout;
	public final ImageButton leftButton;
	public final ImageButton rightButton;
	public final ImageViewer imageViewer;
	public final FrameLayout frameLayout;
	public final DiscreteScrollView pagerView;
	public final StrokedTextView strokedText;
    /**
     * A nested binding rather than a view, so refreshing this screen must also reach it;
     * PagerWithNavBinding does that in invalidateAll, executeBindings and hasPendingBindings.
     */
    public final NavListBinding navList;
	public final SimplePagerIndicator pagerIndicator;
	public final AccentView accentView;
	public final ImageButton thirdButton;
	public final ImageView imageView;
	public final ImageButton fourthButton;
	public final LinearLayout listLayout;
	public final RelativeLayout relativeLayout;
	public final ImageButton fifthButton;
	public final TextView titleText;

	/**
	 * The five ImageButton parameters share a type, so the subclass's argument order alone decides
	 * which button lands in which field.
	 */
	protected PagerBinding(Object component, View view, int layoutID
		, DrawerLayout drawerLayout
		, ImageButton leftButton
		, ImageButton rightButton
		, ImageViewer imageViewer
		, FrameLayout frameLayout
		, DiscreteScrollView pagerView
		, StrokedTextView strokedText
		, NavListBinding navList
		, SimplePagerIndicator pagerIndicator
		, AccentView accentView
		, ImageButton thirdButton
		, ImageView imageView
		, ImageButton fourthButton
		, LinearLayout listLayout
		, RelativeLayout relativeLayout
		, ImageButton fifthButton
		, TextView titleText
		) {
		super(component, view, layoutID);
	
		this.drawerLayout = drawerLayout;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.imageViewer = imageViewer;
		this.frameLayout = frameLayout;
		this.pagerView = pagerView;
		this.strokedText = strokedText;
		this.navList = navList;
		this.pagerIndicator = pagerIndicator;
		this.accentView = accentView;
		this.thirdButton = thirdButton;
		this.imageView = imageView;
		this.fourthButton = fourthButton;
		this.listLayout = listLayout;
		this.relativeLayout = relativeLayout;
		this.fifthButton = fifthButton;
		this.titleText = titleText;
	}
}
