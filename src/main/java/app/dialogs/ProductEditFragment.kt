/*
 * Lets the user propose corrections to a product's name, color and barcodes, and uploads them as a
 * JSON report. showFor stores the product and an optional palette entry before the dialog is
 * shown. onResume fills the fields once, wires the buttons, and restarts the camera when a saved
 * preference says it was visible. Scanned codes are appended to the nameInput field, and the color
 * picker changes the color that submitReport compares with the product's own. submitReport records
 * a report id in a bounded list, sends the body and closes the dialog.
 */
package app.dialogs

import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import app.api.WebClient
import app.cleanup.ConfigStore
import app.cleanup.ThemeManager
import app.databinding.CameraFormBindingBase as DialogMVideoBinding
import app.listeners.AnySelectionListener
import app.ui.ContextHelper
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.view.ToastUtils
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Fields live as long as this dialog instance, so the once-only flags below stop the setup in
 * onResume from running again after a pause.
 */
class ProductEditFragment : BaseBindingDialog<DialogMVideoBinding>(R.layout.dlg_camera){

    /**
     * Set by showFor. While it is null, onResume fills no fields and never starts the camera, and
     * the body's orig_ values are written as the text null.
     */
    private var product: Product? = null
    /**
     * Optional entry whose color replaces the product's color on the first resume; when it is
     * non-null, the footer is shown.
     */
    private var pendingEntry: PaletteEntry? = null
    /**
     * Color proposed in the report, as an ARGB int; it stays 0 until onResume or the picker sets
     * it.
     */
    private var color: Int = 0
    private val repository = WebClient.getApi()
    /**
     * Thread for image analysis, created in startCamera and set to null on hide so that the next
     * start makes a fresh one.
     */
    private var executor: ExecutorService? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Analyzer from the latest camera start, kept so it can be closed before a replacement is set
     * and when the dialog is destroyed.
     */
    private var barcodeAnalyzer: ScannerFragment.BarcodeAnalyzer? = null
    /**
     * Flags that limit the category alert and the filling of the fields to the first resume.
     */
    private var categoryWarningShown  = false
    private var productShown = false

