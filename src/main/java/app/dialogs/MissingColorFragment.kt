/*
 * Collects a paint report from a dialog form, posts it to the server, and then checks whether a
 * newer version is published. showMissingBarcodes stores optional barcode text and shows the
 * dialog. onResume prefills the barcode field once, wires the color and submit buttons, and
 * installs a text watcher that sets manualEntry. The color picker writes selectedColor, which
 * submitReport reads on the IO dispatcher along with the three text fields when it builds the JSON
 * body. Each submission appends a random id to the stored report list before the upload is
 * attempted.
 */
package app.dialogs

import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.R
import app.api.WebClient
import app.cleanup.ConfigStore
import app.cleanup.ThemeManager
import app.databinding.EditFormBinding3
import app.ui.ContextHelper
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.view.ToastUtils
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A dialog that lets the user report a missing paint color.
 *
 * The user may provide a paint name, brand, barcode, and color selection.
 * The collected information is sent to the server as a report.
 */
class MissingColorFragment : BaseBindingDialog<EditFormBinding3>(R.layout.dlg_product_change_request) {

    /**
     * Fetched once per fragment instance and shared by the report upload and the version check.
     */
    private val api = WebClient.getApi()
    /**
     * Stays 0 until the user picks a color, so a report without a pick sends argb "0" and color
     * "0".
     */
    private var selectedColor = 0
    /**
     * Holds the pending prefill text, which is cleared after first use so later resumes do not
     * overwrite user edits.
     */
    private var missingBarcodes: String? = null
    /**
     * Once set by the barcode watcher, this stays true for the rest of the dialog's life.
     */
    private var manualEntry: Boolean = false
    /**
     * Kept so onResume can detach the previous watcher first, leaving one watcher attached after
     * repeated resumes.
     */
    private var barcodeWatcher: TextWatcher? = null

    private fun openColorPicker() {
        val d = ColorPickerDialog2()
        d.setListener { item -> item as PaletteEntry
            // update UI
            selectedColor = item.color
            binding.colorPreview.setBackgroundColor(item.color)
            // The listener closes the picker itself after storing the color.
            d.dismiss()
        }
        // Wichtig: Dialog mit Startwert initialisieren
        d.setEntry(PaletteEntry("", selectedColor))
        d.showPicker(ContextHelper.get(this))
    }

    private fun submitReport() {
        // Brand is checked before name, so with both empty, focus goes to brand; null text counts
        // as empty through the != true test.
        if (binding.brandInput.text?.isNotEmpty() != true) {
            binding.brandInput.requestFocus()
            return
        }
        if (binding.nameInput.text?.isNotEmpty() != true) {
            binding.nameInput.requestFocus()
            return
        }

        // The list bookkeeping and the upload run on the IO dispatcher; the toast and dismiss run
        // back on the launching context.
        launch {
            val sent = withContext(Dispatchers.IO) {
                val reportId = UUID.randomUUID().toString()
                // A missing key yields an empty list. For example, with 20 stored ids, adding one
                // makes 21 and the loop drops the oldest at index 0. The id is stored even when
                // the upload later fails.
                val missingLog = (ConfigStore.getList("paint_reports") ?: emptyList()).toMutableList()
                missingLog.add(reportId)
                // keep only the 20 most recent report ids
                while (missingLog.size > 20)
                    missingLog.removeAt(0)
                ConfigStore.setList("paint_reports", missingLog)
                // An upload failure skips the thank-you toast and dismiss below, so the dialog
                // stays open with its input.
                try {
                    // User fields pass through escapeJson, while numbers and the flag are written
                    // as quoted strings; selectedColor -16711936 gives argb "ff00ff00" and color
                    // "-16711936".
                    val report = "{\n" +
                            "\"name\": \"${escapeJson(binding.nameInput.text)}\",\n" +
                            " \"brand\": \"${escapeJson(binding.brandInput.text)}\",\n" +
                            " \"barcode\": \"${escapeJson(binding.barcodeInput.text)}\",\n" +
                            " \"argb\": \"${Integer.toHexString(selectedColor)}\",\n" +
                            " \"color\": \"$selectedColor\",\n" +
                            " \"manual\": \"$manualEntry\",\n" +
                            " \"reportId\": \"$reportId\",\n" +
                            " \"version\": \"842\"\n" +
                            "}"
                    api.uploadCrash(
                        report = report,
                        currentVersion = 842,
                        api = Build.VERSION.SDK_INT
                    )
                    true
                } catch (_: Exception) {
                    false
                }
            }
            if (!sent) return@launch
            ToastUtils.makeAndShowToast(
                getString(R.string.missing_color_thanks),
                ContextHelper.get(this@MissingColorFragment),
                Toast.LENGTH_LONG
            )
            dismiss()
        }
    }

    // Escapes user text for use inside a JSON string literal; null becomes "null".
    private fun escapeJson(value: Any?): String {
        // For input a"b, quote returns "a\"b" and the substring strips the outer quotes to a\"b,
        // so the caller can place it inside its own quotes.
        val quoted = JSONObject.quote(value.toString())
        return quoted.substring(1, quoted.length - 1)
    }

    /**
     * Must run before the dialog resumes for the prefill to take effect; the class name serves as
     * the fragment tag.
     */
    fun showMissingBarcodes(context: AppCompatActivity, missingBarcodes: String?) {
        this.missingBarcodes = missingBarcodes
        show(context.supportFragmentManager, MissingColorFragment::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // Barcodes passed to showMissingBarcodes prefill the field on the first resume.
        missingBarcodes?.let { binding.barcodeInput.setText(it); missingBarcodes = null }

        binding.colorButton.setOnClickListener {
            openColorPicker()
        }
        binding.submitButton.setOnClickListener {
            submitReport()
        }
        // Any change to the barcode text made after the prefill above marks the report as a
        // manual entry.
        barcodeWatcher?.let { binding.barcodeInput.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                manualEntry = true
            }
        }
        barcodeWatcher = watcher
        binding.barcodeInput.addTextChangedListener(watcher)
        // Runs on every resume after a 1.5 second delay; a network error ends the check without
        // any message.
        launch {
            val versionInfo = delay(1500L).let {
                try {
                    withContext(Dispatchers.IO) {
                        api.getVersion(842, Build.VERSION.SDK_INT)
                    }
                } catch (_: Exception) {
                    return@launch
                }
            }
            try {
                // A null response counts as 0, so no alert is shown.
                val actualVersion = versionInfo?.libraryVersion ?: 0
                // The alert appears only when the server value exceeds 842; any error while
                // building or showing it is swallowed.
                if (actualVersion > 842) {
                    AlertDialog.Builder(ContextHelper.get(this@MissingColorFragment), ThemeManager.dialogTheme)
                        .setMessage(getString(R.string.newVersionAvailable))
                        .setPositiveButton(android.R.string.ok) { _, _ -> }
                        .create()
                        .show()
                }
            } catch (_: Exception) { }
        }
    }
}
