/*
 * Draws a colour ring with triangular markers placed around it by angle, plus text labels, all
 * scaled to the smaller side of the view. setMarkers stores the caller's markers in their given
 * order and also keeps a second list sorted by angle. onDraw draws in the given order, while
 * drawMarker looks up each marker's rank in the sorted list to decide whether it sits inside or
 * outside the ring. setSelection picks one index that is drawn last in the accent colour, while
 * the rest use a half-transparent variant, and both setters trigger a redraw.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import de.garbelio.trackmytime.R
import app.cleanup.ThemeManager
import kotlin.math.cos
import kotlin.math.sin

class ColorWheelView(context: Context, attrs: AttributeSet) :
    View(context, attrs) {

    /**
     * Orders markers by ascending angle; setMarkers uses it to build the sorted list that decides
     * the inner/outer alternation.
     */
    internal class AngleComparator : Comparator<Marker> {
        override fun compare(lhs: Marker, rhs: Marker) = lhs.angle.compareTo(rhs.angle)
    }

    class Marker(val angle: Float)

    private val drawingRect = Rect()
    private val wheelBounds = RectF()
    /**
     * Keeps only the top alpha bit of the highlight colour, so an opaque highlight 0xFFrrggbb
     * becomes 0x80rrggbb, about half transparent; it is 0 when no style is loaded.
     */
    private val mutedColor: Int =
        ThemeManager.loadCurrentStyle()?.textHighlight?.and(0x80FFFFFF.toInt()) ?: 0
    private val accentColor: Int =
        ThemeManager.loadCurrentStyle()?.textHighlight ?: 0
    /**
     * markers keeps the caller's order and is the list selectedIndex refers to; sortedMarkers
     * holds the same objects ordered by angle.
     */
    private var markers: java.util.ArrayList<Marker> = java.util.ArrayList()
    private var sortedMarkers: java.util.ArrayList<Marker> = java.util.ArrayList()
    private var wheelPaint: Paint? = null
    private var fillPaint: Paint? = null
    private var markerPath: Path? = null
    /**
     * Holds the three vertex coordinates of the marker triangle and is filled lazily on the first
     * onDraw.
     */
    private var markerPoints: FloatArray? = null
    private var selectedIndex: Int = -1


    init {
        val colors = intArrayOf(
            0xFFFF0000.toInt(),
            0xFFFF00FF.toInt(), 0xFF0000FF.toInt(), 0xFF00FFFF.toInt(), 0xFF00FF00.toInt(), 0xFFFFFF00.toInt(), 0xFFFF0000.toInt()
        )
        // The gradient is centred at the origin, which matches the ring only because onDraw
        // translates the canvas to the view centre before drawing the oval.
        val s = SweepGradient(0f, 0f, colors, null)
        wheelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = s
            style = Paint.Style.STROKE
        }
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ThemeManager.store.value?.textHighlight ?: 0xFF000000.toInt()
            style = Paint.Style.FILL
        }

        markerPath = Path()
    }


    private fun drawMarker(canvas: Canvas, maker: Marker, drawingSize: Float, index: Int) {
        // indexOf finds the same object because sortedMarkers holds the very instances stored in
        // markers; the marker's rank by angle, not its draw index, picks the side.
        val markerIndex = sortedMarkers.indexOf(maker)
        val markerLength = drawingSize / markerHeightDivisor
        val middleSpace = drawingSize / strokeDivisor
        val edgeSpace = drawingSize / markerWidthDivisor
        canvas.save()
        // A negative rotation turns the x axis counter-clockwise on screen, so an angle of 90
        // places the marker straight above the centre.
        canvas.rotate(-maker.angle)
        // neighbouring markers (by angle) alternate between the inner and outer side of the ring
        canvas.translate(
            drawingSize / 2 - middleSpace -
                    edgeSpace -
                    markerLength * 1.35f +
                    markerIndex % 2 * (middleSpace + markerLength * 1.4f),
            0f
        )
        // With drawingSize 400, markerLength is 20, middleSpace is about 26.7 and edgeSpace is 20.
        // An even rank then sits about 126 from the centre, inside the ring's stroke (140 to 167),
        // and an odd rank sits about 181 away, outside it. The half turn mirrors the outer
        // triangle.
        if (markerIndex % 2 == 1) {
            canvas.rotate(180f)
        }
        fillPaint?.let { paint ->
            markerPath?.let {
                // Setting the colour also resets the alpha, which replaces the 80 that onDraw set
                // for the labels.
                paint.color = if(index==selectedIndex) accentColor else mutedColor
                it.fillType = Path.FillType.EVEN_ODD
                canvas.drawPath(it, paint)
            }
       }
        canvas.restore()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        getDrawingRect(drawingRect)
        // Using the smaller side keeps the ring inside the view when the view is not square.
        val drawingSize = drawingRect.width().coerceAtMost(drawingRect.height()).toFloat()
        val textSize = drawingSize / textSizeDivisor
        val middleSpace = drawingSize / strokeDivisor
        val edgeSpace = drawingSize / markerWidthDivisor
        val markerLength = drawingSize / markerHeightDivisor
        // The bounds form a square centred on the origin, inset from half the drawing size by the
        // stroke width plus a margin left for the outer markers.
        wheelBounds.top = -drawingSize / 2 + middleSpace + edgeSpace
        wheelBounds.bottom = drawingSize / 2 - middleSpace - edgeSpace
        wheelBounds.left = -drawingSize / 2 + middleSpace + edgeSpace
        wheelBounds.right = drawingSize / 2 - middleSpace - edgeSpace

        // The path is built once, from the markerLength of the first draw. Each vertex lies
        // markerLength from the origin, so the triangle is centred on the point drawMarker
        // translates to.
        if (markerPoints == null) {
            markerPoints = FloatArray(6)
            markerPoints?.let {
                //it[0]--> x1,it[1]-->y1...
//first point
                it[0] = markerLength * sin(-0.5235988f)
                it[1] = -markerLength * cos(-0.5235988f)
//second point
                it[2] = markerLength * sin(1.5707964f)
                it[3] = -markerLength * cos(1.5707964f)
//third point
                it[4] = markerLength * sin(3.6651917f)
                it[5] = -markerLength * cos(3.6651917f)
                markerPath?.let {
                    it.moveTo(markerPoints!![0], markerPoints!![1])
                    it.lineTo(markerPoints!![2], markerPoints!![3])
                    it.lineTo(markerPoints!![4], markerPoints!![5])
                    it.close()
                }
            }
        }

        // This label is drawn before the translate, so it is placed in view coordinates near the
        // top-left corner.
        fillPaint?.let {
            it.alpha = 0xFF
            it.textSize = textSize * 2
            it.color = mutedColor
            canvas.drawText(context.getString(R.string.labelColor), textSize,
                textSize * 7 / 2 , it)
        }

        // From here on the origin is the view centre, which the gradient, wheelBounds and marker
        // path all assume.
        canvas.translate(
            drawingRect.width() / 2.0.toFloat(),
            drawingRect.height() / 2.0.toFloat()
        )

        (wheelPaint)?.strokeWidth = middleSpace
        wheelPaint?.let {
            canvas.drawOval(wheelBounds,
              it
            )
        }
        fillPaint?.let {
            it.textSize = textSize*1.5f
            it.alpha = 80
            canvas.drawText(context.getString(R.string.labelRed), wheelBounds.right+30, wheelBounds.top + wheelBounds.height()*.53f, it )
            canvas.drawText("\\", wheelBounds.left + wheelBounds.width()*.25f, wheelBounds.top + wheelBounds.height()*.22f, it )
            canvas.drawText(context.getString(R.string.labelGreen), wheelBounds.left + wheelBounds.width()*.3f, wheelBounds.top + wheelBounds.height()*.32f, it )
        }
        // The selected marker is skipped here and drawn afterwards, so it lies on top of any
        // overlapping markers.
        for ((index, maker) in markers.withIndex()) {
            if (index != selectedIndex) {
               drawMarker(canvas, maker, drawingSize, index)
            }
        }

        // An index of -1, or one past the end after setMarkers shrinks the list, draws no
        // highlighted marker.
        if (selectedIndex >= 0 && selectedIndex < markers.size) {
            val maker = markers[selectedIndex]
            drawMarker(canvas, maker, drawingSize, selectedIndex)
        }
    }


    fun setMarkers(entries: List<Marker>) {
        // Copies the list so that later changes to the caller's list do not alter what is drawn.
        markers = ArrayList(entries)
        sortedMarkers = ArrayList(markers)
        // The sort is stable, so markers with equal angles keep their given order and therefore
        // their alternation.
        if (sortedMarkers.size > 1) sortedMarkers.sortWith(AngleComparator())
        invalidate()
    }

    /**
     * No range check is done here; onDraw ignores any index outside the marker list.
     */
    fun setSelection(index: Int) {
        selectedIndex = index
        invalidate()
    }

    companion object {
        /**
         * Each divisor sets a size as a fraction of the drawing size; for example, 20 makes
         * markers one twentieth of it.
         */
        private var textSizeDivisor = 20.toFloat()
        private var strokeDivisor = 15.toFloat()
        private var markerWidthDivisor = 20.toFloat()
        private var markerHeightDivisor = 20.toFloat()
    }


}