    /**
     * Hiding saves false to the preference that onResume reads, unbinds every use case and shuts
     * down the analysis thread; showing goes through startCamera, which saves true.
     */
    private fun toggleCamera() {
        if (binding.cameraPreview.visibility == View.VISIBLE) {
            PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this)).edit()
                .putBoolean(getString(R.string.preference_camera_visible), false).apply()
            cameraProvider?.unbindAll()
            executor?.shutdown()
            executor = null
            binding.cameraPreview.visibility = View.GONE
        } else startCamera()
    }

    private fun openColorPicker() {
        val dialog = ColorPickerDialog2()

        dialog.setListener(object : AnySelectionListener {
            // The value is cast to PaletteEntry, so any other type from the picker throws
            // ClassCastException.
            override fun onSelected(value: Any) = onColorChanged(value as PaletteEntry)
            fun onColorChanged(entry: PaletteEntry) {
                color = entry.color
                binding.divider.setBackgroundColor(color)
                dialog.dismiss()
            }
        })
        // Seeds the picker with the current color and an empty name.
        dialog.setItem(PaletteEntry("", color))
        dialog.showPicker(ContextHelper.get(this))
    }
    /**
     * With empty searchInput text, nothing is stored or sent and focus moves to that field
     * instead.
     */
    private fun submitReport() {
        if((binding.searchInput.text?.length ?: 0) > 0){
            launch {
                withContext(Dispatchers.IO) {
                    // The id is stored before the upload is tried, so it stays in the list even
                    // when sending fails.
                    val uuid = UUID.randomUUID().toString()
                    val list = ConfigStore.getList("paint_reports")?: emptyList()
                    val fixedList=list.toMutableList()
                    fixedList.add(uuid)
                    // Keep only the 20 most recent report ids
                    while (fixedList.size > 20)
                        // Example: 20 stored ids plus the new one give 21, so the oldest id at
                        // index 0 is dropped.
                        fixedList.removeAt(0)
                    ConfigStore.setList("paint_reports", fixedList)
                    try {
                        // A local val lets the compiler smart-cast for the color comparison and
                        // keeps one product for the whole body. Example: name unchanged, color
                        // unchanged and no barcodes send only version, notes, reportId, orig_id
                        // and orig_category.
                        val origproduct = product
                        // The body carries name fields only when the text differs from the product
                        // name, and color fields whenever there is no product or the color was
                        // changed. Barcode fields are added only when the barcode field is
                        // non-empty, and the remaining keys are always sent. Typed name, barcode
                        // and notes values are written as quoted JSON strings; the other values
                        // are interpolated as-is.
                        val body = "{\n" +
                                ((if (binding.searchInput.text.toString() != origproduct?.name)
                                    "\"name\": ${JSONObject.quote(binding.searchInput.text.toString())},\n" +
                                            " \"orig_name\": \"${origproduct?.name}\",\n"
                                else "")) +
                                ((if (origproduct != null && color == origproduct.color)
                                    ""
                                else
                                    " \"argb\": \"${Integer.toHexString(color)}\",\n" +
                                            " \"orig_argb\": \"${origproduct?.argb}\",\n" +
                                            " \"color\": \"${color}\",\n" +
                                            " \"orig_color\": \"${origproduct?.color}\",\n"
                                )) +
                                (if (binding.nameInput.text.toString().isNotEmpty())
                                    " \"barcode\": ${JSONObject.quote(binding.nameInput.text.toString())},\n" +
                                            " \"orig_barcode\": \"${origproduct?.ean}\",\n"
                                else "") +

                                " \"version\": \"842\",\n" +
                                " \"notes\": ${JSONObject.quote(binding.descriptionInput.text.toString())},\n" +

                                " \"reportId\": \"${uuid}\",\n" +
                                " \"orig_id\": \"${origproduct?.uuid}\",\n" +
                                " \"orig_category\": \"${origproduct?.categoryId}\"\n" +
                                "}"
                        // Any exception from building or uploading the body is caught and dropped,
                        // so the toast and dismiss below run either way.
                        repository.uploadCrash(
                            842,
                            Build.VERSION.SDK_INT,
                            body
                        )
                    } catch (_: Exception) {
                    }

                }
                // Runs once the IO block has returned, back in the coroutine's own context.
                ToastUtils.showToastRes(
                    R.string.error_thanks,
                    ContextHelper.get(this@ProductEditFragment),
                    Toast.LENGTH_LONG
                )
                dismiss()
            }
        }
        else binding.searchInput.requestFocus()
    }

    // Shows the camera preview and appends scanned barcodes to the barcode field
    private fun startCamera() {
        // Without camera permission, the method returns before the preference or the preview is
        // touched.
        if (ContextCompat.checkSelfPermission(
                ContextHelper.get(this), Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this)).edit()
            .putBoolean(getString(R.string.preference_camera_visible), true).apply()
        binding.cameraPreview.visibility = View.VISIBLE
        // Keeps a running executor; only a hide or a first start leaves it null here.
        executor = executor ?: Executors.newSingleThreadExecutor()

        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        // Getting the provider is asynchronous; the listener runs on the main executor, so views
        // can be touched inside it.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder()
                .build()
                .also {
                    it.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
                }


            val Future = ImageAnalysis.Builder()
                .build()
                .also {
                    // Closes the analyzer left by an earlier start before the new one is attached.
                    barcodeAnalyzer?.close()
                    it.setAnalyzer(executor!!, ScannerFragment.BarcodeAnalyzer { code ->
                        launch {
                            withContext(Dispatchers.Main) {
                                // Example: the field holds "111," and "222" is scanned, giving
                                // "111,222,". A code already found anywhere in the text is not
                                // added again.
                                val t = binding.nameInput.text?.toString() ?: ""
                                if (!t.contains(code)) binding.nameInput.setText("$t$code,")
                            }

                        }
                    }.also { analyzer -> barcodeAnalyzer = analyzer })
                }

            // Select back camera as a default
            val cameraSelector =
                CameraSelector.DEFAULT_BACK_CAMERA
            // Binding ties the preview and analysis to this fragment's lifecycle. A failure is
            // only logged, and the preview stays visible without a stream.
            try {
                // Unbind use cases before rebinding
                cameraProvider?.unbindAll()
                // Bind use cases to camera
                cameraProvider?.bindToLifecycle(
                    this, cameraSelector, preview, Future
                )

            } catch (exc: Exception) {
                Log.e("PreviewUseCase", "Binding failed! :(", exc)
            }

        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Sets the product and entry before showing, so they are in place when onResume reads them.
     */
    fun showFor(context: AppCompatActivity, product: Product, entry: PaletteEntry?) {
        this.product = product
        pendingEntry = entry
        show(context.supportFragmentManager, ProductEditFragment::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // Everything in this block needs a product; without one, only the buttons, footer and
        // category check below are set up.
        product?.let {
            // A pending palette entry overrides the product's own color for editing. The spacer
            // keeps showing the original color so the two can be compared. Name and color are
            // filled on the first resume only, so typed text and a picked color survive a pause.
            if (!productShown) {
                productShown = true
                color = pendingEntry?.color ?: it.color
                binding.searchInput.setText(it.name ?: "")
            }
            // Colors are applied on every resume. The divider shows the proposed color, and the
            // spacer shows the product's own color.
            binding.divider.setBackgroundColor(color)
            binding.spacer.setBackgroundColor(it.color)

            // Runs on each resume while the preference is true; startCamera unbinds before
            // rebinding, so the use cases are not bound twice.
            if (PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this))
                    .getBoolean(getString(R.string.preference_camera_visible), false)
            ) startCamera()
        }
        binding.footer.visibility = if(pendingEntry==null) View.GONE else View.VISIBLE
        // Listeners are replaced on every resume, not added, so each button keeps a single
        // handler.
        binding.submitButton.setOnClickListener { submitReport() }
        binding.nextButton.setOnClickListener{ openColorPicker() }
        binding.backButton.setOnClickListener { toggleCamera() }
        if(!categoryWarningShown) {
            categoryWarningShown  = true
            // Example: categoryId 2400 or 3899 shows the alert, 3900 does not, and a null product
            // gives null, which is not in the range.
            if (product?.categoryId in (2400 until 3900)) AlertDialog.Builder(
                    ContextHelper.get(this),
                    ThemeManager.dialogTheme
                )
                    .setMessage(R.string.category_error)
                    .setPositiveButton(R.string.dialog_accept) { _, _ -> }
                    .create()
                    .show()
        }

    }

    /**
     * Frees the analysis thread and the analyzer. The camera use cases end with the lifecycle they
     * were bound to.
     */
    override fun onDestroy() {
        executor?.shutdown()
        barcodeAnalyzer?.close()
        super.onDestroy()
    }
}
