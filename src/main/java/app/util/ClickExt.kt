/*
 * Extension shorthands over ViewUtils. The three click names all call ViewUtils.setOnClick and the
 * two editor-action names call ViewUtils.setOnEditorAction, so every difference in behaviour lies
 * in ViewUtils.
 */
package app.util

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import util.ViewUtils

// Throttled click and editor-action handlers (see ViewUtils).

fun View.onClick(block: (View) -> Unit) = ViewUtils.setOnClick(this, block)

fun View.setOnClick(block: (View) -> Unit) = ViewUtils.setOnClick(this, block)

fun View.setClickHandler(block: (View) -> Unit) = ViewUtils.setOnClick(this, block)

fun TextView.setOnEditorAction(block: (TextView, Int, KeyEvent?) -> Boolean) = ViewUtils.setOnEditorAction(this, block)

fun TextView.setEditorActionHandler(block: (TextView, Int, KeyEvent?) -> Boolean) = ViewUtils.setOnEditorAction(this, block)
