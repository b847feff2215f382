/*
 * Dialog that presents one or more items in an editor for confirming name, part number and amount,
 * optionally followed by a tag editor panel that slides in from the right. Callers set the confirm
 * listener and options, then call showItems, which stores the first item as the current values and
 * shows the dialog. On the first resume with a listener the views are filled and wired. Confirming
 * then dismisses, opens the tag editor, or stops, depending on tag use and the listener's answer;
 * the tag editor's done action calls the listener and dismisses.
 */
package app.dialogs

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.cleanup.ThemeManager
import app.databinding.EditEntryBinding2
import de.garbelio.trackmytime.R
import style.ActionStyleBinder
import style.StyleDrawables
import app.ui.ContextHelper
import app.ui.ImageZoomer
import de.garbelio.trackmytime.model.common.Image

class ItemConfirmDialog : BaseBindingDialog<EditEntryBinding2>(R.layout.dlg_edit_bit) {
    private var imageZoomer: ImageZoomer? = null

    private var name: String = ""
    private var partNr: String = ""
    private var amount: Int? = null
    private var title: String? = null

    /**
     * Parallel arrays with one slot per item; showItems reads slot 0 of each, so every array needs
     * at least one element.
     */
    private var names: Array<String>? = null
    private var partNrs: Array<String>? = null
    private var amounts: Array<Int?>? = null
    private var image: Image? = null
    private var previews: List<Image>? = null

    private var tags: List<String>? = null
    private var availableTags: List<String>? = null
    private var multiTags: Array<MutableList<String>>? = null

    /**
     * Maps the editor's current item image to the image opened in the zoom view.
     */
    private var imageMap: Map<Image, Image>? = null
    /**
     * Receives name, part number, amount and selected index; in onConfirm a result other than true
     * stops the flow.
     */
    private var confirmListener: ((String, String, Int?, Int) -> Boolean)? = null
    /**
     * When true, onResume opens the tag editor at once with the first item's values and the last
     * index.
     */
    private var autoConfirm = false
    /**
     * Cleared on the first resume that passes the listener check, so later resumes neither rebind
     * nor re-animate.
     */
    private var needsSetup = true

    fun setAvailableTags(availableTags: List<String>?) {
        this.availableTags = availableTags
    }

    fun setAutoConfirm(autoConfirm: Boolean) {
        this.autoConfirm = autoConfirm
    }

    fun setMultiTags(multiTags: Array<MutableList<String>>?) {
        this.multiTags = multiTags
    }

    fun setConfirmListener(confirmListener: ((String, String, Int?, Int) -> Boolean)?) {
        this.confirmListener = confirmListener
    }

