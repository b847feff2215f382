/*
 * Holds final references to the views of an image viewing screen inside a drawer layout. These
 * include a title bar with menu, close, share and delete buttons, and an expanded image view with
 * rotate, flip, zoom and save controls. There are also several height-limited grids for images and
 * groups with their expand and collapse buttons, plus an included navigation list binding. The
 * constructor stores each argument in the field of the same name and does no other work. navList
 * is a binding object rather than a view, so the views of the included layout are reached through
 * it.
 */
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

public abstract class ImageViewerBinding extends ViewDataBinding {
    public final LinearLayout controlsLayout;
    public final StyledImageButton deleteButton;
    public final StyledImageButton flipButton;
    public final StyledImageButton closeButton;
    public final RelativeLayout bottomBar;
    public final RelativeLayout footerLayout;
    public final HeightRestrictedGridView slowAnimationGrid;
    public final FrameLayout gridContainer;
    public final HeightRestrictedGridView animationGrid;
    public final RelativeLayout imageContainer;
    public final ImageViewer expandedImageView;
    public final StyledImageButton rotateButton;
    public final StyledTitleTextView titleText;
    public final DrawerLayout appDrawerLayout;
    public final StyledImageButton shareButton;
    /**
     * A nested binding for an included layout. This class only keeps the reference; it does not
     * register it as a contained binding or forward invalidation to it.
     */
    public final NavListBinding navList;
    public final StyledTitleTextView subtitleText;
    public final StyledImageButton saveButton;
    public final ImageButton menuButton;
    public final StyledImageButton zoomInButton;
    public final StyledImageButton zoomOutButton;
    public final StyledImageButton addImageButton;
    public final RelativeLayout expandCollectionsArea;
    public final RelativeLayout expandAllWrapper;
    public final HeightRestrictedGridView groupsList;
    public final HeightRestrictedGridView imageGrid;
    public final HeightRestrictedGridView secondaryGrid;
    public final LinearLayout mainView;
    /**
     * Expand and collapse buttons come in pairs for images and groups, and collectionsOffButton
     * and collectionsOnButton form a similar pair. This class sets no visibility between the
     * members of a pair.
     */
    public final StyledImageButton expandImagesButton;
    public final StyledImageButton collapseImagesButton;
    public final StyledImageButton expandGroupsButton;
    public final StyledImageButton collapseGroupsButton;
    public final StyledImageButton collectionsOffButton;
    public final StyledImageButton collectionsOnButton;
    public final StyledTitleTextView groupsTitle;
    public final StyledTitleTextView imagesTitle;
    public final StyledImageButton addGroupButton;
    public final StyledImageButton helpButton;

    /**
     * The argument order is fixed and differs from the field order. There are many
     * StyledImageButton, StyledTitleTextView and HeightRestrictedGridView parameters of the same
     * type, so a misordered call still compiles but binds the wrong view to a field.
     */
    protected ImageViewerBinding(Object bindingComponent, View root, int localFieldCount, ImageButton menuButton, StyledImageButton deleteButton, StyledTitleTextView titleText, DrawerLayout appDrawerLayout, StyledTitleTextView subtitleText, StyledImageButton flipButton, StyledImageButton closeButton, StyledImageButton rotateButton, StyledImageButton shareButton, StyledImageButton saveButton, LinearLayout controlsLayout, StyledImageButton zoomInButton, RelativeLayout bottomBar, ImageViewer expandedImageView, StyledImageButton zoomOutButton, RelativeLayout footerLayout, HeightRestrictedGridView slowAnimationGrid, FrameLayout gridContainer, HeightRestrictedGridView animationGrid, RelativeLayout imageContainer, NavListBinding navList, StyledImageButton addImageButton, RelativeLayout expandCollectionsArea, RelativeLayout expandAllWrapper, HeightRestrictedGridView groupsList, HeightRestrictedGridView imageGrid, HeightRestrictedGridView secondaryGrid, LinearLayout mainView, StyledImageButton expandImagesButton, StyledImageButton collapseImagesButton, StyledImageButton expandGroupsButton, StyledImageButton collapseGroupsButton, StyledImageButton collectionsOffButton, StyledImageButton collectionsOnButton, StyledTitleTextView groupsTitle, StyledTitleTextView imagesTitle, StyledImageButton addGroupButton, StyledImageButton helpButton) {
        // localFieldCount sizes ViewDataBinding's tracking of observable local fields.
        super(bindingComponent, root, localFieldCount);
        this.menuButton = menuButton;
        this.deleteButton = deleteButton;
        this.titleText = titleText;
        this.appDrawerLayout = appDrawerLayout;
        this.subtitleText = subtitleText;
        this.flipButton = flipButton;
        this.closeButton = closeButton;
        this.rotateButton = rotateButton;
        this.shareButton = shareButton;
        this.saveButton = saveButton;
        this.controlsLayout = controlsLayout;
        this.zoomInButton = zoomInButton;
        this.bottomBar = bottomBar;
        this.expandedImageView = expandedImageView;
        this.zoomOutButton = zoomOutButton;
        this.footerLayout = footerLayout;
        // The five HeightRestrictedGridView arguments, slowAnimationGrid, animationGrid,
        // groupsList, imageGrid and secondaryGrid, are told apart only by their position.
        this.slowAnimationGrid = slowAnimationGrid;
        this.gridContainer = gridContainer;
        this.animationGrid = animationGrid;
        this.imageContainer = imageContainer;
        this.navList = navList;
        this.addImageButton = addImageButton;
        this.expandCollectionsArea = expandCollectionsArea;
        this.expandAllWrapper = expandAllWrapper;
        this.groupsList = groupsList;
        this.imageGrid = imageGrid;
        this.secondaryGrid = secondaryGrid;
        this.mainView = mainView;
        this.expandImagesButton = expandImagesButton;
        this.collapseImagesButton = collapseImagesButton;
        this.expandGroupsButton = expandGroupsButton;
        this.collapseGroupsButton = collapseGroupsButton;
        this.collectionsOffButton = collectionsOffButton;
        this.collectionsOnButton = collectionsOnButton;
        this.groupsTitle = groupsTitle;
        this.imagesTitle = imagesTitle;
        this.addGroupButton = addGroupButton;
        this.helpButton = helpButton;
    }
}
