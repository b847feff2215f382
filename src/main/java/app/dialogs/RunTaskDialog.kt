package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.transition.Transition
import androidx.transition.TransitionManager
import de.garbelio.trackmytime.R
import app.databinding.ProgressBarBinding as RunTaskBinding
import app.listeners.TransitionEndListener
import app.transitions.DefaultTransition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Progress dialog that runs a task off the main thread and then calls a completion callback, or
 * with ownsTask set, stays open until its owner calls dismiss.
 */
class RunTaskDialog : BaseBindingDialog<RunTaskBinding>(R.layout.dlg_progress) {
    private var task: Runnable? = null
    private var onComplete: Runnable? = null
    private var ownsTask = false
    private var stateSaved = false
    private var dismissPending = false
    private var taskStarted = false

    private fun runTask(task: Runnable?, onComplete: Runnable?) {
        launch {
            // The task runs on the dispatcher from Dispatchers.IO; onComplete runs after it
            // returns, back in the launching coroutine's context.
            withContext(Dispatchers.IO) {
                task?.run()
            }

            onComplete?.run()
        }
    }

    fun showTask(activity: AppCompatActivity, task: Runnable?, onComplete: Runnable?) {
        this.task = task
        this.onComplete = onComplete
        taskStarted = false
        show(activity.supportFragmentManager, javaClass.name)
    }

    override fun onResume() {
        super.onResume()
        stateSaved = false

        // A dismiss that came in while not resumed was deferred; it is carried out here.
        if (dismissPending)
        {
            dismiss()
            return
        }

        // Without ownsTask, both a task and a completion listener are required; a null for either
        // closes the dialog at once.
        if (!ownsTask && (task == null || onComplete == null))
        {
            Log.e(javaClass.name, "No task or completion listener given")
            dismiss()
            return
        }

        // This runs only on the first resume, so pausing and resuming the dialog does not start the
        // task again.
        if (!taskStarted)
        {
            taskStarted = true
            runTask(task, onComplete)
        }
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Recorded so dismiss can tell that onSaveInstanceState has been reached.
        stateSaved = true
    }
    override fun dismiss() {
        // Defer the dismissal until the dialog is resumed again
        if (!isResumed)
        {
            dismissPending = true
            return
        }

        // A direct call while resumed goes through unless the state was saved; a deferred
        // dismissal always goes through.
        if (!dismissPending && (stateSaved || isStateSaved))
            return

        super.dismiss()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setCanceledOnTouchOutside(false)
        // Both outside touches and back presses are ignored, so only dismiss closes the dialog.
        isCancelable = false

        return dialog
    }
    override fun setupViews() {
        binding.containerLayout.viewTreeObserver.addOnGlobalLayoutListener(ArrowLayoutListener())
    }

    fun showOwnedTask(activity: AppCompatActivity)
    {
        // Marks the dialog as driven by its caller, so null task and listener are accepted and the
        // caller must call dismiss.
        ownsTask = true
        showTask(activity, null, null)
    }

    // Other names callers use for an owned task: open or show, then close or dismiss.
    fun show(activity: AppCompatActivity) = showOwnedTask(activity)
    fun open(activity: AppCompatActivity) = showOwnedTask(activity)
    override fun close() = dismiss()

    /**
     * Keeps the icon rocking: each finished transition flips the icon and starts a new transition
     * toward the opposite side.
     */
    private inner class ArrowLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        private var flipped = false
        private var rotateRight = true
        private val transition = DefaultTransition().setDuration(600).addListener(object : TransitionEndListener() {
            // Guards against re-entrant calls while the transitions are restarted
            private var running = false

            override fun onTransitionEnd(tr: Transition) {
                // Stops the loop once the container is detached; otherwise transitions would keep
                // restarting on a view that is gone.
                if (running
                    || !binding.containerLayout.isAttachedToWindow)
                    return

                running = true
                flipped = true
                // Ends any running transitions on the container before the icon is reset to 0
                // degrees.
                TransitionManager.endTransitions(binding.containerLayout)

                binding.iconView.scaleX = if (rotateRight)
                    -1f
                else
                    1f
                binding.iconView.rotation = 0f

                TransitionManager.beginDelayedTransition(binding.containerLayout, DefaultTransition().setDuration(600).addListener(this))

                binding.iconView.rotation = if (rotateRight)
                    90f
                else
                    -90f

                // Alternates direction: 90 degrees with the icon mirrored, then -90 degrees
                // unmirrored.
                rotateRight = !rotateRight

                running = false
            }
        })

        override fun onGlobalLayout() {
            TransitionManager.beginDelayedTransition(binding.containerLayout, transition)

            if (!flipped)
                // Sets the first swing to -90 degrees only until the first transition has ended.
                binding.iconView.rotation = -90f
        }
    }
}

/** The dialog that shows while a task runs, under the names its callers use. */
typealias LoadingOverlay = RunTaskDialog

typealias LoadingDialog = RunTaskDialog
