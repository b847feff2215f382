/*
 * Base dialog that serves as its own coroutine scope, using a context built by
 * FragmentCoroutineContext on the main dispatcher. It records whether it sits between onResume and
 * onPause, runs one optional callback when dismissed, and can look up an already shown dialog by a
 * tag equal to a class name.
 */
package app.dialogs

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.coroutines.FragmentCoroutineContext
import app.ui.ContextHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

abstract class BaseDialogFragment : DialogFragment(), CoroutineScope {
    override val coroutineContext: CoroutineContext by FragmentCoroutineContext.create(this, Dispatchers.Main)

    /**
     * True only between onResume and onPause; subclasses read it through isDialogResumed.
     */
    private var resumed = false

    private var dismissListener: (() -> Unit)? = null

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    protected fun isDialogResumed(): Boolean {
        return resumed
    }

    fun setDismissListener(dismissListener: (() -> Unit)?) {
        this.dismissListener = dismissListener
    }

    /**
     * Looks in the host activity's fragment manager for a fragment tagged with the class's full
     * name, the tag that showPicker and showItems pass to show; the callback runs only when the
     * match is a DialogFragment, and nothing happens otherwise.
     */
    protected fun findDialogOfClass(dlgClass: Class<*>, onFound: FoundCallback) {
        val activity = ContextHelper.get(this)
        val existing = activity.supportFragmentManager.findFragmentByTag(dlgClass.name)
        if (existing is DialogFragment) {
            onFound.onFound(existing)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        val listener = dismissListener
        if (listener != null) {
            listener.invoke()
        }
        // The listener runs before the superclass handles the dismiss.
        super.onDismiss(dialog)
    }
}
