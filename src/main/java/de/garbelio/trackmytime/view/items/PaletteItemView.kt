/*
 * Draws a palette reference as a rounded swatch: bind passes the palette's two display colors to
 * applyColors. applyColors first composites the main color over white, then fills a
 * GradientDrawable on the content view. The second color picks a flat fill, a fade to white, or
 * diagonal bands. The drawable is created on the first call and reused on later ones, tracked by
 * backgroundInitialized.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.alpha
import androidx.core.graphics.blue
import androidx.core.graphics.green
import androidx.core.graphics.red
import app.adapter.Bindable
import app.databinding.ContentViewBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.palette.PaletteRef
import colors.ColorUtil

class PaletteItemView(context: Context
): BaseBindingView<ContentViewBinding>(context, R.layout.item_swatch_preview), Bindable<PaletteRef> {

    override fun bind(item: PaletteRef) {
        applyColors(item.displayColor, item.displayColor2)
    }

    /**
     * Set on the first applyColors call, which installs a new GradientDrawable. Later calls cast
     * the current background back to GradientDrawable and restyle it.
     */
    private var backgroundInitialized = false

    fun applyColors(backgroundColor: Int, borderColor: Int) {

        // If the content view has no background at all, nothing is drawn, not even on the first
        // call.
        val current = (binding as ContentViewBinding).contentView.background ?: return
        // composite the color over white according to its alpha
        val blendColor1 = (backgroundColor.alpha * 255+(255-backgroundColor.alpha) * 255)/255
        val blendColor2 = (backgroundColor.red * backgroundColor.alpha+(255-backgroundColor.alpha) * 255)/255
        val blendColor3 = (backgroundColor.green * backgroundColor.alpha+(255-backgroundColor.alpha) * 255)/255
        val blendColor4 = (backgroundColor.blue * backgroundColor.alpha+(255-backgroundColor.alpha) * 255)/255
        val blendedColor = Color.argb(blendColor1, blendColor2, blendColor3, blendColor4)

        val background: GradientDrawable
        if (!backgroundInitialized) {
            backgroundInitialized = true
            background = GradientDrawable()
            // The radius is far larger than a list row, so the shape's ends come out fully
            // rounded.
            background.cornerRadius = 2000f
            // Color.BLACK (0xFF000000) masked with 0xA0000000 gives 0xA0000000, a partly
            // transparent black stroke one pixel wide.
            background.setStroke(1, Color.BLACK and -0x60000000)
            (binding as ContentViewBinding).contentView.background = background
        } else {
            background = current as GradientDrawable
        }

        // A second color of 0 means there is none, so both gradient stops get the same blended
        // color and the fill is flat.
        if (borderColor == 0) {
            background.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            background.setColors(
                intArrayOf(
                    blendedColor, blendedColor
                )
            )
        } else if (borderColor == Color.WHITE) {
            background.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            background.setColors(
                intArrayOf(
                    blendedColor, blendedColor,
                    ColorUtil.blend(
                        blendedColor, borderColor, 0.33f),
                    ColorUtil.blend(
                        blendedColor, borderColor, 0.66f),
                    borderColor
                )
            )
        } else {
            // Any other second color gives diagonal bands from top-left to bottom-right,
            // alternating the border and swatch colors over five stops.
            background.orientation = GradientDrawable.Orientation.TL_BR
            background.colors = intArrayOf(
                borderColor,
                borderColor,
                blendedColor,
                borderColor,
                blendedColor
            )
        }
    }
}
