/*
 * Draws a horizontal bar split into coloured segments whose widths follow each Part's amount, with
 * a one-pixel black rounded divider after each segment. Parts with a non-zero shader value get one
 * of five repeating bitmap textures drawn over their colour. The textures are loaded once in init;
 * onDraw reads parts and cornerRadius on every draw, and when no part has a positive amount it
 * fills the whole bar gray with the first texture on top.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Px
import kotlin.math.max

class ColorProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    data class Part(
            val amount: Int,
            @ColorInt val color: Int,
            var shader: Int
    )

    @Px
    var cornerRadius = 0f

    private val bounds = Rect()
    private val segmentRect = RectF()
    private var paint: Paint? = null

    /**
     * Defaults to a single gray part; null, or a list with no positive amounts, draws the gray
     * fallback.
     */
    var parts: List<Part>? = listOf(Part(20, Color.GRAY, 1))

    private var shader1: BitmapShader? = null
    private var shader2: BitmapShader? = null
    private var shader3: BitmapShader? = null
    private var shader4: BitmapShader? = null
    private var shader5: BitmapShader? = null

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.FILL
        }
        // Each texture is decoded from a bitmap resource and tiled in both directions; a failed
        // decode leaves that shader null, so parts using it show only their plain colour.
        shader1 = BitmapFactory.decodeResource(context.resources, 2131231192)?.let {
            BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
        shader2 = BitmapFactory.decodeResource(context.resources, 2131231195)?.let {
            BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
        shader3 = BitmapFactory.decodeResource(context.resources, 2131231196)?.let {
            BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
        shader4 = BitmapFactory.decodeResource(context.resources, 2131231194)?.let {
            BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
        shader5 = BitmapFactory.decodeResource(context.resources, 2131231193)?.let {
            BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        getDrawingRect(bounds)
        // Parts with zero or negative amounts are dropped before the sum and the segment count, so
        // they take no width and get no divider.
        val parts = parts?.filter { it.amount > 0 } ?: emptyList()
        val segments = parts.size
        // The total is taken over the drawn parts and never goes below 1, so the division
        // below cannot be by zero.
        val sum = max(1, parts.sumOf { it.amount })

        // draw basic gray parts
        if (segments == 0) {
            segmentRect.apply {
                top = 0f
                bottom = bounds.bottom.toFloat()
                left = 0f
                right = bounds.width().toFloat()
            }
            paint?.run {
                color = Color.GRAY
                shader = null
                canvas.drawRect(segmentRect, this)
            }
            paint?.run {
                shader = shader1
                canvas.drawRect(segmentRect, this)
            }
        }

        // draw colors on top
        var sumCounter = 0
        (0..segments)
                .forEach { index ->
                    parts.getOrNull(index)?.let { part ->
                        segmentRect.apply {
                            top = 0f
                            bottom = bounds.bottom.toFloat()
                            // Integer arithmetic: the width minus one pixel per divider is shared
                            // by amount, and index shifts each segment right one pixel per earlier
                            // divider. E.g. width 100 with amounts 1 and 3 shares 99 pixels over
                            // sum 4: the first part spans 0 to 24, its divider 24 to 25, the
                            // second part 1 + 24 = 25 to 1 + 99 = 100.
                            left = (index + (bounds.width() - segments + 1) * sumCounter / sum).toFloat()
                            right = (index + (sumCounter + part.amount) * (bounds.width() - segments + 1) / sum).toFloat()
                        }
                        // Updated only after the rectangle is set, so left uses the amounts of
                        // earlier parts alone.
                        sumCounter += part.amount
                        paint?.run {
                            color = part.color
                            shader = null
                            canvas.drawRect(segmentRect, this)
                        }
                        // shader 0 means plain color, 1..5 select a texture overlay
                        if (part.shader != 0) {
                            paint?.run {
                                // The mapping does not follow the field order: 2 picks shader5, 3
                                // shader2, 4 shader3 and 5 shader4; any other value redraws the
                                // plain colour.
                                shader = when (part.shader) {
                                    1 -> shader1
                                    2 -> shader5
                                    3 -> shader2
                                    4 -> shader3
                                    5 -> shader4
                                    else -> null
                                }
                                canvas.drawRect(segmentRect, this)
                            }
                        }
                        segmentRect.apply {
                            // Turns the rectangle into a one-pixel strip starting at the segment's
                            // right edge, which becomes the divider.
                            left = right
                            right += 1f
                        }
                        paint?.run {
                            color = Color.BLACK
                            shader = null
                            canvas.drawRoundRect(segmentRect, cornerRadius, cornerRadius, this)
                        }
                    }
                }
    }

}
