/*
 * Draws two horizontal bars at one and two thirds of the view's height and, for each Marker, a
 * triangle on the upper bar at x and on the lower bar at y. setMarkers stores the markers plus
 * copies sorted by x and by y. onDraw sets up the bar geometry and the cached triangle path, and
 * drawMarkerShape reads barRect from that, so markers are placed correctly only from within
 * onDraw. The selected marker gets the full highlight colour and is drawn last.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import de.garbelio.trackmytime.R
import app.cleanup.ThemeManager
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * view that shows a series of markers on two parallel bars
 */
class ColorBarsView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    companion object {

        private var widthDivisor = 15f

        private var insetDivisor = 6f

        private var heightDivisor = 20f

        private var markerDivisor = 20f
    }

    /**
     * Marker on the bars, values in range 0f...1f
     * @param x value for upper bar, range 0...1
     * @param y value for lower bar, range 0...1
     */
    class Marker(val x: Float, val y: Float)

    /**
     * ANDing with 0x80ffffff keeps only the top bit of the alpha byte, so an opaque highlight
     * becomes half transparent; with no style or highlight the colour is 0, fully transparent.
     */
    private val unselectedColor = ThemeManager.loadCurrentStyle()?.textHighlight?.and(0x80ffffff.toInt())
            ?: 0
    private val selectedColor = ThemeManager.loadCurrentStyle()?.textHighlight ?: 0

    private val drawingRect = Rect()
    private val barRect = RectF()
    private var triangleVertices: FloatArray? = null

    private var markers: ArrayList<Marker> = arrayListOf()
    /**
     * Copies sorted by y and by x; a marker's position in them decides which side of its bar the
     * triangle sits on.
     */
    private var bottomSortedMarkers: ArrayList<Marker> = arrayListOf()
    private var topSortedMarkers: ArrayList<Marker> = arrayListOf()
    private var selectedIndex: Int = 0

    private var barPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ThemeManager.store.value?.textHighlight ?: Color.BLACK
        style = Paint.Style.FILL
    }

    private var markerPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ThemeManager.store.value?.textHighlight ?: Color.BLACK
        style = Paint.Style.FILL
    }
    private var markerPath: Path? = Path()

    private fun drawMarker(canvas: Canvas, marker: Marker, index: Int) {
        // Marker does not override equals, so indexOf finds this very instance even when two
        // markers share values. Odd positions in each sorted order are flipped below the bar, so
        // neighbours along a bar alternate sides.
        val selfIndex = topSortedMarkers.indexOf(marker)
        val bottomIndex = bottomSortedMarkers.indexOf(marker)
        drawMarkerShape(canvas, marker.x, drawingRect.height() / 3f, selfIndex % 2 == 1, index == selectedIndex)
        drawMarkerShape(canvas, marker.y, drawingRect.height() * 2 / 3f, bottomIndex % 2 == 1, index == selectedIndex)
    }

    private fun drawMarkerShape(canvas: Canvas, value: Float, topOffset: Float, bottom: Boolean, selected: Boolean) {
        getDrawingRect(drawingRect)
        val size = min(drawingRect.width(), drawingRect.height()).toFloat()
        val height = size / widthDivisor
        val radius = size / heightDivisor
        canvas.save()
        // Works out to inset + value * barWidth, because the bar runs from inset to width - inset;
        // e.g. width 600 and height 300 give inset 50 and bar width 500, so value 0.5 lands at x
        // 300.
        val x = (drawingRect.width() / 2) + (value * barRect.width()) - barRect.width() / 2
        // Puts the triangle centre one radius above the bar's top edge, so its downward apex at
        // +radius just touches the bar.
        canvas.translate(x, topOffset - radius - height / 2)
        if (bottom) {
            // Mirrors that below the bar: the centre sits one radius under the bottom edge, and
            // the 180 degree turn makes the apex point up onto it.
            canvas.translate(0f, height + 2 * radius)
            canvas.rotate(180f)
        }
        val currentPaint = markerPaint
        val path = markerPath
        if (currentPaint != null && path != null) {
            // draw marker
            currentPaint.color = if (selected) selectedColor else unselectedColor
            path.fillType = Path.FillType.EVEN_ODD
            canvas.drawPath(path, currentPaint)
        }
        canvas.restore()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        getDrawingRect(drawingRect)
        val size = min(drawingRect.width(), drawingRect.height()).toFloat()
        val radius = size / markerDivisor
        val height = size / widthDivisor
        val inset = size / insetDivisor
        val arrayHeight = size / heightDivisor

        // create arrow path (one time)
        var vertices = triangleVertices
        if (vertices == null) {
            vertices = FloatArray(3 * 2)
            // Corners lie on a circle of radius arrayHeight at 60, 180 and 300 degrees using (sin,
            // -cos): about (0.87r, -0.5r), (0, r) and (-0.87r, -0.5r), a triangle with a flat top
            // and its apex pointing down on screen.
            vertices[0] = arrayHeight * sin((1f * Math.PI / 3).toFloat())
            vertices[1] = -arrayHeight * cos((1f * Math.PI / 3).toFloat())
            vertices[2] = arrayHeight * sin((3f * Math.PI / 3).toFloat())
            vertices[3] = -arrayHeight * cos((3f * Math.PI / 3).toFloat())
            vertices[4] = arrayHeight * sin((5f * Math.PI / 3).toFloat())
            vertices[5] = -arrayHeight * cos((5f * Math.PI / 3).toFloat())
            markerPath?.let { path ->
                path.moveTo(vertices[0], vertices[1])
                path.lineTo(vertices[2], vertices[3])
                path.lineTo(vertices[4], vertices[5])
                path.close()
            }
        }
        triangleVertices = vertices

        // Centred on the origin so the canvas translations below position it; its width, the view
        // width minus two insets, is the span drawMarkerShape maps 0..1 onto.
        barRect.top = -height / 2
        barRect.bottom = height / 2
        barRect.left = -drawingRect.width() / 2 + inset
        barRect.right = drawingRect.width() / 2 - inset

        // draw bars in the upper and lower third
        canvas.save()
        canvas.translate(drawingRect.width() / 2f, drawingRect.height() / 3f)
        barPaint?.let { paint ->
            canvas.drawRect(barRect, paint)
            canvas.translate(0f, drawingRect.height() / 3f)
            canvas.drawRect(barRect, paint)
        }
        canvas.restore()

        // draw all markers, except the selected
        markers.forEachIndexed { index, marker ->
            if (index != selectedIndex) {
                drawMarker(canvas, marker, index)
            }
        }

        // draw the selected marker in above all others
        if (selectedIndex in 0 until markers.size) {
            drawMarker(canvas, markers[selectedIndex], selectedIndex)
        }

        barPaint?.let { paint ->
            paint.textSize = radius * 2
            canvas.drawText(
                context.getString(R.string.text_hue),
                radius, radius * 7 / 2, paint)
            canvas.drawText(
                context.getString(R.string.text_saturation_value2),
                radius, drawingRect.height() - radius * 4 / 2, paint)
        }
    }

    fun setMarkers(entries: List<Marker>) {
        this.markers = ArrayList(entries)
        this.bottomSortedMarkers = ArrayList(this.markers)
        // Sorting is skipped for zero or one element; sortWith is stable, so equal values keep
        // their input order.
        if (this.bottomSortedMarkers.size > 1)
            this.bottomSortedMarkers.sortWith { o1, o2 -> o1.y.compareTo(o2.y) }
        this.topSortedMarkers = ArrayList(this.markers)
        if (this.topSortedMarkers.size > 1)
            this.topSortedMarkers.sortWith { o1, o2 -> o1.x.compareTo(o2.x) }
        invalidate()
    }

    fun setSelection(index: Int) {
        this.selectedIndex = index
        invalidate()
    }

}
