package style

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.core.graphics.ColorUtils
import app.cleanup.ThemeManager.loadCurrentStyle
import de.garbelio.trackmytime.app.MainApplication
import top.defaults.drawabletoolbox.DrawableBuilder as ShapeBuilder
import util.ViewUtils

object StyleDrawables {

    /**
     * Creates a circular drawable with a primary-colored stroke border.
     */
    fun createStrokedCircle(): Drawable {
        // A 22dp radius on every corner turns the rectangle into a circle or pill for views up to
        // 44dp tall.
        val sizePxBig = ViewUtils.dpToPx(MainApplication.app!!, 22f).toInt()
        val strokeSizePx = ViewUtils.dpToPx(MainApplication.app!!, 1f).toInt()

        return ShapeBuilder()
            .rectangle()
            .cornerRadii(sizePxBig, sizePxBig, sizePxBig, sizePxBig)
            .strokeColor(loadCurrentStyle()?.primary ?: Color.WHITE)
            .strokeWidth(strokeSizePx)
            .build()
    }

    /**
     * Creates a layered drawable with an accent gradient rectangle and a background-colored inner rectangle.
     */
    fun createLayeredDrawable(): Drawable {
        val strokeWidth = ViewUtils.dpToPx(MainApplication.app!!, 1f).toInt()

        // accent and strokeColor read the same field, so the gradient runs accent2, accent2, then
        // accent.
        val accent = loadCurrentStyle()?.accent2 ?: Color.WHITE
        val strokeColor = loadCurrentStyle()?.accent2 ?: Color.WHITE
        val outerRect = ShapeBuilder()
            .rectangle()
            .gradient()
            .linearGradient()
            .angle(0)
            .gradientColors(accent, strokeColor, loadCurrentStyle()?.accent)
            .build()

        val lightColor = loadCurrentStyle()?.background ?: Color.WHITE
        val innerRect = ShapeBuilder()
            .rectangle()
            .solidColor(lightColor)
            .build()

        val layerDrawable = LayerDrawable(arrayOf(outerRect, innerRect))

        // Set margins/padding around the inner rectangle
        layerDrawable.setLayerInset(0, 0, 0, 0, 0) // background: full area
        layerDrawable.setLayerInset(1, 0, strokeWidth, 0, strokeWidth) // inner: padded

        return layerDrawable

    }

    /**
     * Creates a layered drawable with a custom blended color on the top layer.
     */
    fun createMirroredLayer(): Drawable {

        val strokeWidth = ViewUtils.dpToPx(MainApplication.app!!, 1f).toInt()
        // Unlike createLayeredDrawable, the inner layer uses the blended colour instead of the
        // plain background.
        val selectedColor = blendedColor()

        val accent = loadCurrentStyle()?.accent2 ?: Color.WHITE
        val strokeColor = loadCurrentStyle()?.accent2 ?: Color.WHITE
        val outerRect = ShapeBuilder()
            .rectangle()
            .gradient()
            .linearGradient()
            .angle(0)
            .gradientColors(accent, strokeColor, loadCurrentStyle()?.accent)
            .build()

        val innerRect = ShapeBuilder()
            .rectangle()
            .solidColor(selectedColor) 
            .build()

        val layerDrawable = LayerDrawable(arrayOf(outerRect, innerRect)).apply {
            setLayerInset(0, 0, 0, 0, 0) 
            setLayerInset(1, 0, strokeWidth, 0, strokeWidth)
        }

        return layerDrawable

    }

    /**
     * Creates a surface background with rounded corners using the style's activity background color.
     */
    fun createRoundedSurface(): Drawable {
        val cornerRadius = ViewUtils.dpToPx(MainApplication.app!!, 8f).toInt()

        return ShapeBuilder()
            .rectangle()
            .solidColor(loadCurrentStyle()?.activityBackground ?: Color.WHITE)
            .cornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            .build()
    }

    /**
     * Creates a primary-dark surface background with only the last two corner radii set.
     */
    fun createBottomStartCorners(): Drawable {

        val cornerRadius = ViewUtils.dpToPx(MainApplication.app!!, 8f).toInt()

        return ShapeBuilder()
            .rectangle()
            .solidColor(loadCurrentStyle()?.primaryDark ?: Color.WHITE)
            .cornerRadii(0, 0, cornerRadius, cornerRadius)
            .build()
    }

    fun createTopRoundedBackground(): Drawable {

        val cornerRadius = ViewUtils.dpToPx(MainApplication.app!!, 8f).toInt()

        return ShapeBuilder()
            .rectangle()
            .solidColor(loadCurrentStyle()?.primaryDark ?: Color.WHITE)
            .cornerRadii(cornerRadius, cornerRadius, 0, 0)
            .build()
    }

    /**
     * Creates a circular drawable with a primary color border and background fill color.
     */
    fun createCircleWithBorder(): Drawable {
        val sizePx = ViewUtils.dpToPx(MainApplication.app!!, 22f).toInt()
        val strokeWidthPx = ViewUtils.dpToPx(MainApplication.app!!, 1f).toInt()

        return ShapeBuilder()
            .rectangle()
            .solidColor(loadCurrentStyle()?.background ?: Color.WHITE)
            .cornerRadii(sizePx, sizePx, sizePx, sizePx)
            .strokeColor(loadCurrentStyle()?.primary ?: Color.WHITE)
            .strokeWidth(strokeWidthPx)
            .build()
    }

    /**
     * Creates a selected circular drawable with a colored stroke and fill.
     */
    fun createSelectedCircle(): Drawable {
        val sizePx = ViewUtils.dpToPx(MainApplication.app!!, 22f).toInt()
        val strokeWidthPx = ViewUtils.dpToPx(MainApplication.app!!, 1f).toInt()

        return ShapeBuilder()
            .rectangle()
            .solidColor(blendedColor())
            .cornerRadii(sizePx, sizePx, sizePx, sizePx)
            .strokeColor(loadCurrentStyle()?.primary ?: Color.WHITE)
            .strokeWidth(strokeWidthPx)
            .build()
    }

    /**
     * Returns a blended color between the primary and background style colors
     * using a 70% weight favoring the background.
     */
    fun blendedColor(): Int {
        val primary = loadCurrentStyle()?.primary ?: Color.WHITE
        val background = loadCurrentStyle()?.background ?: Color.WHITE
        // A ratio of 0.7 gives 30% primary and 70% background; with no style loaded both are
        // white, so the result is white.
        return ColorUtils.blendARGB(primary, background, 0.7f)
    }

}
