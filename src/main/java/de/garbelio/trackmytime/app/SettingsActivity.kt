/*
 * Shows the settings screen, which puts a settings fragment in its main container and offers three
 * upkeep jobs on stored data: compressing images, resizing images and syncing palette entries from
 * the stash. Each job starts from a button or the menu and runs only after a confirmation dialog,
 * whose positive button calls the worker method. Each worker launches a coroutine in the
 * activity's scope, does its storage reads on the IO dispatcher, and shows a dialog while it runs.
 * It closes that dialog before it reports the result in a dialog or toast.
 */
package de.garbelio.trackmytime.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import de.garbelio.trackmytime.R
import com.fenmevik.firestart.storage.RealmStorage
import app.cleanup.InventoryHolder
import app.cleanup.applyStyle
import app.cleanup.ThemeManager
import app.databinding.DrawerButtonsBinding
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarView
import app.dialogs.ProgressDialog
import app.dialogs.RunTaskDialog
import app.gallery.ThumbnailLoader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import style.ActionStyleBinder
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder

class SettingsActivity : BaseActivity<DrawerButtonsBinding>(R.layout.activity_settings) {

	override fun getDrawerLayout(): DrawerLayout? = binding.drawerLayout

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The fragment gets this activity in its constructor and replaces whatever the relative
		// layout holds.
		supportFragmentManager.beginTransaction()
			.replace(binding.relativeLayout.id, SettingsFragment(this)).commit()
	}

	override fun setupViews() {
		super.setupViews()
		ToolbarView.FACTORY.create(this, binding.drawerLayout).findViewById<TextView>(R.id.toolbar)
			?.setText(R.string.settings)
		setupNavLists(binding.navList.navDocList, binding.navList.navColorList, binding.navList.navMiscList)

		ActionStyleBinder(binding.relativeLayout) { style -> applyStyle(style) }

		// The first button opens the menu, which is anchored to this same button. The second
		// button goes straight to the resize confirmation.
		binding.buttonFirst.setOnClickListener { view -> onMoreClick(view) }
		binding.buttonSecond.setOnClickListener { view -> onResizeClick(view) }
	}

	override fun onSetupComplete() {
	}

	private fun applyStyle(style: ThemeManager.Style) {
		binding.relativeLayout.applyStyle(style)
	}

	private fun onMoreClick(view: View) {
		showMoreMenu()
	}

	private fun onResizeClick(view: View) {
		confirmResizeImages()
	}

	private fun confirmCompressImages() {
		val builder =
			AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme)
		builder.setMessage(R.string.do_you_want_to_compress_Images)
			.setNegativeButton(R.string.cancel, { _: DialogInterface, _: Int -> })
			.setPositiveButton(getString(R.string.compress_images),
							   { _: DialogInterface, _: Int -> compressImages() })
		builder.create().show()
	}

	private fun confirmResizeImages() {
		val builder = AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme)
		builder.setMessage(getString(R.string.do_you_want_to_resize_Images))
			.setNegativeButton(R.string.cancel, { _: DialogInterface, _: Int -> })
			.setPositiveButton(R.string.resize_images,
							   { _: DialogInterface, _: Int -> resizeImages() })
		builder.create().show()
	}

	private fun confirmSyncPalettes() {
		val builder = AlertDialog.Builder(this, ThemeManager.dialogTheme)
		builder.setMessage(getString(R.string.do_you_want_to_sync_your_palettes))
			.setPositiveButton(R.string.go, { _: DialogInterface, _: Int -> syncPalettes() })
			.setNegativeButton(R.string.cancel, { _: DialogInterface, _: Int -> })
		builder.create().show()
	}

	private fun compressImages() {
		val progressDialog = ProgressDialog()
		progressDialog.show(this)
		// Each image is compressed inside this coroutine rather than in an IO block, so only the
		// query runs on the IO dispatcher.
		launch {
			val images = withContext(Dispatchers.IO) {
				RealmStorage.instance.findAll(
					Image::class
				)
			}
			// Bytes saved across all images. The result dialog shows them in whole kilobytes, so
			// 5,000,000 bytes reads as 4882.
			var sum = 0L
			images.forEachIndexed { i, image ->
				sum += ThumbnailLoader.compressImageFile(ContextHelper.get(this@SettingsActivity), image)
				progressDialog.updateProgress(i * 100 / images.size, i * 100 / images.size)
			}
			progressDialog.dismiss()
			val builder = AlertDialog.Builder(this@SettingsActivity, ThemeManager.dialogTheme)
			builder.setMessage(getString(R.string.compressed_x_kBytes, sum / 1024)).setPositiveButton(R.string.yes) { _: DialogInterface, _: Int ->  }
			builder.create().show()
		}
	}

	private fun resizeImages() {
		val progressDialog = ProgressDialog()
		progressDialog.show(this)
		launch {
			val images = withContext(Dispatchers.IO) { RealmStorage.instance.findAll(Image::class) }
			var sum = 0L
			images.forEachIndexed { i, image ->
				sum += withContext(Dispatchers.IO) { resizeImage(image) }
				progressDialog.updateProgress(i * 100 / images.size, i * 100 / images.size)
			}
			progressDialog.dismiss()
			val builder = AlertDialog.Builder(this@SettingsActivity, ThemeManager.dialogTheme)
			builder.setMessage(getString(R.string.compressed_x_kBytes, sum / 1024)).setPositiveButton(R.string.yes) { _: DialogInterface, _: Int -> }
			builder.create().show()
		}
	}

	// Scales the image file down in place and returns the number of bytes saved.
	private suspend fun resizeImage(image: Image): Long {
		// Images without a URI or path add nothing to the total.
		val imageUri = image.imageUri ?: return 0
		val imagePath = imageUri.path ?: return 0
		// The size is read before the file is overwritten, because the same path is measured again
		// after the rename.
		val oldSize = File(imagePath).length()
		val bitmap = ThumbnailLoader.decodeSampledBitmap(
			ContextHelper.get(this), imageUri, 1080, null) ?: return 0
		val newFile = File("$imagePath.tmp")
		val oldFile = File(imagePath)
		ThumbnailLoader.writeBitmapToFile(newFile, bitmap) ?: return 0
		// The old file is replaced only after the temporary copy was written; if writing or
		// replacing fails the original stays and zero bytes are reported.
		if (!newFile.renameTo(oldFile)) {
			newFile.delete()
			return 0
		}
		// Measured after the rename.
		val newSize = oldFile.length()
		// If the rewritten file is larger, the difference is negative and lowers the reported
		// total.
		return (oldSize - newSize)
	}


	private fun syncPalettes() {
		val progressDialog = RunTaskDialog()
		progressDialog.showOwnedTask(this)
		launch {
			val stash = withContext(Dispatchers.IO) { InventoryHolder.instance.loadStash() }
			val paletteRefs = withContext(Dispatchers.IO) { RealmStorage.instance.findAll(PaletteRef::class) }
			// The merge and the store share one IO block, so the store writes the refs with the
			// entries the merge just set.
			withContext(Dispatchers.IO) {
				mergePalettes(paletteRefs, stash)
				RealmStorage.instance.storeAll(paletteRefs)
			}
			progressDialog.dismiss()
			// Runs only after the dialog is dismissed, once the whole merge has been stored.
			ToastUtils.makeAndShowToast(getString(R.string.done), this@SettingsActivity, 0)
		}
	}

	// Takes over the palette entry of the single stash item whose EAN matches the palette ref.
	private fun mergePalettes(
		paletteRefs: List<PaletteRef>,
		stash: Stash
	) {
		// A stash item matches when its EAN contains the ref's EAN. For example, ref "4012"
		// matches item "40123". A null EAN on either side excludes the item, so any matched item
		// has a non-null palette ref.
		paletteRefs.forEach { paletteRef ->
			val inventoryItems = stash.items.filter {
				it.paletteRef?.product?.ean?.let { ean ->  paletteRef.product?.ean?.let { ref -> ean.contains(ref) } == true } == true
			}
			// No match, or more than one match, leaves the ref unchanged.
			if (inventoryItems.size == 1) {
				val inventoryItem = inventoryItems.single()
				// An item already linked to this same ref is skipped.
				if (inventoryItem.paletteRef?.uuid != paletteRef.uuid) {
					// The item keeps its existing entry, or gets a new one built from its name and
					// colours. The ref then points at that same entry object.
					inventoryItem.paletteRef?.entry = (inventoryItem.paletteRef?.entry
						?: PaletteEntry(inventoryItem.name, inventoryItem.color).also {
							it.color2 = inventoryItem.color2
						})
					paletteRef.entry = inventoryItem.paletteRef?.entry
				}
			}
		}
	}

	private fun showMoreMenu() {
		// Both menu items only open confirmation dialogs, so nothing runs until the user confirms.
		val contextMenu = ContextMenuBuilder(this).addItem(getString(R.string.sync_palettes), R.drawable.ic_info) {
				confirmSyncPalettes() }
			.addItem(getString(R.string.compress_images_menu), R.drawable.ic_info) { confirmCompressImages() }
		contextMenu.show(binding.buttonFirst, this)
	}
}
