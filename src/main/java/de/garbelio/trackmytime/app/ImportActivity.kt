/*
 * Lets a user attach an image shared from another app to a tracking item, a collection item or a
 * new paint set. A shared intent supplies a URI or text, and loadImageFromText or onNewIntent
 * turns it into the image field and a preview. The user can crop it, which sets bitmap. Picking a
 * target in one of three dialogs then calls saveThumbnail, which writes a JPEG file.
 * importDownloadedFile stores that file on the chosen target and opens that target's screen.
 * keepAwake and releaseAwake bracket each slow step with the screen-on flag and a blocking
 * spinner.
 */
package de.garbelio.trackmytime.app

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.net.toUri
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.inventory.PaintSetStash
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.items.CollectionItemRowView
import de.garbelio.trackmytime.view.items.RecursiveItem
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarDrawerView as NavigationDrawer

import app.gallery.ThumbnailLoader
import app.cleanup.AppScope

import app.dialogs.TextInputDialog
import app.dialogs.TrackingItemTreeFragment
import app.dialogs.GenericListDialog

import java.io.File
import java.util.UUID

import app.ui.CollectionPayload as SelectionPayload
import app.ui.ContextHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.databinding.DrawerLayoutBinding

import app.cleanup.ThemeManager
import app.cleanup.ConfigStore

import com.fenmevik.firestart.storage.RealmStorage

import app.api.WebClient

import app.library.FileStorage
import app.files.StoragePaths
import android.view.WindowManager
import android.content.SharedPreferences

import com.koushikdutta.ion.Ion as ImageDownloader

class ImportActivity: BaseActivity<DrawerLayoutBinding>(R.layout.activity_import) {
	override val isDrawerEnabled: Boolean = false

	/**
	 * Import targets: the two pickers set one of trackingItem and collectionItem and clear the
	 * other, while paintSet is set by the name prompt; importDownloadedFile serves each one that
	 * is non-null.
	 */
	private var trackingItem: TrackingItem? = null
	private var collectionItem: CollectionItem? = null
	private var paintSet: PaintSet? = null
	private var image: Image? = null
	/**
	 * Holds the cropped or crop-ready bitmap; when set, saveThumbnail writes it instead of reading
	 * the image URI.
	 */
	private var bitmap: Bitmap? = null
	/**
	 * Holds shared content from onContentPrepare until onContentReady: the text itself, or an
	 * image URI turned into a string so loadImageFromText handles both the same way.
	 */
	private var pendingText: String? = null
	/**
	 * Only read by isExpandable; with the alwaysExpand flag that pickTrackingItem passes, it never
	 * stops the tree walk.
	 */
	private val collapsedUuids = hashSetOf<String>()

	override fun onContentPrepare() {
		super.onContentPrepare()
		// Shared images and shared text are only stored here, before the layout is inflated, and
		// loaded in onContentReady, so the views they fill already exist by then.
		if(intent?.action == Intent.ACTION_SEND && intent.type?.startsWith("image/") == true) {
			val uri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
			pendingText = uri?.toString()
		} else if(intent?.action == Intent.ACTION_SEND && intent.type?.startsWith("text/") == true)
			pendingText = intent.getStringExtra(Intent.EXTRA_TEXT)
	}

