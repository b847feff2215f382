package app.model

import android.view.View

/**
 * One drawer entry: title, icon, and what a click (and optionally a long click) does.
 */
class DrawerMenuItem(
    val title: String,
    val icon: Int,
    val onClick: View.OnClickListener,
    val onLongClick: View.OnLongClickListener? = null
)
