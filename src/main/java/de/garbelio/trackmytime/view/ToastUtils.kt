/*
 * Builds and shows a styled toast, keeping only one on screen. makeAndShowToast restyles the
 * toast's view when it has one, cancels the toast stored in ToastHolder.INSTANCE, stores the new
 * one and shows it. The other functions and the ToastUtils members resolve a resource string or
 * fill in a default length, then delegate to it.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import de.garbelio.trackmytime.R

fun showToastRes(resId: Int, context: Context, length: Int) {
    val text = context.resources.getString(resId)
    makeAndShowToast(text, context, length)
}
fun Context.showToast(text: String, length: Int = Toast.LENGTH_SHORT) {
    makeAndShowToast(text, this, length)
}

fun makeAndShowToast(text: String, context: Context, length: Int) {
    val toast = Toast.makeText(context, text, length)

    // toast.view can be null, and then each styling step is skipped through its safe call. The
    // padding values are pixels.
    toast.view?.background = ContextCompat.getDrawable(context, R.drawable.toast)
    toast.view?.findViewById<TextView>(android.R.id.message)?.setTextColor(ContextCompat.getColor(context, R.color.textColorOnPrimary))
    toast.view?.setPadding(20, 10, 20, 10)

    ToastHolder.INSTANCE.toast?.cancel() // Cancel being visible Toast first

    // Stored so that the next call can cancel it.
    ToastHolder.INSTANCE.toast = toast
    toast.show()
}

fun showTextToast(text: String, context: Context, length: Int) = makeAndShowToast(text, context, length)

/**
 * The toast functions above, for callers that name them as ToastUtils.x(...). A text is given as
 * a String or as a string resource id.
 */
object ToastUtils {
    // The fully qualified calls reach the top-level functions, which the same-named members of
    // this object would otherwise shadow.
    @JvmStatic
    fun showToastRes(resId: Int, context: Context, length: Int) =
        de.garbelio.trackmytime.view.showToastRes(resId, context, length)

    @JvmStatic
    fun makeAndShowToast(text: String, context: Context, length: Int) =
        de.garbelio.trackmytime.view.makeAndShowToast(text, context, length)

    @JvmStatic
    fun showToast(text: String, context: Context, length: Int) = makeAndShowToast(text, context, length)

    @JvmStatic
    fun showToast(resId: Int, context: Context, length: Int) = showToastRes(resId, context, length)

    @JvmStatic
    fun show(text: String, context: Context, length: Int) = makeAndShowToast(text, context, length)

    @JvmStatic
    fun show(resId: Int, context: Context, length: Int) = showToastRes(resId, context, length)
}

/**
 * Both aliases name the same object.
 */
typealias Toasts = ToastUtils
typealias ToastHelper = ToastUtils
