package de.garbelio.trackmytime.app

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.cleanup.ConfigStore
import app.databinding.DrawerLayoutBinding
import app.databinding.RecursiveItemBinding
import app.databinding.TextEntryDialogBinding
import app.dialogs.GenericListDialog
import app.dialogs.TextInputDialog
import app.dialogs.TrackingItemTreeFragment
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.inventory.PaintSetStash
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webservice.WebServiceStub
import java.io.File

/**
 * Files another app shares, read through content:// as Android hands them over. They are served as streams
 * (ShadowContentResolver): a file descriptor's close needs java.io opened to Robolectric, which this build's JVM does not do.
 */
object SharedFilesProvider {
    /** Writes a picture another app shares and returns its content:// address. */
    fun share(name: String, width: Int = 400, height: Int = 300): Uri {
        // The files live in cacheDir/shared, the folder Files.openFile reads from, so each file's
        // name is the last path segment of the returned address.
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "shared").apply { mkdirs() }
        // A solid-colour bitmap of the requested size is enough. The crop test relies on passing
        // 800 by 600.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF336699.toInt()) }
        val file = File(dir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // Registers Files under the authority shared.files, which is the host of the returned
        // address, so the resolver can open it.
        Robolectric.buildContentProvider(Files::class.java).create("shared.files")
        return Uri.parse("content://shared.files/$name")
    }

    /** The sharing app's provider: it hands out its files as streams and as file descriptors. */
    class Files : ContentProvider() {
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, "shared/" + uri.lastPathSegment), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/jpeg"
        override fun onCreate() = true
        /**
         * The remaining provider methods return null or 0; the tests here only read a file and its
         * type.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}

/** The share target: a picture or a link shared from another app goes to a tracking item, a collection item or a new paint set. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
class ImportTest : KitScreenTest() {

    /**
     * Only the version test starts a stub, so this stays null in the other tests and stopStub
     * stops it only when it is set.
     */
    private var stub: WebServiceStub? = null

    @After
    fun stopStub() {
        stub?.stop()
        System.clearProperty("trackmytime.web.api")
        System.clearProperty("trackmytime.web.backend")
        System.clearProperty("trackmytime.web.stream")
    }

    /** Starts the screen Android picks for this share, as it delivers it. */
    private fun receive(share: Intent): ImportActivity {
        val app = RuntimeEnvironment.getApplication()
        // setPackage limits the search to this app, and single() fails unless exactly one of its
        // activities takes the share. setPackage also changes the intent that was passed in.
        val target = app.packageManager.queryIntentActivities(share.setPackage(app.packageName), 0).single().activityInfo
        // The share is copied and addressed to the found class explicitly, as it would arrive once
        // Android has chosen the target.
        return open(Intent(share).setClassName(app, target.name))
    }

    private fun open(intent: Intent): ImportActivity {
        val activity = Robolectric.buildActivity(ImportActivity::class.java, intent).setup().get()
        // The screen is handed back only after its image field is set, so every test starts with
        // the shared picture already read.
        waitFor { activity.field("image") != null }
        return activity
    }

