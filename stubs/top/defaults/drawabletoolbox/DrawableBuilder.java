// Stand-in for DrawableToolbox's DrawableBuilder (com.github.duanhong169:drawabletoolbox, not on
// Maven Central), which the code called as b9.c_2: a shape of one solid colour as a GradientDrawable.
package top.defaults.drawabletoolbox;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private int solidColor;

    public DrawableBuilder rectangle() {
        shape = GradientDrawable.RECTANGLE;
        return this;
    }

    public DrawableBuilder oval() {
        shape = GradientDrawable.OVAL;
        return this;
    }

    public DrawableBuilder solidColor(int color) {
        solidColor = color;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(solidColor);
        return drawable;
    }
}
