/*
 * Collects two text values behind a consent checkbox and passes them to a coroutine callback that
 * must be set before showing. onResume closes the dialog when no callback is set; otherwise it
 * puts both input fields in editing mode and wires the buttons. The submit button is enabled only
 * while the checkbox is checked. Submitting moves focus to the first empty field instead of
 * invoking the callback.
 */
package app.dialogs

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.CoroutineBlock
import app.databinding.DialogBinding
import de.garbelio.trackmytime.R

class ConsentDialog : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.dlg_report_product) {

    private var onSubmitListener: CoroutineBlock?=null

    private fun onCancelClick(view: View) {
        close()
    }

    private fun onConsentChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val binding = binding as DialogBinding
        // Reads the checkbox itself rather than the passed flag, so the button follows the box's
        // current state.
        binding.submitButton.isEnabled = binding.checkBox.isChecked
    }

    private fun onLegalLinkClick(view: View) {
        // If starting a viewer for the page fails, for example when no app can handle the link,
        // the exception is swallowed and the dialog stays as it is.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.app-info.example/legal")
                )
            )
        } catch (ignored: Exception) {}
    }

    private fun onSubmitClick(view: View) {
        val binding = binding as DialogBinding
        if(binding.labelToggle.text.isNullOrEmpty()) {
            binding.labelToggle.getInput().requestFocus()
        } else if(binding.optionToggle.text.isNullOrEmpty()) {
            binding.optionToggle.getInput().requestFocus()
        } else {
            // The dialog is not closed here; both texts were checked as non-empty above, so the ?:
            // fallbacks only satisfy nullability.
            onSubmitListener?.invoke(
                binding.labelToggle.text ?: "",
                binding.optionToggle.text ?: ""
            )
        }
    }

    fun setOnSubmitListener(block: CoroutineBlock) {
        this.onSubmitListener = block
    }

    fun show(context: AppCompatActivity) {
        show(context.supportFragmentManager, ConsentDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        if(onSubmitListener==null) {
            Log.e(
               ConsentDialog::class.java.name,
                "No confirmation listener set or no data available"
            )
            close()
        } else {
            val binding = binding as DialogBinding
            binding.labelToggle.editing = true
            binding.optionToggle.editing = true
            binding.whiteButton.setOnClickListener(this::onCancelClick)
            binding.checkBox.setOnCheckedChangeListener(this::onConsentChanged)
            // Set once here because the change listener fires only on later toggles, not for the
            // initial state.
            binding.submitButton.isEnabled = binding.checkBox.isChecked
            binding.actionButton.setOnClickListener(this::onLegalLinkClick)
            binding.submitButton.setOnClickListener(this::onSubmitClick)
        }
    }
}
