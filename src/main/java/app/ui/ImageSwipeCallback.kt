/*
 * Swipe handling for a RecyclerView whose rows have a draggable foreground layer over a
 * background. Dragging to reorder is disabled, and a completed swipe is passed to the adapter as
 * an item click at that position. All drawing and reset work uses the default UI helper on the
 * foreground view only, so the row's background stays in place while the foreground moves. Every
 * view holder must be an ItemViewHolder whose rootView is a DraggableForeground, or the casts
 * fail.
 */
package app.ui

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import de.garbelio.trackmytime.view.DraggableForeground

/** Swipe handler that moves only the item's foreground view and passes swiped positions to the adapter. */
open class ImageSwipeCallback(
    private var adapter: HeaderFooterRecyclerAdapter,
    dragDirs: Int,
    swipeDirs: Int
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * No drag directions; 4 is ItemTouchHelper.LEFT, so rows swipe left only.
     */
    constructor(adapter: HeaderFooterRecyclerAdapter) : this(adapter, 0, 4)

    override fun onMove(recyclerView: RecyclerView,  viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position can be NO_POSITION (-1) for a holder no longer bound, which the range check
        // skips.
        val pos = viewHolder.bindingAdapterPosition
        if (pos in 0 until adapter.itemCount) {
            adapter.onItemClick(pos)
        }
    }

    protected fun getAdapter(): HeaderFooterRecyclerAdapter = adapter
    fun setAdapter(adapter: HeaderFooterRecyclerAdapter) { this.adapter = adapter }

    /**
     * Resets only the foreground view's translation after a swipe or cancel.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val view = (viewHolder as ItemViewHolder).rootView
        val foreground = if (view != null) (view as DraggableForeground).foregroundView else null
        if (foreground != null) ItemTouchHelper.Callback.getDefaultUIUtil().clearView(foreground)
    }

/**
 * Velocity is capped at 400 by getSwipeVelocityThreshold, so it never reaches this 401 minimum;
 * swipes complete by distance only.
 */
override fun getSwipeEscapeVelocity(velocity: Float): Float {
        return 401.0f
    }

    /**
     * Fraction of the row width: a 1000 px row must be dragged 350 px to count as swiped.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return 0.35f
    }

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        return 400.0f
    }

    override fun onChildDraw(
        canvas: Canvas, rv: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val view = (viewHolder as ItemViewHolder).rootView
        val foreground = if (view != null) (view as DraggableForeground).foregroundView else null
        if (foreground != null) ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(canvas, rv, foreground, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onChildDrawOver(
        canvas: Canvas, rv: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val view = (viewHolder as ItemViewHolder).rootView
        val foreground = if (view != null) (view as DraggableForeground).foregroundView else null
        if (foreground != null) ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(canvas, rv, foreground, dX, dY, actionState, isCurrentlyActive)
    }
}