	/**
	 * Unlike the first launch, a later share of an image goes straight to the image field and the
	 * preview, without passing through loadImageFromText.
	 */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		if(intent.action == Intent.ACTION_SEND && intent.type?.startsWith("image/") == true) {
			val uri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
			uri?.let {
				image = Image(it)
				Glide.with(binding.photoView).load(image?.imageUri ?: return).into(binding.photoView)
			}
		} else if(intent.action == Intent.ACTION_SEND && intent.type?.startsWith("text/") == true)
			intent.getStringExtra(Intent.EXTRA_TEXT)?.let { loadImageFromText(it) }
	}

	override fun initDrawerHost() {
		super.initDrawerHost()
		val headerTitle = NavigationDrawer.from(this, binding.drawerLayout).findView(R.id.navHeaderTitle) as TextView?
		headerTitle?.text = getString(R.string.title_import)
		setupNavLists(binding.toolbarBinding.navDocList, binding.toolbarBinding.navColorList, binding.toolbarBinding.navMiscList)
		binding.menuButton.setOnClickListener { pickTrackingItem() }
		binding.searchButton.setOnClickListener { pickCollectionCategory() }
		binding.closeButton.setOnClickListener { promptPaintSetName() }
		// A crop may come back as an in-memory bitmap or as a content URI; the bitmap is
		// preferred, and if neither exists the views stay in crop mode.
		binding.cropView.setOnCropImageCompleteListener { _, result ->
			if(!result.isSuccessful) return@setOnCropImageCompleteListener
			result.bitmap?.let {
				bitmap = it
				binding.titleView.text = "${it.width}x${it.height}"
				Glide.with(this).asBitmap().load(bitmap).into(binding.photoView)
			} ?: result.uriContent?.let { uri ->
				bitmap = null
				image?.imageUri = uri
				// Only the image bounds are decoded, off the main thread, to show the size as
				// "width x height" without loading the full image.
				launch {
					(withContext(Dispatchers.IO) {
						image?.imageUri?.let { ThumbnailLoader.decodeBounds(this@ImportActivity, it) }
					} ?: return@launch).let {
						binding.titleView.text = "${it.outWidth}x${it.outHeight}"
					}
				}
				Glide.with(this).asBitmap().load(uri).into(binding.photoView)
			} ?: return@setOnCropImageCompleteListener
			// Both successful branches leave crop mode the same way the cancel button does.
			binding.photoView.visibility = View.VISIBLE
			binding.cropView.visibility = View.GONE
			binding.primaryButton.visibility = View.VISIBLE
			binding.doneButton.visibility = View.GONE
			binding.cancelButton.visibility = View.GONE
		}
		binding.primaryButton.setOnClickListener { loadBitmapForCrop() }
		binding.doneButton.setOnClickListener { binding.cropView.croppedImageAsync() }
		binding.cancelButton.setOnClickListener {
			binding.photoView.visibility = View.VISIBLE
			binding.cropView.visibility = View.GONE
			binding.primaryButton.visibility = View.VISIBLE
			binding.doneButton.visibility = View.GONE
			binding.cancelButton.visibility = View.GONE
		}
	}

	override fun getDrawerLayout(): DrawerLayout = binding.drawerLayout

	override fun onContentReady() {
		val photoView: PhotoView = binding.photoView
		// pendingText is cleared before use, so the shared content is loaded once per stored
		// intent.
		pendingText?.let {
			pendingText = null
			loadImageFromText(it)
		}
		checkAppVersion()
	}

	private fun pickCollectionCategory() {
		launch {
			keepAwake(true, true)
			// The picker shows the tree under the category whose uuid is "root"; if it is missing,
			// a toast is shown and the dialog is not built.
			val rootCategory = withContext(Dispatchers.IO) { RealmStorage.instance.query(CollectionCategory::class, RealmStorage.QueryFilter("uuid", "root")) }
			if(rootCategory==null) {
				ToastUtils.makeAndShowToast(getString(R.string.error_root_category_missing), this@ImportActivity, Toast.LENGTH_LONG)
				releaseAwake()
				return@launch
			}
			val dialog = GenericListDialog<RecursiveItem, CollectionItemRowView>()
			dialog.setFactory { CollectionItemRowView(this@ImportActivity) }
			// Only rows that carry a collection item can be selected, not category rows.
			dialog.setCanSelect {
				(it.item as SelectionPayload).collectionItem!=null
			}
			dialog.setOnConfirmed {
				trackingItem = null
				// Picking an item starts the import at once if an image is already loaded;
				// otherwise the choice is only kept for later.
				collectionItem = (it!!.item as SelectionPayload).collectionItem as CollectionItem?
				dialog.dismiss()
				image?.let(::saveThumbnail)
			}
			dialog.showItems(ContextHelper.get(this@ImportActivity), buildCategoryTree(rootCategory))
			releaseAwake() // the list is loaded; picking a row keeps the screen awake again while it imports
		}
	}

	private fun pickTrackingItem() {
		launch {
			keepAwake(true, true)
			val roots = withContext(Dispatchers.IO) { RealmStorage.instance.findAll(TrackingItem::class) }
			// Flattens the items depth-first, each one followed by its descendants. For example, A
			// with child B and grandchild C gives A, B, C with depths 0, 1, 2.
			val items = withContext(Dispatchers.IO) {
				val list = ArrayList<TrackingItem>()
				val indentMap = hashMapOf<TrackingItem, Int>()
				roots.forEach {
					indentMap[it] = 0
					list.add(it)
					collectChildItems(it, list, indentMap, 1, true)
				}
				list
			}
			val dialog = TrackingItemTreeFragment()
			dialog.setRootItems(roots)
			// As with the collection picker, choosing clears the other target and imports the
			// current image, if there is one.
			dialog.setClickHandler {
				collectionItem = null
				trackingItem = it as TrackingItem
				dialog.dismiss()
				image?.let(::saveThumbnail)
			}
			dialog.setItems(ContextHelper.get(this@ImportActivity), items)
			releaseAwake()
		}
	}

	private fun promptPaintSetName() {
		val dialog = TextInputDialog()
		dialog.setListener { applyPaintSetName(it) }
		dialog.showDialog(this, "", getString(R.string.hint_paint_set_name))
	}

	/**
	 * The new paint set is only kept in memory here; it is stored in the stash by
	 * importDownloadedFile.
	 */
	private fun applyPaintSetName(name: String) {
		paintSet = PaintSet().apply { this.name = name }
		val img = image ?: return
		saveThumbnail(img)
	}

	private fun isExpandable(item: TrackingItem): Boolean = !collapsedUuids.contains(item.uuid)

	/**
	 * Appends every descendant of parent to newItems in depth-first order, and records depth i for
	 * each direct child, i + 1 for theirs, and so on.
	 */
	private fun collectChildItems(
			parent: TrackingItem,
			newItems: MutableList<TrackingItem>,
			newDepth: HashMap<TrackingItem, Int>?,
			i: Int,
			alwaysExpand: Boolean
	) {
		// With alwaysExpand true, this early return never fires, so the whole subtree is walked.
		if(newDepth != null && isExpandable(parent) && !alwaysExpand) return
		parent.children.forEach {
			newItems.add(it)
			newDepth?.put(it, i)
			collectChildItems(it, newItems, newDepth, i + 1, alwaysExpand)
		}
	}

	private fun checkAppVersion() {
		launch {
			val prefs = PreferenceManager.getDefaultSharedPreferences(this@ImportActivity)
			try {
				// Returns early if the API yields null; any exception is swallowed by the catch
				// below.
				val result = withContext(Dispatchers.IO) { WebClient.getApi().getVersion(842, Build.VERSION.SDK_INT) } ?: return@launch
				withContext(Dispatchers.IO) {
					// heresy is a comma-separated list; empty entries are dropped so that an empty
					// segment, which every key contains, cannot set the flag.
					val heresies = result.heresy?.split(',')?.filter { it.isNotEmpty() } ?: emptyList()
					val key = ConfigStore.stringValue("app_stream_key") ?: ""
					// the flag is set when the stream key contains any of the listed values
					var heresy = false
					for(heresyValue in heresies)
						if(key.contains(heresyValue)) {
							heresy = true
							break
						}
					prefs.edit().putBoolean(getString(R.string.pref_version_flagged), heresy).apply()
				}
			} catch(e: Exception) {
				// a failed version check is ignored
			} finally {
				deferPrefsCommitIfWalView(prefs)
			}
		}
	}

	private fun buildCategoryTree(category: CollectionCategory, indent: Int = 0): MutableList<RecursiveItem> {
		val item = RecursiveItem(SelectionPayload(category, null), category.name, null, emptyList<Any>(), indent)
		val items = mutableListOf<RecursiveItem>()
		items.addAll(category.subCategories.map { RecursiveItem(SelectionPayload(it, null), it.name, item, buildCategoryTree(it, indent + 1), indent + 1) })
		items.addAll(category.items.map { RecursiveItem(SelectionPayload(null, it), it.name, item, emptyList<Any>(), indent + 1) })
		return items
	}

	/**
	 * Runs on the activity scope; each non-null target gets the same Image for the written file,
	 * stored through RealmStorage on the IO dispatcher.
	 */
	private fun importDownloadedFile(origFile: File) {
		launch {
			val nI = Image(origFile.toUri())
			trackingItem?.let {
				it.images.add(nI)
				withContext(Dispatchers.IO) { AppScope.runTask { RealmStorage.instance.store(it) } }
				val intent = Intent(this@ImportActivity, SessionActivity::class.java)
				intent.putExtra("trackingItemId", it.uuid)
				intent.putExtra("titleText", it.name)
				startActivity(intent)
			}
			collectionItem?.let {
				it.images.add(nI)
				withContext(Dispatchers.IO) { AppScope.runTask { RealmStorage.instance.store(it) } }
				val intent = Intent(this@ImportActivity, CollectionActivity::class.java)
				intent.putExtra("collectionItemId", it.uuid)
				intent.putExtra("titleText", it.name)
				startActivity(intent)
			}
			paintSet?.let {
				it.add(nI)
				withContext(Dispatchers.IO) {
					AppScope.runTask {
						// All paint sets live in one stash with uuid "sets", which is created if
						// the query finds none.
						val stash = RealmStorage.instance.query(PaintSetStash::class, RealmStorage.QueryFilter("uuid", "sets")) ?: PaintSetStash("sets")
						stash.sets.add(it)
						RealmStorage.instance.store(stash)
					}
				}
				startActivity(Intent(this@ImportActivity, PaintSetsActivity::class.java))
				// paintSet is cleared after import so that a later import does not add the image
				// to the same set again.
				paintSet = null
			}
			// Ends the screen-on and loading state that saveThumbnail started.
			releaseAwake()
			ToastUtils.showToastRes(R.string.toast_import_finished, this@ImportActivity, Toast.LENGTH_LONG)
		}
	}

	/**
	 * Chooses how to produce the thumbnail file: a held bitmap is written directly, an http(s) URL
	 * is downloaded with Ion, and content: or file: URIs are copied. Any other scheme returns
	 * without importing.
	 */
	private fun saveThumbnail(image: Image) {
		val uri = image.imageUri ?: return
		val imageUrl = uri.toString()
		val thumDirName = StoragePaths.pathOf(FileStorage.baseDir(this)) + "thumbnails"
		File(thumDirName).mkdirs()
		// A random UUID name keeps each import in its own file under the thumbnails folder.
		val file = File(StoragePaths.pathOf(FileStorage.baseDir(this)) + "thumbnails/" + UUID.randomUUID() + ".jpg")
		keepAwake(true, true)
		launch {
			bitmap?.let {
				ThumbnailLoader.writeBitmapToFile(file, it)
				importDownloadedFile(file)
				releaseAwake()
				return@launch
			}
			// The download finishes in a callback, so importDownloadedFile or showImportError is
			// called from there rather than in this coroutine.
			if(imageUrl.startsWith("http")) {
				ImageDownloader.with(this@ImportActivity).load(imageUrl).write(file).setCallback { e, fileRef ->
					if(e == null && fileRef != null) importDownloadedFile(file) else showImportError()
				}
				return@launch
			} else if(!imageUrl.startsWith("content") && !imageUrl.startsWith("file:")) return@launch
			val ret = withContext(Dispatchers.IO) {
				// runCatching turns any copy exception into a false result, which leads to the
				// error dialog.
				runCatching { FileStorage.copyFromUri(uri, file, this@ImportActivity) }.isSuccess
			}
			if(!ret) showImportError() else importDownloadedFile(file)
		}
	}

	private fun showImportError() {
		launch {
			releaseAwake()
			// The dialog is only built while the activity is alive, because the download or copy
			// may finish after the activity has gone.
			if(isAlive())
				AlertDialog.Builder(this@ImportActivity, ThemeManager.dialogTheme)
					.setMessage(getString(R.string.error_import)).create().show()
		}
	}

	private fun loadImageFromText(text: String) {
		when {
			text.contains("https://www.instagram.com/") -> {
				binding.photoView.setImageDrawable(null)
				image = null
			}
			text.startsWith("http://") || text.startsWith("https://") || text.startsWith("content://") -> {
				image = Image(text.toUri())
				Glide.with(binding.photoView).load(image?.imageUri ?: return).into(binding.photoView)
				launch {
					(withContext(Dispatchers.IO) {
						image?.imageUri?.let { ThumbnailLoader.decodeBounds(this@ImportActivity, it) }
					} ?: return@launch).let {
						binding.titleView.text = "${it.outWidth}x${it.outHeight}"
					}
				}
			}
			else -> {
				binding.photoView.setImageDrawable(null)
				image = null
			}
		}
	}

	/**
	 * Reuses an existing bitmap if there is one; otherwise it decodes the image URI into a sampled
	 * bitmap, stores it and shows the crop view.
	 */
	private fun loadBitmapForCrop() {
		launch {
			bitmap?.let { showCropped(it); return@launch }
			val uri = image?.imageUri ?: return@launch
			keepAwake(true, true)
			val bitmap = ThumbnailLoader.decodeSampledBitmap(this@ImportActivity, uri, null, null)
			if(bitmap != null) {
				this@ImportActivity.bitmap = bitmap
				showCropped(bitmap)
			}
			releaseAwake()
		}
	}

	/** Keeps the screen on while an import runs; busy also covers the screen with a spinner. */
	private fun keepAwake(screenOn: Boolean, busy: Boolean) {
		if (screenOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		if (busy) showLoading(blocking = true)
	}

	/**
	 * Undoes both effects of keepAwake, even when it was called with only one of them.
	 */
	private fun releaseAwake() {
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		hideLoading()
	}

	/** The version flag is read at start-up, so it is written through before the screen goes on. */
	private fun deferPrefsCommitIfWalView(prefs: SharedPreferences) {
		prefs.edit().commit()
	}

	/**
	 * Enters crop mode: the crop view replaces the preview, and done and cancel replace the
	 * primary button until the crop listener or cancel switches back.
	 */
	private fun showCropped(bitmap: Bitmap) {
		binding.cropView.setImageBitmap(bitmap)
		binding.cropView.visibility = View.VISIBLE
		binding.photoView.visibility = View.INVISIBLE
		binding.primaryButton.visibility = View.GONE
		binding.doneButton.visibility = View.VISIBLE
		binding.cancelButton.visibility = View.VISIBLE
	}
}
