/*
 * Scans barcodes with the back camera and collects matching inventory items in a list that is
 * handed to a selection listener on confirm. CameraX delivers frames on a single-thread executor
 * to an ML Kit scanner; each decoded value goes through onBarcodeScanned, where an atomic flag
 * lets one code at a time reach handleBarcode. handleBarcode matches the code first against the
 * inventory stash, then against the products loaded by setCategories, and counts misses per code
 * for a missing-barcode report. setCategories fills the product list and shows the dialog, and a
 * listener must be set before onResume or the dialog dismisses itself.
 */
package app.dialogs

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.view.isVisible
import app.adapter.InventoryItemAdapter
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.databinding.CameraBaseBinding as DScannerBinding
import app.util.onClick
import app.listeners.AnySelectionListener as SelectionListener
import app.sync.EanChecksum
import app.ui.ContextHelper
import androidx.core.app.ActivityCompat
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.ToastUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class ScannerFragment : BaseBindingDialog<DScannerBinding>(R.layout.dlg_barcode_scanner) {

    private lateinit var cameraExecutor: ExecutorService
    private var cameraBinding: Camera? = null
    private var barcodeAnalyzer: BarcodeAnalyzer? = null

    private var selectionListener: SelectionListener? = null
    /**
     * Set by compareAndSet in onBarcodeScanned and cleared on every exit path of handleBarcode and
     * in onResume; while it is true, further decoded codes are dropped.
     */
    private val scanInProgress = AtomicBoolean(false)
    private val scannedItems = ArrayList<InventoryItem>()
    /**
     * Codes that matched neither a stash item nor a product, mapped to how often they were
     * scanned; reportScans only sends codes counted at least twice.
     */
    private val scanCounts = HashMap<String, Int>()
    private var adapter: InventoryItemAdapter? = null
    /**
     * Wall-clock millis of the last accepted scan; rejected or invalid codes do not update it.
     */
    private var lastScanTime = 0L
    /**
     * Flattened products of every category, built in setCategories; while null, the product lookup
     * finds nothing and every code not in the stash counts as missing.
     */
    private var allEntries:MutableList<Product>?=null
    private var allCategories: List<ProductCategory>? = null
    private fun handleBarcode(code: String) {
        if (this.context == null) {
            if (isAdded) {
                dismiss()
            }
            scanInProgress.set(false)
            return
        }
        
        // A 12-digit code such as 012345678905 becomes 0012345678905; codes of 13 or more
        // characters stay unchanged.
        val normalized = code.padStart(13, '0')
        
        // Validate EAN-13 check digit
        if (normalized.length > 14 || (normalized.length == 13 && normalized != EanChecksum.appendCheckDigit(normalized))) {
            ToastUtils.showToastRes(R.string.error_invalid_ean, ContextHelper.get(this), Toast.LENGTH_SHORT)
            scanInProgress.set(false)
            return
        }
        
        // Debounce: prevent duplicate scans within 1 second
        if (System.currentTimeMillis() - lastScanTime < 1000) {
            scanInProgress.set(false)
            return
        }
        lastScanTime = System.currentTimeMillis()
        
        // First check if stash contains entries for this EAN
        val stash = InventoryHolder.instance.getOrCreateStash()
        // Matching uses contains, so any stash item whose product EAN string holds the normalized
        // code matches, and all of them are handled.
        val stashEntries = stash.items.filter { item ->
            item.paletteRef?.product?.ean?.contains(normalized) == true
        }
        
        if (stashEntries.isNotEmpty()) {
            // Found in stash - add each entry
            ToastUtils.makeAndShowToast(getString(R.string.mix_toast_product_from_stash), ContextHelper.get(this), Toast.LENGTH_SHORT)
            stashEntries.forEach { stashItem ->
                scanInProgress.set(false)
                // Check if already added
                val existingItem = adapter?.findByEan(stashItem.paletteRef?.product?.ean.orEmpty())
                if (existingItem != null) {
                    ToastUtils.showToastRes(R.string.toast_scanner_item_already_there, ContextHelper.get(this), Toast.LENGTH_SHORT)
                } else {
                    // Adds a fresh PaletteRef built from the stash item's entry and product, not
                    // the stash item itself.
                    adapter?.addItem(InventoryItem(PaletteRef(stashItem.paletteRef?.entry, stashItem.paletteRef?.product)))
                }
            }
        } else {
            // Not in stash - look for the first product with this EAN
            val product = allEntries?.firstOrNull { e -> e.ean?.contains(normalized) == true }
            
            if (product != null) {
                // Check if already added
                val existingItem = adapter?.findByEan(product.ean.orEmpty())
                if (existingItem != null) {
                    ToastUtils.showToastRes(R.string.toast_scanner_item_already_there, ContextHelper.get(this), Toast.LENGTH_SHORT)
                    scanInProgress.set(false)
                    return
                }
                adapter?.addItem(InventoryItem(PaletteRef(product)))
                scanInProgress.set(false)
            } else {
                // Not found - add to scan counts for missing barcodes report
                val count = scanCounts[normalized]
                if (count != null) {
                    scanCounts[normalized] = count + 1
                    ToastUtils.showToastRes(R.string.scanner_code_already_scanned, ContextHelper.get(this), Toast.LENGTH_SHORT)
                    binding.reportButton.isVisible = true
                } else {
                    scanCounts[normalized] = 1
                }
                scanInProgress.set(false)
            }
        }
    }

    private fun startCamera() {
        // The listener runs on the main executor once the provider future completes, so view and
        // lifecycle calls below happen on the main thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

            // Build our preview use case
            val preview = androidx.camera.core.Preview.Builder()
                .build()

            // Attach the viewfinder's surface provider to preview use case
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)

            // Build our image analysis use case
            val imageAnalysis = ImageAnalysis.Builder()
                .build()
            // The analyzer sends each decoded value through onBarcodeScanned so the in-progress
            // flag gates it.
            val analyzer = BarcodeAnalyzer { barcode -> onBarcodeScanned(barcode) }
            imageAnalysis.setAnalyzer(cameraExecutor, analyzer)

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            // onResume calls this on every resume, so earlier use cases are unbound and the
            // previous analyzer's scanner is closed before the new one replaces it.
            try {
                // Make sure to unbind the use cases before re-binding
                cameraProvider.unbindAll()
                barcodeAnalyzer?.close()
                barcodeAnalyzer = analyzer

                // Bind preview and image analysis use cases to camera
                cameraBinding = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageAnalysis
                )
            } catch (exc: Exception) {
                // A failed bind is only logged; cameraBinding keeps its earlier value.
                Log.e("PreviewUseCase", "Binding failed! :(", exc)
            }

        }, androidx.core.content.ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * compareAndSet makes the check-and-set atomic, so two callbacks cannot both start handling a
     * code.
     */
    private fun onBarcodeScanned(barcode: String) {
        if (scanInProgress.compareAndSet(false, true)) {
            handleBarcode(barcode)
        }
    }

    /**
     * Stops the analysis executor and releases the scanner client so no frames are processed after
     * the dialog is gone.
     */
    override fun onDestroy() {
        cameraExecutor.shutdown()
        barcodeAnalyzer?.close()
        barcodeAnalyzer = null
        super.onDestroy()
    }

    fun setSelectionListener(listener: SelectionListener?) {
        selectionListener = listener
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    /**
     * Must be called to load products; it flattens every category's entries into one list, then
     * shows this dialog tagged with the class name.
     */
    fun setCategories(context: AppCompatActivity, allCategories: List<ProductCategory>){
        allEntries = mutableListOf()
        allCategories.forEach { category -> allEntries?.addAll(category.entries) }
        this.allCategories = allCategories
        show(context.supportFragmentManager, ScannerFragment::class.java.name)
    }
    override fun onResume() {
        super.onResume()
        // Clears the flag so a scan left unfinished before a pause cannot block scanning after
        // resume.
        scanInProgress.set(false)

        val activity = activity ?: return

        // Without camera permission the permission panel is shown instead of the preview and the
        // camera is not started.
        when {
            androidx.core.content.ContextCompat.checkSelfPermission(
                ContextHelper.get(this), Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED -> {
                // Show the camera permission prompt
                binding.gridContainer.isVisible = true
                binding.previewView.isVisible = false
            }

            else -> {
                // Start camera preview
                binding.gridContainer.isVisible = false
                binding.previewView.isVisible = true
                startCamera()
            }
        }

        // The keep-screen-on flag is added here and cleared in onPause, so the screen only stays awake
        // while the scanner is in the foreground.
        activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Without a listener the confirmed selection would go nowhere, so the dialog closes
        // itself.
        if(selectionListener==null) {
            Log.e(ScannerFragment::class.java.name,"No selection listener set")
            this.dismiss()
        }
    }

    /**
     * Owned and wishlist items are only passed to the adapter when a stash already exists, so
     * opening the scanner does not create one; the executor is created here and startCamera needs
     * it.
     */
    override fun setupViews() {
        adapter = InventoryItemAdapter(ContextHelper.get(this), scannedItems, false)

        val inventoryStash = InventoryHolder.instance
        val paletteStash = PaletteRepository.instance

        if(inventoryStash.peekStash()!=null){
            adapter?.setOwnedItems(inventoryStash.getOrCreateStash().items)
        }
        if(paletteStash.peekStash()!=null){
            adapter?.setWishlistItems(paletteStash.getOrCreateStash().items)
        }
        cameraExecutor = Executors.newSingleThreadExecutor()
        binding.thumbnailList.adapter = adapter
        binding.reportButton.onClick {
            reportScans()
        }

        binding.turnLightOn.onClick { turnLightOn() }
        binding.turnLightOff.onClick { turnLightOff() }
        binding.scannerConfirmButton.onClick { confirmSelection() }
        binding.askPermissions.onClick { requestCameraPermission() }
    }

    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            ContextHelper.get(this), arrayOf(Manifest.permission.CAMERA), 21981
        )
    }

    /**
     * Each visible item expands into amount copies: an item with amount 3 yields three
     * PaletteRefs, and amount 0 yields none.
     */
    private fun confirmSelection() {
        val items = mutableListOf<PaletteRef>()
        adapter?.getVisibleItems()?.forEach { item ->
            repeat(item.amount) {
                items.add(PaletteRef(item.paletteRef?.entry, item.paletteRef?.product))
            }
        }
        selectionListener?.onSelected(items)
    }


    /**
     * Codes scanned at least twice are joined with ", "; afterwards all counts are cleared,
     * including those below the threshold, and the button is hidden until a code repeats again.
     */
    private fun reportScans() {
        val reportSize = 2
        val f = MissingColorFragment()
        f.showMissingBarcodes(ContextHelper.get(this), scanCounts.filter { n -> n.value >= reportSize }.keys.joinToString())
        scanCounts.clear()
        binding.reportButton.visibility = View.INVISIBLE
    }

    /**
     * Only acts when the bound camera reports a flash unit; the on and off buttons swap visibility
     * so one is shown at a time.
     */
    private fun turnLightOn() {
        if (cameraBinding?.cameraInfo?.hasFlashUnit() == true) {
            // Turn on or off the flash if available
            cameraBinding?.cameraControl?.enableTorch( true )
            binding.turnLightOn.isVisible = false
            binding.turnLightOff.isVisible = true
        }
    }
    private fun turnLightOff() {
        if (cameraBinding?.cameraInfo?.hasFlashUnit() == true) {
            // Turn on or off the flash if available
            cameraBinding?.cameraControl?.enableTorch( false  )
            binding.turnLightOn.isVisible = true
            binding.turnLightOff.isVisible = false
        }
    }




    /**
     * Our custom analysis class that runs our analysis steps on every frame.
     */
    class BarcodeAnalyzer(private val barcodeListener: (String) -> Unit) : ImageAnalysis.Analyzer {

        /**
         * Each analyzer owns its own scanner client, which close() releases when the analyzer is
         * replaced or destroyed.
         */
        private val scanner = com.google.mlkit.vision.barcode.BarcodeScanning.getClient()

        fun close() {
            scanner.close()
        }

        /**
         * The rotation from the frame info lets ML Kit read codes in any device orientation; the
         * proxy is closed when processing completes, which lets the next frame be delivered.
         */
        override fun analyze(imageProxy: ImageProxy) {
            imageProxy.image?.let { mediaImage ->
                val image = com.google.mlkit.vision.common.InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
                scanner.process(image).addOnSuccessListener { barcodes -> emitBarcodes(barcodes) }
                    .addOnFailureListener { e -> }
                    .addOnCompleteListener { imageProxy.close() }
            }
        }

        /**
         * Every barcode found in a frame is emitted, so one frame holding several codes calls the
         * listener once per code.
         */
        private fun emitBarcodes(barcodes: List<com.google.mlkit.vision.barcode.common.Barcode>) {
            for (barcode in barcodes) {
                barcodeListener.invoke(barcode.rawValue ?: "")
            }
        }
    }

}
