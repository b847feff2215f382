package app.util

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.skydoves.balloon.Balloon

/**
 * One-off hints over a screen: a short prompt, and a popup that points at one view.
 */
object PromptHelper {

    /**
     * Shows [text] only when [show] is set, then hands [next] a callback that closes the prompt
     * again.
     */
    fun showChoicePrompt(context: Context, show: Boolean, text: String, next: (done: () -> Unit) -> Unit) {
        if (!show) return
        val toast = Toast.makeText(context, text, Toast.LENGTH_LONG)
        toast.show()
        next { toast.cancel() }
    }

    /**
     * Shows [text] in a popup above [anchor]; a tap on it closes it and runs [onDone].
     */
    fun showAnchoredPopup(activity: AppCompatActivity, text: String, anchor: View, onDone: () -> Unit) {
        val balloon = Balloon.Builder(activity)
            .setText(text)
            .setArrowSize(10)
            .setLifecycleOwner(activity)
            .setDismissWhenClicked(true)
            .setOnBalloonClickListener { onDone() }
            .build()
        balloon.showAlignTop(anchor)
    }
}