    fun setImageMap(imageMap: Map<Image, Image>?) {
        this.imageMap = imageMap
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun showItems(
        activity: AppCompatActivity,
        names: Array<String>,
        partNrs: Array<String>,
        amounts: Array<Int?>,
        previews: List<Image>
    ) {
        this.name = names[0]
        this.partNr = partNrs[0]
        this.amount = amounts[0]
        this.names = names
        this.partNrs = partNrs
        this.amounts = amounts
        this.previews = previews
        show(activity.supportFragmentManager, ItemConfirmDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, before the one-time setup guard.
        if (confirmListener == null) {
            Log.e(
                ItemConfirmDialog::class.java.name,
                "No confirmation listener set or no data available"
            )
            dismiss()
            return
        }
        if (!needsSetup) {
            return;
        }
        needsSetup = false

        val b = binding
        title?.let { b.titleText.text = it }
        // The button opens the zoomed preview, so it is shown only when the image map has entries.
        b.closeButton.visibility = if (imageMap?.isNotEmpty() == true) View.VISIBLE else View.GONE
        b.closeButton.setOnClickListener { openPreview(it) }

        if (autoConfirm) {
            // Passes the last item's index; with no names this is -1.
            showTagEditor(name, partNr, amount, (names?.size?:0)-1)
        } else {
            // With autoConfirm the editor's confirm callback is not set here, so the flow goes
            // through the tag editor only.
            b.bitsEditor.onConfirm = this::onConfirm
        }
        // All editor fields are assigned first and bind runs last.
        b.bitsEditor.amount = amount
        b.bitsEditor.amounts = amounts
        b.bitsEditor.name = name
        b.bitsEditor.names = names
        b.bitsEditor.partNr = partNr
        b.bitsEditor.partNrs = partNrs
        b.bitsEditor.image = image
        b.bitsEditor.previews = previews
        b.bitsEditor.bind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActionStyleBinder(binding.leftPanel, ::applyBackgrounds)
        imageZoomer = ImageZoomer(
            ContextHelper.get(this),
            binding.frameContainer,
            binding.imageViewer
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // ADJUST_NOTHING keeps the layout from resizing for the keyboard, and STATE_VISIBLE asks
        // for the keyboard when the dialog opens.
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        return dialog
    }

    /**
     * Swaps panels over 400 ms: the right panel starts one top-bar width to the right and slides
     * to 0 while the left panel slides one width left; with a 1080 px top bar, right goes 1080 to
     * 0 and left 0 to -1080.
     */
    private fun showTagEditor(name: String, partNr: String, amount: Int?, selectedIndex: Int) {
        with(binding) {
            titleText.text = getString(R.string.edit_entry_dialog_title)
            // The done action captures the values given here, so the listener gets them only after
            // tag editing, and its Boolean result is not checked.
            tagsEditor.onDone = { confirmAndDismiss(name, partNr, amount, selectedIndex) }
            tagsEditor.tags = tags?.toMutableList()
            tagsEditor.availableTags = availableTags
            tagsEditor.multiTags = multiTags
            // Falls back to a one-element list of the single image when previews is null.
            tagsEditor.previews = this@ItemConfirmDialog.previews ?: image?.let { listOf(it) }
            tagsEditor.initListeners()
            rightPanel.visibility = View.VISIBLE
            tagsEditor.nameEdit.requestFocus()

            val slideIn =
                ObjectAnimator.ofFloat(rightPanel, "translationX", topBar.width.toFloat(), 0f)
            slideIn.setDuration(400L)
            slideIn.start()

            val slideOut =
                ObjectAnimator.ofFloat(leftPanel, "translationX", -topBar.width.toFloat())
            slideOut.setDuration(400L)
            slideOut.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                // Hidden only once the slide ends, so the panel stays visible while it moves out.
                override fun onAnimationEnd(p0: Animator) {
                    binding.leftPanel.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
            slideOut.start()
        }
    }

    private fun confirmAndDismiss(name: String, partNr: String, amount: Int?, selectedIndex: Int) {
        confirmListener?.invoke(name, partNr, amount, selectedIndex)
        dismiss()
    }

    /**
     * Does nothing when the editor has no current item or the map has no image for it.
     */
    private fun openPreview(v: View?) {
        val b = binding
        val bit = b.bitsEditor.currentBit
        val image = bit?.let { imageMap?.get(it) }
        if (image != null) {
            imageZoomer?.open(b.bitsEditor.previewView, image)
        }
    }

    /**
     * A negative index stops at once. With three names and tags in use, selectedIndex 0 opens the
     * tag editor only if the listener returns true, while selectedIndex 2 opens it directly;
     * without tags a true result dismisses.
     */
    private fun onConfirm(name: String, partNr: String, amount: Int?, selectedIndex: Int, index: Int) {
        val useTags: Boolean = tags != null || multiTags != null
        if (index < 0) {
            return
        }
        // With tags, the last entry goes straight to the tag editor without asking the listener
        if (!(useTags && selectedIndex == (names?.size ?: 0)-1)) {
            if (confirmListener?.invoke(name, partNr, amount, selectedIndex) != true) {
                return
            }
        }
        if (useTags) {
            showTagEditor(name, partNr, amount, selectedIndex)
        } else {
            dismiss()
        }
    }

    private fun applyBackgrounds(style: ThemeManager.Style) {
        binding.contentLayout.background = StyleDrawables.createTopRoundedBackground()
        binding.rightPanel.background = StyleDrawables.createRoundedSurface()
    }
}
