/*
 * Gathers view helpers for Java and Kotlin callers: unit conversion, click and editor listeners
 * wrapped in the throttled listener classes, keyboard control, log tags and confirmation dialogs.
 * The @JvmStatic members sit on ViewUtils, and the top-level functions below forward to them or to
 * the Context.showConfirmDialog extension, which the object's confirm helpers also use.
 */
package util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.ui.ThrottledEditorActionListener
import app.ui.ThrottledOnClickListener

/**
 * Small view helpers. Clicks and editor actions set here go through the throttled listeners, so a
 * second tap within 500 ms is dropped.
 */
object ViewUtils {

    /**
     * applyDimension multiplies by the screen's density: 16 dp on a density of 2.0 gives 32f
     * pixels.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    @JvmStatic
    fun setOnClick(view: View, block: (View) -> Unit) {
        // The block is wrapped in ThrottledOnClickListener rather than set directly, and replaces
        // any earlier click listener of the view.
        view.setOnClickListener(ThrottledOnClickListener { block(it) })
    }

    @JvmStatic
    fun setClickListener(view: View, block: (View) -> Unit): Unit = setOnClick(view, block)

    @JvmStatic
    fun setOnEditorAction(view: TextView, block: (TextView, Int, KeyEvent?) -> Boolean) {
        view.setOnEditorActionListener(ThrottledEditorActionListener { v, actionId, event -> block(v, actionId, event) })
    }

    /** Log tag for any object: its class's simple name. */
    @JvmStatic
    fun tagFor(obj: Any): String = obj.javaClass.simpleName

    @JvmStatic
    fun tag(obj: Any): String = tagFor(obj)

    @JvmStatic
    fun getTag(obj: Any): String = tagFor(obj)

    @JvmStatic
    fun logTag(obj: Any): String = tagFor(obj)

    /** Moves the focus to the view and opens the keyboard for it. */
    @JvmStatic
    fun focus(context: Context, view: View) {
        // Focus comes first so the view asking for the keyboard is the focused one.
        view.requestFocus()
        showKeyboard(context, view)
    }

    @JvmStatic
    fun showKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the request as not made directly by the user.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun showSoftInput(context: Context, view: View): Unit = showKeyboard(context, view)

    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is closed through the view's window token, with no flags.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun refresh(view: View) {
        view.invalidate()
    }

    /** Perceived brightness of a colour, 0 (black) to 255 (white). */
    @JvmStatic
    fun brightness(color: Int): Int =
        (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000

    @JvmStatic
    fun confirm(activity: Activity, message: String, confirmText: String, onConfirm: () -> Unit) {
        // Uses the extension's default cancel text and no onCancel, so cancelling only closes the
        // dialog.
        activity.showConfirmDialog(message, confirmText, onConfirm = onConfirm)
    }

    @JvmStatic
    fun showConfirmDialog(activity: Activity, message: String, confirmText: String, onConfirm: () -> Unit) {
        activity.showConfirmDialog(message, confirmText, onConfirm = onConfirm)
    }

    @JvmStatic
    fun showConfirm(
        activity: Activity,
        title: String,
        message: String,
        @StringRes confirmRes: Int,
        onCancel: (() -> Unit)?,
        onConfirm: () -> Unit,
    ) {
        // Here the negative button alone runs onCancel; no cancel listener is set, so leaving by
        // back or a tap outside runs nothing.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(confirmRes) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel?.invoke() }
            .show()
    }
}

/**
 * Renamed for the JVM because this extension and dpToPx(context, dp) below would compile to the
 * same static signature.
 */
@JvmName("contextDpToPx")
fun Context.dpToPx(dp: Float): Float = ViewUtils.dpToPx(this, dp)

fun dpToPx(context: Context, dp: Float): Float = ViewUtils.dpToPx(context, dp)

fun Context.dp(value: Float): Float = ViewUtils.dpToPx(this, value)

fun hideKeyboard(context: Context, view: View): Unit = ViewUtils.hideKeyboard(context, view)

fun Activity.hideKeyboard(view: View): Unit = ViewUtils.hideKeyboard(this, view)

/**
 * Asks before a destructive action: the confirm button runs onConfirm, the cancel button onCancel, as does leaving the
 * question by back or a tap outside.
 */
@JvmName("contextShowConfirmDialog")
fun Context.showConfirmDialog(
    message: String,
    confirmText: String,
    @StringRes cancelRes: Int = android.R.string.cancel,
    onCancel: (() -> Unit)? = null,
    onConfirm: () -> Unit,
) {
    // The negative button dismisses rather than cancels, so onCancel runs once whether the user
    // taps it or leaves the dialog.
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(confirmText) { _, _ -> onConfirm() }
        .setNegativeButton(cancelRes) { _, _ -> onCancel?.invoke() }
        .setOnCancelListener { onCancel?.invoke() }
        .show()
}

/**
 * Passes every argument on in order to the extension, whose own JvmName keeps the two from
 * clashing.
 */
fun showConfirmDialog(
    context: Context,
    message: String,
    confirmText: String,
    @StringRes cancelRes: Int = android.R.string.cancel,
    onCancel: (() -> Unit)? = null,
    onConfirm: () -> Unit,
): Unit = context.showConfirmDialog(message, confirmText, cancelRes, onCancel, onConfirm)
