package app.model

import android.view.View
import androidx.annotation.DrawableRes

/**
 * One entry of the navigation drawer: its title, icon and what a tap (and a long press, where
 * given) does.
 */
class DrawerMenuItem(
    val title: String,
    @DrawableRes val icon: Int,
    val onClick: View.OnClickListener,
    val onLongClick: View.OnLongClickListener? = null
)
