/*
 * Returns the current window height or width in pixels for the activity that hosts a view, falling
 * back to 400 when no activity is found. From API 30 it reads the bounds of the current window
 * metrics. Earlier versions ask the view's display, or the default display's metrics when the view
 * has no display.
 */
package app.gallery

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import app.ui.ContextHelper

internal object WindowSizes {
    // Reused for the display size lookups before API 30
    private val sharedPoint = Point()

    fun getWindowHeight(view: View): Int {
        val activity = ContextHelper.findActivity(view) ?: return 400

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.windowManager.currentWindowMetrics.bounds.height()
        } else {
            // A view that is not attached to a window has no display, and in that case the default
            // display of the window service is used instead.
            val display = view.display
            @Suppress("DEPRECATION")
            if (display != null) {
                display.getSize(sharedPoint)
                sharedPoint.y
            } else {
                val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                wm.defaultDisplay.getMetrics(metrics)
                metrics.heightPixels
            }
        }
    }

    fun getWindowWidth(view: View): Int {
        val activity = ContextHelper.findActivity(view) ?: return 400

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.windowManager.currentWindowMetrics.bounds.width()
        } else {
            // Same lookup as getWindowHeight, taking x and widthPixels instead of y and
            // heightPixels.
            val display = view.display
            @Suppress("DEPRECATION")
            if (display != null) {
                display.getSize(sharedPoint)
                sharedPoint.x
            } else {
                val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                wm.defaultDisplay.getMetrics(metrics)
                metrics.widthPixels
            }
        }
    }
}
