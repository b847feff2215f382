/*
 * Shows a non-cancelable dialog with two progress bars and an icon that swings back and forth
 * while it is visible. The dialog closes itself on resume unless it was shown through
 * show(activity), which clears isAutoDismiss first. A global layout listener starts a transition
 * whose end handler mirrors the icon and starts the next swing, so the animation chains itself.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.os.PowerManager
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.transition.Transition
import androidx.transition.TransitionManager
import de.garbelio.trackmytime.R
import app.databinding.ProgressBarBinding
import app.listeners.TransitionEndListener
import app.transitions.DefaultTransition
import kotlin.math.max
import kotlin.math.min

class ProgressDialog : BaseBindingDialog<ProgressBarBinding>(R.layout.dlg_progress) {
    private var wakeLock: PowerManager.WakeLock? = null
    var isAutoDismiss = true
        set

    /**
     * Each value is clamped to 0..100 and goes to its own bar, e.g. part 130 shows 100 and total
     * -5 shows 0; calls before the dialog is resumed are ignored.
     */
    fun updateProgress(part: Int, total: Int) {
        if (!isResumed)
            return

        binding.primaryProgress.progress = min(100, max(0, part))
        binding.secondaryProgress.progress = min(100, max(0, total))
    }
    fun show(activity: AppCompatActivity) {
        isAutoDismiss = false

        show(activity.supportFragmentManager, javaClass.name)
    }
    /**
     * Clears the keep-screen-on flag and releases any held wake lock when the dialog pauses.
     */
    override fun onPause() {
        super.onPause()

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        wakeLock?.release()
        wakeLock = null
    }
    override fun onResume() {
        super.onResume()

        if (isAutoDismiss)
            dismiss()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setCanceledOnTouchOutside(false)
        // Back presses and outside touches cannot close the dialog, so it leaves only through
        // dismiss.
        isCancelable = false

        return dialog
    }
    override fun setupViews() {
        binding.containerLayout.viewTreeObserver.addOnGlobalLayoutListener(ProgressLayoutListener())
    }

    private inner class ProgressLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        private var flipped = false
        private var rotateRight = true
        private val transition = DefaultTransition().setDuration(600).addListener(object : TransitionEndListener() {
            // Guards against re-entrant calls while the transitions are restarted
            private var running = false

            override fun onTransitionEnd(tr: Transition) {
                if (running)
                    return

                // Stops the chain once the dialog has no activity window.
                activity
                    ?.window
                    ?: return

                running = true
                flipped = true
                // Ending the running transitions can call this end handler again; the running flag
                // turns those calls away.
                TransitionManager.endTransitions(binding.containerLayout)

                // The icon is reset to 0 degrees, mirrored when rotateRight is true, and then
                // animated to 90 degrees, or unmirrored and animated to -90 on the next turn, so
                // each swing alternates direction.
                binding.iconView.scaleX = if (rotateRight)
                    -1f
                else
                    1f
                binding.iconView.rotation = 0f

                TransitionManager.beginDelayedTransition(
                    binding.containerLayout,
                    DefaultTransition()
                        .setDuration(600)
                        .addListener(this)
                )

                binding.iconView.rotation = if (rotateRight)
                    90f
                else
                    -90f

                rotateRight = !rotateRight

                running = false
            }
        })

        override fun onGlobalLayout() {
            // Runs on every layout pass. Before the first transition end sets flipped, the icon is
            // also turned to -90 degrees, which gives the first swing.
            TransitionManager.beginDelayedTransition(binding.containerLayout, transition)

            if (!flipped)
                binding.iconView.rotation = -90f
        }
    }
}
