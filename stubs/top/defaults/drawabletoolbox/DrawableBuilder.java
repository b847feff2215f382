// Stand-in for DrawableToolbox's DrawableBuilder (com.github.duanhong169:drawabletoolbox, not on
// Maven Central), which the code called as b9.c_2: a shape of one solid colour as a GradientDrawable,
// with the corner radii, stroke, linear gradient and ripple the callers set.
package top.defaults.drawabletoolbox;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

public class DrawableBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private int solidColor;
    private float[] radii;
    private int strokeWidth;
    private int strokeColor;
    private boolean gradient;
    private int angle;
    private int[] colors;
    private boolean ripple;
    private int rippleColor = 0x20000000;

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

    public DrawableBuilder cornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        radii = new float[] {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        return this;
    }

    public DrawableBuilder strokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public DrawableBuilder strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public DrawableBuilder gradient() {
        gradient = true;
        return this;
    }

    public DrawableBuilder linearGradient() {
        gradient = true;
        return this;
    }

    public DrawableBuilder angle(int degrees) {
        angle = degrees;
        return this;
    }

    public DrawableBuilder gradientColors(int startColor, int endColor, Integer centerColor) {
        colors = centerColor == null ? new int[] {startColor, endColor} : new int[] {startColor, centerColor, endColor};
        return this;
    }

    public DrawableBuilder ripple(boolean enabled) {
        ripple = enabled;
        return this;
    }

    public DrawableBuilder rippleColor(int color) {
        rippleColor = color;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (gradient && colors != null) {
            // Only linear gradients exist in this stub, whereas the library also builds radial and
            // sweep ones.
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setOrientation(orientation(angle));
            drawable.setColors(colors);
        } else {
            drawable.setColor(solidColor);
        }
        if (radii != null) drawable.setCornerRadii(radii);
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
        if (!ripple) return drawable;
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, null);
    }

    private static GradientDrawable.Orientation orientation(int degrees) {
        switch (((degrees % 360) + 360) % 360) {
            case 45: return GradientDrawable.Orientation.BL_TR;
            case 90: return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135: return GradientDrawable.Orientation.BR_TL;
            case 180: return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225: return GradientDrawable.Orientation.TR_BL;
            case 270: return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315: return GradientDrawable.Orientation.TL_BR;
            default: return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