    private fun imageShare(uri: Uri) = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)

    private fun type(activity: ImportActivity, text: String) {
        // The name dialog must be resumed and have its binding before its fields can be filled.
        waitFor { activity.supportFragmentManager.fragments.any { it is TextInputDialog && it.hasBinding() && it.isResumed } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single()
        val binding = dialog.binding as TextEntryDialogBinding
        binding.nameEdit.setText(text)
        binding.addButton.performClick()
    }

    /** The row the list shows at this position, bound by the list's own adapter. */
    @Suppress("UNCHECKED_CAST")
    private fun row(list: RecyclerView, position: Int): View {
        // The cast is unchecked because the adapter's holder type is not known here. Creating and
        // binding a holder directly gives a row without waiting for the list's layout. position
        // must be below the adapter's item count.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun aSharedPictureGoesIntoANewPaintSetWhichOpens() {
        val activity = receive(imageShare(SharedFilesProvider.share("set.jpg")))

        // closeButton is expected to ask for a name and then create a paint set holding the
        // picture, opening the paint sets screen.
        tap(activity.binding<DrawerLayoutBinding>().closeButton)
        type(activity, "Shared set")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(PaintSetsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Paint sets are read from the stash stored under the uuid sets, which is expected to hold
        // only the new set.
        val set = fromStore { RealmStorage.findAll(PaintSetStash::class) }.single { it.uuid == "sets" }.sets.single()
        assertEquals("Shared set", set.name)
        assertEquals(1, set.images.size)
        // The stored image's uri is expected to be a file path whose file is non-empty.
        assertTrue(File(set.images.single().imageUri!!.path!!).length() > 0)
    }

    @Test
    fun aSharedPictureGoesToTheChosenTrackingItemWhichOpens() {
        // Marked as root so that it appears as the first row of the tracking tree.
        val orks = TrackingItem("Orks").apply { isRoot = true }
        store(orks)
        val activity = receive(imageShare(SharedFilesProvider.share("orks.jpg")))

        tap(activity.binding<DrawerLayoutBinding>().menuButton)
        waitFor { activity.supportFragmentManager.fragments.any { it is TrackingItemTreeFragment && it.hasBinding() && it.isResumed } }
        val tree = activity.supportFragmentManager.fragments.filterIsInstance<TrackingItemTreeFragment>().single()
        val list = (tree.binding as app.databinding.RecyclerPanelBindingBase).listView
        // Row 0 is Orks, the only stored item.
        row(list, 0).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(SessionActivity::class.java.name, opened.component?.className)
        assertEquals(orks.uuid, opened.getStringExtra("trackingItemId"))
        // The picture is expected to have been added to the one stored tracking item.
        assertEquals(1, fromStore { RealmStorage.findAll(TrackingItem::class) }.single().images.size)
    }

    @Test
    fun aSharedPictureGoesToTheChosenCollectionItemWhichOpens() {
        val tank = CollectionItem("Tank", 1)
        // The tank lies in the category with uuid root, so it is expected as row 0 of the dialog's
        // list.
        store(CollectionCategory("All", uuid = "root").apply { items.add(tank) })
        val activity = receive(imageShare(SharedFilesProvider.share("tank.jpg")))

        tap(activity.binding<DrawerLayoutBinding>().searchButton)
        waitFor { activity.supportFragmentManager.fragments.any { it is GenericListDialog<*, *> && it.hasBinding() && it.isResumed } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<GenericListDialog<*, *>>().single()
        val tree = (dialog.binding as RecursiveItemBinding).recursiveView
        val list = (tree.binding as app.databinding.CategoryPageBinding).recyclerList
        assertTrue(list.layoutManager != null)
        row(list, 0).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CollectionActivity::class.java.name, opened.component?.className)
        assertEquals(tank.uuid, opened.getStringExtra("collectionItemId"))
    }

    @Test
    fun leavingTheProjectListByBackLeavesTheShareScreenTakingTaps() {
        store(TrackingItem("Orks").apply { isRoot = true })
        val activity = receive(imageShare(SharedFilesProvider.share("back.jpg")))
        // tree() is null until the tree fragment exists with a binding and is resumed, and it is
        // null again once the fragment is gone or no longer resumed.
        fun tree() = activity.supportFragmentManager.fragments.filterIsInstance<TrackingItemTreeFragment>().singleOrNull()?.takeIf { it.hasBinding() && it.isResumed }

        tap(activity.binding<DrawerLayoutBinding>().menuButton)
        waitFor { tree() != null }
        // The back key goes to the fragment's dialog window as a down event followed by an up
        // event, the way a key press arrives.
        val window = tree()!!.dialog!!.window!!.decorView
        window.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        // The tree must be gone before the menu is tapped again, so the second tap starts from the
        // share screen alone.
        waitFor { tree() == null }

        tap(activity.binding<DrawerLayoutBinding>().menuButton)
        // The tree opening a second time shows the share screen still takes taps after back closed
        // the dialog.
        await { tree() != null }
    }

    /**
     * Lists a view and all its descendants in pre-order, with the view itself first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun aSharedLinkToAPictureIsTakenAsTheImage() {
        val uri = SharedFilesProvider.share("link.jpg")
        val activity = receive(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, uri.toString()))

        assertEquals(uri, (activity.field("image") as de.garbelio.trackmytime.model.common.Image).imageUri)
    }

    @Test
    fun theSharedPictureIsCroppedOrTheCropCancelled() {
        // An 800 by 600 picture leaves room for the 400 by 300 crop made below.
        val activity = receive(imageShare(SharedFilesProvider.share("crop.jpg", 800, 600)))
        val binding = activity.binding<DrawerLayoutBinding>()

        tap(binding.primaryButton)
        waitFor { binding.cropView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.doneButton.visibility)
        // Cancelling is expected to hide the crop view and show the photo view again.
        tap(binding.cancelButton)
        assertEquals(View.GONE, binding.cropView.visibility)
        assertEquals(View.VISIBLE, binding.photoView.visibility)

        tap(binding.primaryButton)
        waitFor { binding.cropView.visibility == View.VISIBLE }
        // Setting the rect directly picks the crop without a drag. Rect(0, 0, 400, 300) is 400
        // wide and 300 high, which the title is expected to show as 400x300.
        binding.cropView.cropRect = android.graphics.Rect(0, 0, 400, 300)
        tap(binding.doneButton)
        waitFor { binding.cropView.visibility == View.GONE }
        assertEquals(View.VISIBLE, binding.photoView.visibility)
        assertEquals("400x300", binding.titleView.text.toString())
    }

    @Test
    fun theVersionCheckFlagsAStreamKeyTheServiceNames() {
        stub = WebServiceStub().start().also { it.pointAppHere() }
        // The service names bad-key among its entries. The stored key x-bad-key-1 is not equal to
        // that entry but contains it, and the test expects the key to be flagged.
        stub!!.setData("version", """{"heresy":"bad-key,,other"}""")
        runBlocking { ConfigStore.setString("app_stream_key", "x-bad-key-1") }
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Removing the flag first means only this run can make contains() true. commit writes the
        // removal at once.
        prefs.edit().remove(app.getString(R.string.pref_version_flagged)).commit()

        receive(imageShare(SharedFilesProvider.share("v.jpg")))
        // Receiving a share is the only step between removing the flag and finding it set.
        waitFor { prefs.contains(app.getString(R.string.pref_version_flagged)) }

        assertTrue(prefs.getBoolean(app.getString(R.string.pref_version_flagged), false))
    }
}
