package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.HeightRestrictedGridView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

/**
 * Base for the image viewer layout: a drawer with the viewer, zoom, rotate, flip, share and save
 * controls, a grid footer and an included nav list.
 */
public abstract class ImageViewerBinding extends ViewDataBinding {
    public final LinearLayout controlsLayout;
    public final StyledImageButton deleteButton;
    public final StyledImageButton flipButton;
    public final StyledImageButton closeButton;
    public final RelativeLayout bottomBar;
    public final RelativeLayout footerLayout;
    /**
     * Both grids share a type, so swapping the slowAnimationGrid and animationGrid arguments still
     * compiles.
     */
    public final HeightRestrictedGridView slowAnimationGrid;
    public final FrameLayout gridContainer;
    public final HeightRestrictedGridView animationGrid;
    public final RelativeLayout imageContainer;
    public final ImageViewer imageViewer;
    public final StyledImageButton rotateButton;
    public final StyledTitleTextView titleText;
    public final DrawerLayout drawerLayout;
    public final StyledImageButton shareButton;
    /**
     * This is an included layout binding, not a view, so subclasses must register it with
     * setContainedBinding.
     */
    public final NavListBinding navList;
    public final StyledTitleTextView subtitleText;
    public final StyledImageButton saveButton;
    public final ImageButton menuButton;
    public final StyledImageButton zoomInButton;
    public final StyledImageButton zoomOutButton;

    /**
     * The parameter order differs from the field order. Subclasses must pass arguments by position
     * exactly as declared here, or views land in the wrong fields without any compile error when
     * the types match.
     */
    protected ImageViewerBinding(Object bindingComponent, View root, int localFieldCount, ImageButton menuButton, StyledImageButton deleteButton, StyledTitleTextView titleText, DrawerLayout drawerLayout, StyledTitleTextView subtitleText, StyledImageButton flipButton, StyledImageButton closeButton, StyledImageButton rotateButton, StyledImageButton shareButton, StyledImageButton saveButton, LinearLayout controlsLayout, StyledImageButton zoomInButton, RelativeLayout bottomBar, ImageViewer imageViewer, StyledImageButton zoomOutButton, RelativeLayout footerLayout, HeightRestrictedGridView slowAnimationGrid, FrameLayout gridContainer, HeightRestrictedGridView animationGrid, RelativeLayout imageContainer, NavListBinding navList) {
        // localFieldCount gives the number of observable fields the subclass tracks and must match
        // what the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.menuButton = menuButton;
        this.deleteButton = deleteButton;
        this.titleText = titleText;
        this.drawerLayout = drawerLayout;
        this.subtitleText = subtitleText;
        this.flipButton = flipButton;
        this.closeButton = closeButton;
        this.rotateButton = rotateButton;
        this.shareButton = shareButton;
        this.saveButton = saveButton;
        this.controlsLayout = controlsLayout;
        this.zoomInButton = zoomInButton;
        this.bottomBar = bottomBar;
        this.imageViewer = imageViewer;
        this.zoomOutButton = zoomOutButton;
        this.footerLayout = footerLayout;
        this.slowAnimationGrid = slowAnimationGrid;
        this.gridContainer = gridContainer;
        this.animationGrid = animationGrid;
        this.imageContainer = imageContainer;
        this.navList = navList;
    }
}
