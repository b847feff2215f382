/*
 * Stacks existing views vertically inside a scroll view and shows them in an untitled dialog.
 */
package dialogs

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import app.cleanup.ThemeManager

/** Shows the given views one below the other in a scrolling dialog. */
class ViewListDialog {
    fun show(activity: AppCompatActivity, views: List<View>) {
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        views.forEach { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            content.addView(view)
        }
        // ScrollView takes a single child, hence the LinearLayout wrapper.
        val scroll = ScrollView(activity)
        scroll.addView(content)
        AlertDialog.Builder(activity, ThemeManager.dialogTheme)
            .setView(scroll)
            .create().show()
    }
}
