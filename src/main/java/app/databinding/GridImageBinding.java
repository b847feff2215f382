/*
 * Abstract holder for an image grid screen with header, content and footer areas. Eighteen views,
 * among them seven StyledWhiteImageButtons, an ImageViewer, a HeightRestrictedGridView and two
 * TextViews, arrive already cast through the constructor and are stored as public final fields for
 * direct access. It carries no dirty flags or rebind logic; GridImageImplBinding supplies those
 * and decides which mapped slot feeds each parameter.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedGridView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class GridImageBinding extends ViewDataBinding {
    // holder fields
	public final StyledWhiteImageButton addButton;
	public final StyledWhiteImageButton removeButton;
	public final LinearLayout topLayout;
	public final ImageButton closeButton;
	public final StyledWhiteImageButton editButton;
	public final LinearLayout bottomLayout;
	public final RelativeLayout headerLayout;
	public final RelativeLayout contentLayout;
	public final RelativeLayout footerLayout;
	public final StyledWhiteImageButton shareButton;
	public final ImageViewer imageViewer;
	public final StyledWhiteImageButton saveButton;
	public final StyledWhiteImageButton deleteButton;
	public final HeightRestrictedGridView gridView;
	public final TextView emptyText;
	public final FrameLayout overlayLayout;
	public final TextView countText;
	public final StyledWhiteImageButton backButton;

	/**
	 * Many parameters share a type, so arguments swapped in a subclass compile silently and
	 * mislabel fields; the order listed here is the contract callers must follow.
	 */
	protected GridImageBinding(Object component, View view, int layoutID
		, StyledWhiteImageButton addButton
		, StyledWhiteImageButton removeButton
		, LinearLayout topLayout
		, ImageButton closeButton
		, StyledWhiteImageButton editButton
		, LinearLayout bottomLayout
		, RelativeLayout headerLayout
		, RelativeLayout contentLayout
		, RelativeLayout footerLayout
		, StyledWhiteImageButton shareButton
		, ImageViewer imageViewer
		, StyledWhiteImageButton saveButton
		, StyledWhiteImageButton deleteButton
		, HeightRestrictedGridView gridView
		, TextView emptyText
		, FrameLayout overlayLayout
		, TextView countText
		, StyledWhiteImageButton backButton
		) {
		// Component, root and local field count go straight to ViewDataBinding before any field is
		// assigned.
		super(component, view, layoutID);
	
		this.addButton = addButton;
		this.removeButton = removeButton;
		this.topLayout = topLayout;
		this.closeButton = closeButton;
		this.editButton = editButton;
		this.bottomLayout = bottomLayout;
		this.headerLayout = headerLayout;
		this.contentLayout = contentLayout;
		this.footerLayout = footerLayout;
		this.shareButton = shareButton;
		this.imageViewer = imageViewer;
		this.saveButton = saveButton;
		this.deleteButton = deleteButton;
		this.gridView = gridView;
		this.emptyText = emptyText;
		this.overlayLayout = overlayLayout;
		this.countText = countText;
		this.backButton = backButton;
	}
}
