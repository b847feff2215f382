package de.garbelio.trackmytime.app

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.databinding.EditTagsBinding
import app.dialogs.TagEditDialog
import app.dialogs.ActionsDialog
import app.dialogs.ItemSelectionDialog
import app.dialogs.KitPickerDialog
import app.databinding.AssembliesBinding
import app.databinding.DashboardBinding
import app.databinding.KitsBinding2
import de.garbelio.trackmytime.model.bitz.Assembly
import app.cleanup.KitRepository
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The controls shown under [root] that do nothing there, by id: buttons without a tap or long press listener, search
 * fields without a query listener.
 */
fun idleControls(root: android.view.View): List<String> {
    fun views(v: android.view.View): List<android.view.View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    val queryListener = androidx.appcompat.widget.SearchView::class.java.getDeclaredField("mOnQueryChangeListener").apply { isAccessible = true }
    return views(root).filter {
        it.isShown && (it is android.widget.ImageButton && !it.hasOnClickListeners() && !it.hasOnLongClickListeners() ||
            it is androidx.appcompat.widget.SearchView && queryListener.get(it) == null)
    }.map { it.resources.getResourceEntryName(it.id) }
}

/** Starts kit screens as their callers do, on data stored through RealmStorage. */
abstract class KitScreenTest {

    @Before
    fun clearCaches() {
        RealmStorage.setRxFileName("kits-${System.nanoTime()}.rx")
        ModelCache.clearAll()
        KitRepository.reset()
        // An uncaught error would end the test JVM through the app's crash reporter: it fails the test instead.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
    }

    private val uncaught = java.util.Collections.synchronizedList(ArrayList<Throwable>())

    @After
    fun noUncaughtErrors() {
        uncaught.firstOrNull()?.let { throw AssertionError("uncaught in the screen", it) }
    }

    fun store(vararg items: Any) = runBlocking { RealmStorage.storeAll(items.toList()) }

    /**
     * The kits the store file holds now, less the bits box (the caches dropped, so the screen's objects are not read back).
     * The caches are dropped on the storage thread: dropped beside a store of the screen, a kit read back could take up
     * the screen's cached bits, and the screen's next store, following a bit to its kit, wrote that stale kit back.
     */
    fun storedKits(): List<Kit> = fromStore { RealmStorage.findAll(Kit::class) }.filter { it.uuid != "BitsBox" }

    /** Loads the stored kits as the bits & kits hub does before it opens a kit screen; hold them while the screen runs. */
    fun loadedKits(): List<Kit> = runBlocking { RealmStorage.findAll(Kit::class) }

    inline fun <reified A : Activity> start(vararg extras: Pair<String, Any?>): A {
        val intent = Intent(RuntimeEnvironment.getApplication(), A::class.java).putExtras(bundleOf(*extras))
        val activity = Robolectric.buildActivity(A::class.java, intent).setup().get()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return activity
    }

    /** The screen the activity started last, as class name to its extras. */
    fun started(activity: Activity): Pair<String, Map<String, Any?>> {
        val intent = shadowOf(activity).nextStartedActivity
        val extras = intent.extras?.let { b -> b.keySet().associateWith { @Suppress("DEPRECATION") b.get(it) } } ?: emptyMap()
        return intent.component!!.className.substringAfterLast('.') to extras
    }

    /** Calls the screen's own (private) method, as its menu entry or button does. */
    fun Any.call(name: String, vararg args: Any?): Any? {
        val target = runCatching { javaClass.getDeclaredField("Companion").apply { isAccessible = true }.get(null) }.getOrNull()
        val owner = if (javaClass.declaredMethods.any { it.name == name } || target == null) this else target
        val method = owner.javaClass.declaredMethods.first { it.name == name && it.parameterCount == (if (owner === this) args.size else args.size + 1) }
        method.isAccessible = true
        return if (owner === this) method.invoke(this, *args) else method.invoke(owner, this, *args)
    }

    fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /** Row [index] of a kit list (Kits, Bits, Assemblies, Locators, Plans) as the screen lays it out. */
    fun de.garbelio.trackmytime.view.SelectableGridView.row(index: Int): android.view.View {
        val list = (binding as app.databinding.AbstractFilterListBinding).recyclerView
        waitFor { list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Types each tag into the tag dialog the screen shows and adds it, as the user does. */
    fun addTags(activity: AppCompatActivity, vararg tags: String) {
        waitFor { activity.supportFragmentManager.fragments.any { it is TagEditDialog && it.hasBinding() } }
        val editTags = (activity.supportFragmentManager.fragments.filterIsInstance<TagEditDialog>().single().binding as EditTagsBinding).editTags
        tags.forEach { editTags.nameEdit.setText(it); editTags.binding.menuButton.performClick() }
    }

    /** The bits box as the store file holds it now. */
    fun storedBitsBox(): Kit = fromStore { RealmStorage.findAll(Kit::class) }.single { it.uuid == "BitsBox" }

    /** Ticks the named kit in the list of the dialog shown last, as the user does in the build dialog. */
    fun tick(name: String) {
        waitFor { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        val list = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        list.performItemClick(list, (0 until list.adapter.count).single { list.adapter.getItem(it) == name }, 0)
    }

    /** Types the number of builds into the number picker of the build dialog shown last and leaves the field, as the user does. */
    fun pickBuilds(count: Int) {
        waitFor { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        val content = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(androidx.appcompat.R.id.custom).getChildAt(0) as android.view.ViewGroup
        val input = (content.getChildAt(0) as android.widget.NumberPicker).getChildAt(0) as android.widget.EditText
        input.setText("$count")
        input.onFocusChangeListener.onFocusChange(input, false)
    }

    /** Presses the confirm button of the dialog shown last. */
    fun confirm() {
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> error("no confirm dialog: $dialog")
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the assembly named in the assembly picker the screen shows last, as the user does. */
    fun pickAssembly(activity: AppCompatActivity, name: String) {
        fun view() = (activity.supportFragmentManager.fragments.filterIsInstance<ItemSelectionDialog>().lastOrNull()
            ?.takeIf { it.hasBinding() }?.binding as? AssembliesBinding)?.assembliesView?.takeIf { it.onItemClicked != null }
        waitFor { view() != null }
        tap(view()!!.row(view()!!.shownItems!!.indexOfFirst { (it as Assembly).name == name }))
    }

    /** Taps the kit named in the kit picker the screen shows last, as the user does. */
    fun pickKit(activity: AppCompatActivity, name: String) {
        fun view() = (activity.supportFragmentManager.fragments.filterIsInstance<KitPickerDialog>().lastOrNull()
            ?.takeIf { it.hasBinding() }?.binding as? KitsBinding2)?.kitsView?.takeIf { it.onItemClicked != null }
        waitFor { view() != null }
        tap(view()!!.row(view()!!.shownItems!!.indexOfFirst { (it as Kit).name == name }))
    }

    /** Taps a choice (the stored kits: imageTop, the catalogue: imageThird) in the source dialog the screen shows. */
    fun chooseSource(activity: AppCompatActivity, choice: (DashboardBinding) -> android.view.View) {
        fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<ActionsDialog>().lastOrNull()?.takeIf { it.hasBinding() && it.isResumed }
        waitFor { dialog() != null }
        tap(choice(dialog()!!.binding<DashboardBinding>()))
    }
}
