/*
 * Abstract binding base that keeps typed references to seven views of a layout, one of them the
 * nested NavListBinding, so callers can reach them without findViewById. A concrete subclass maps
 * the layout and passes each view to the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.BitsView;
import de.garbelio.trackmytime.view.ImageViewer;

public abstract class BitsDrawerBinding extends ViewDataBinding {

   public final ImageButton menuButton;
   public final DrawerLayout drawerLayout;
   public final BitsView bitsView;
   public final ImageViewer imageViewer;
   public final FrameLayout contentFrame;
   public final NavListBinding navList;
   public final RelativeLayout bottomBar;

   /**
    * Each argument is stored once in a final field and never reassigned. localFieldCount is only
    * passed up to ViewDataBinding, which sizes its observer tracking from it.
    */
   protected BitsDrawerBinding(Object _bindingComponent, View root, int localFieldCount, ImageButton menuButton, DrawerLayout drawerLayout, BitsView bitsView, ImageViewer imageViewer, FrameLayout contentFrame, NavListBinding navList, RelativeLayout bottomBar) {
      super(_bindingComponent, root, localFieldCount);
      this.menuButton = menuButton;
      this.drawerLayout = drawerLayout;
      this.bitsView = bitsView;
      this.imageViewer = imageViewer;
      this.contentFrame = contentFrame;
      this.navList = navList;
      this.bottomBar = bottomBar;
   }
}
