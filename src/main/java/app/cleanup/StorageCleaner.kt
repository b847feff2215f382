/*
 * Finds database records that nothing links to any more and deletes them, and gives each owner its
 * own copy of palette refs that several owners share. runCleanup clears cached and stored images
 * first, then deletes unlinked records inside one RealmStorage write. The four public fix methods
 * each open a write of their own and run a private worker. Each worker finds refs with more than
 * one backlink, swaps copies into the owner's direct slots and into the mix components reachable
 * from them, then saves the changed models. The worker fills lists owned by the caller, which
 * reads them after the write to build its result.
 */
package app.cleanup

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.api.WebClient
import persistence.ModelLoader
import persistence.Storable
import app.tasks.Tasks
import app.util.logTag
import com.fenmevik.firestart.storage.Realm
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.app.BaseActivity
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.palette.ColorComponent
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.bitz.AssemblyDO
import de.garbelio.trackmytime.storage.bitz.BitDO
import de.garbelio.trackmytime.storage.bitz.SprueBitDO
import de.garbelio.trackmytime.storage.inventory.InventoryItemDb
import de.garbelio.trackmytime.storage.inventory.StashStorage
import de.garbelio.trackmytime.storage.inventory.StoredPaintSet
import de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash
import de.garbelio.trackmytime.storage.palette.ColorComponentStorage
import de.garbelio.trackmytime.storage.palette.ColorMixStorage
import de.garbelio.trackmytime.storage.palette.PaletteEntryStorage
import de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage
import de.garbelio.trackmytime.storage.palette.PaletteRefStorage
import de.garbelio.trackmytime.storage.tracking.SessionStorage
import de.garbelio.trackmytime.storage.tracking.StoredWorkload
import de.garbelio.trackmytime.storage.tracking.TrackingItemStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

object StorageCleaner {
  // Collects the mix components of the given refs, then recurses into the refs used by those components.
  private fun linkedRefsOf(refs: List<PaletteRef>): List<ColorComponent> {
    // Refs with no entry or no mix add nothing. An empty input list therefore returns an empty
    // list and ends the recursion.
    val components = refs.flatMap { it.entry?.mix?.components ?: emptyList() }
    if (components.isEmpty()) return emptyList()

    val referencedRefs = components.mapNotNull { it.paletteRef }
    // The result holds every level, nearest first. For example, ref A whose mix has c1 (pointing
    // to ref B) and c2 (no ref), where B's mix has c3, yields [c1, c2, c3].
    return components + linkedRefsOf(referencedRefs)
  }

  private fun <T : Any> deleteUnlinked(realm: Realm, type: KClass<T>, start: Long) where T : Storable<*>, T : ModelLoader<*> {
    // "@links.@count == 0" matches objects with no incoming links, meaning no other stored object
    // points to them.
    val items = realm.query(type).where("@links.@count == 0").find()
    val models = items.map { it.toModel(realm.nativeRealm) }
    // The count is taken before onDelete runs on each item, so the log reports how many records
    // were found.
    val count = items.size
    items.forEach { it.onDelete(realm.nativeRealm) }
    // The time logged is measured from the start of the whole cleanup, not from the start of this
    // type's pass.
    Log.d(logTag, "Cleaning $count dead ${type.simpleName} in ${System.currentTimeMillis() - start}")
  }

  private fun cleanDeadRecords(start: Long, realm: Realm) {
    // These queries run one after another inside the same write. Each one runs after the deletions
    // made by the types above it.
    deleteUnlinked(realm, PaletteRefStorage::class, start)
    deleteUnlinked(realm, PaletteEntryStorage::class, start)
    deleteUnlinked(realm, ColorMixStorage::class, start)
    deleteUnlinked(realm, ColorComponentStorage::class, start)
    deleteUnlinked(realm, SessionStorage::class, start)
    deleteUnlinked(realm, BitDO::class, start)
    deleteUnlinked(realm, AssemblyDO::class, start)
    deleteUnlinked(realm, SprueBitDO::class, start)
    deleteUnlinked(realm, StoredWorkload::class, start)

    // Projects are selected only when unlinked. Templates and roots stay even when unlinked, and a
    // null flag passes the "!= true" test as not set.
    val projects = realm.query(TrackingItemStorage::class).where("@links.@count == 0 and (isTemplate != true and isRoot != true)").find()
    Log.d(logTag, "Cleaning ${projects.size} dead projects in ${System.currentTimeMillis() - start}")
    projects.forEach { it.onDelete(realm.nativeRealm) }
    Log.d(logTag, "Cleaned all in ${System.currentTimeMillis() - start}")
  }

  suspend fun runCleanup(context: Context) {
    try {
      val start = System.currentTimeMillis()
      // The timings logged below are cumulative from start.
      ImageCleaner.deleteCacheImages(context)
      Log.d(logTag, "Cleaned cache in ${System.currentTimeMillis() - start}")
      ImageCleaner.cleanImages(context)
      Log.d(logTag, "Cleaned images in ${System.currentTimeMillis() - start}")
      RealmStorage.write { realm -> cleanDeadRecords(start, realm) }
    } catch (e: Exception) {
      Log.e(logTag, "Failed cleanup", e)
      try {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val cnt = prefs.getInt("pref_clean_error_count", 0)
        // The counter is read before the increment. The first failure reads 0, the second 1 and
        // the fourth 3.
        prefs.edit { putInt("pref_clean_error_count", cnt + 1) }
        // the dialog is only shown on every third failure
        if (cnt % 3 == 0) {
          // The dialog is built on the main dispatcher because the caller may be running on a
          // background one.
          withContext(Dispatchers.Main) {
            AlertDialog.Builder(context)
              .setTitle(context.getString(R.string.err_dialog_title))
              .setMessage(context.getString(R.string.err_clean))
              .setCancelable(false)
              .setPositiveButton(R.string.ref_dlg_ok) { dialog, id -> }
              .create()
              .show()
          }
        }
        WebClient.getApi().uploadCrash(842, Build.VERSION.SDK_INT, "\"3.42.0 (842) [API ${Build.VERSION.SDK_INT}]\nCleaning up failed: \n${BaseActivity.formatError(e)}")
      } catch (e2: Exception) {
      }
    }
  }

  // Refs linked from more than one owner are replaced by a copy of their own.
  private fun fixProjectRefs(items: List<TrackingItem>, changedComponents: ArrayList<ColorComponent>, changedRefs: ArrayList<PaletteRef>, realm: Realm) {
    // This collects the uuids of refs linked from more than one object. It runs before any
    // replacement, so refs that become single-linked during this pass stay in the set.
    val refsToCheck = realm.query(PaletteRefStorage::class).where("@links.@count > 1")
      .find().mapNotNull { it.uuid }.toSet()
    if (refsToCheck.isEmpty()) return

    items.forEach { item ->
      item.paletteRefs.forEachIndexed { i, ref ->
        if (refsToCheck.contains(ref.uuid)) {
          changedRefs.add(ref)
          // The new ref keeps the same entry and product but is a separate object, so the slot no
          // longer points at the shared one.
          val newRef = PaletteRef(ref.entry, ref.product)
          item.paletteRefs[i] = newRef
        }
      }
      // This walk runs after the slots are replaced. It reaches the mix components through the new
      // refs, which carry the same entries.
      val linked = linkedRefsOf(item.paletteRefs)
      // Components without a ref map to "", which is never a uuid in the set, so they are filtered
      // out.
      val toFix = linked.filter { comp -> refsToCheck.contains(comp.paletteRef?.uuid ?: "") }
      toFix.forEach { comp ->
        val ref = comp.paletteRef ?: return@forEach
        comp.paletteRef = PaletteRef(ref.entry, ref.product)
        changedComponents.add(comp)
      }
    }
    // Components are saved before refs. Both lists stay filled after the write, and fixProjects
    // reads them afterwards.
    changedComponents.forEach { ColorComponentStorage().fromModel(it, realm.nativeRealm) }
    changedRefs.forEach { PaletteRefStorage().fromModel(it, realm.nativeRealm) }
  }

  /**
   * The list is flattened so that every child found by getAllChildren is checked as well as each
   * top-level item.
   */
  suspend fun fixProjects(items: List<TrackingItem>): Boolean? {
    val all = items.flatMap { listOf(it) + it.getAllChildren() }
    // A null result means there was nothing to check. false means items were checked but no
    // component changed.
    if (all.isEmpty()) return null
    val changedComponents = ArrayList<ColorComponent>()
    val changedRefs = ArrayList<PaletteRef>()
    Tasks.runSync { RealmStorage.write { realm -> fixProjectRefs(all, changedComponents, changedRefs, realm) } }
    Log.d(logTag, "Fixed ${changedComponents.size} components (projects)")
    // The result reflects component changes only. An item whose direct slots alone were replaced
    // returns false.
    return changedComponents.isNotEmpty()
  }

  private fun fixContainerRefs(changedComponents: ArrayList<ColorComponent>, changedRefs: ArrayList<PaletteRef>, context: Context, realm: Realm) {
    val containers = realm.query(PaletteRefContainerStorage::class).find().map { it.toModel(realm.nativeRealm) }
    val refsToCheck = realm.query(PaletteRefStorage::class).where("@links.@count > 1")
      .find().mapNotNull { it.uuid }.toSet()
    if (refsToCheck.isEmpty()) return
    containers.forEach { container ->
      var containerChanged = false
      container.paletteRefs.forEachIndexed { i, ref ->
        if (refsToCheck.contains(ref.uuid)) {
          changedRefs.add(ref)
          // clone is a suspending call. runBlocking waits for it here because the worker runs
          // inside the write block.
          val newRef = runBlocking { ref.clone(context) }
          container.paletteRefs[i] = newRef
          containerChanged = true
        }
      }
      val linked = linkedRefsOf(container.paletteRefs)
      val toFix = linked.filter { comp -> refsToCheck.contains(comp.paletteRef?.uuid ?: "") }
      toFix.forEach { comp ->
        val ref = comp.paletteRef ?: return@forEach
        comp.paletteRef = runBlocking { ref.clone(context) }
        changedComponents.add(comp)
      }
      // A container is saved again only when one of its direct slots was swapped. Component
      // changes are saved separately below.
      if (containerChanged) {
        val stored = PaletteRefContainerStorage()
        stored.fromModel(container, realm.nativeRealm)
      }
    }
    changedComponents.forEach { ColorComponentStorage().fromModel(it, realm.nativeRealm) }
    changedRefs.forEach { PaletteRefStorage().fromModel(it, realm.nativeRealm) }
  }

  suspend fun fixContainers(context: Context): Boolean {
    val changedComponents = ArrayList<ColorComponent>()
    val changedRefs = ArrayList<PaletteRef>()
    Tasks.runSync { RealmStorage.write { realm -> fixContainerRefs(changedComponents, changedRefs, context, realm) } }
    Log.d(logTag, "Fixed ${changedComponents.size} components (containers)")
    return changedComponents.isNotEmpty()
  }

  private fun fixSetRefs(changedComponents: ArrayList<ColorComponent>, changedSets: HashSet<PaintSet>, context: Context, realm: Realm) {
    // This loads the single stash record whose uuid is "sets". If that record is missing or has no
    // sets, nothing is changed.
    val stash = realm.query(StoredPaintSetStash::class).where("uuid == \"sets\"").first().find()?.toModel(realm.nativeRealm) ?: return
    if (stash.sets.isEmpty()) return
    val refsToCheck = realm.query(PaletteRefStorage::class).where("@links.@count > 1")
      .find().mapNotNull { it.uuid }.toSet()
    if (refsToCheck.isEmpty()) return
    stash.sets.forEach { set ->
      set.paletteRefs.forEachIndexed { i, ref ->
        if (refsToCheck.contains(ref.uuid)) {
          // A HashSet keeps a set with several shared slots from being saved more than once, as
          // long as PaintSet equality matches.
          changedSets.add(set)
          val newRef = runBlocking { ref.clone(context) }
          set.paletteRefs[i] = newRef
        }
      }
      val linked = linkedRefsOf(set.paletteRefs)
      val toFix = linked.filter { comp -> refsToCheck.contains(comp.paletteRef?.uuid ?: "") }
      toFix.forEach { comp ->
        val ref = comp.paletteRef ?: return@forEach
        comp.paletteRef = runBlocking { ref.clone(context) }
        changedComponents.add(comp)
      }
    }
    changedComponents.forEach { ColorComponentStorage().fromModel(it, realm.nativeRealm) }
    changedSets.forEach {
      val stored = StoredPaintSet()
      stored.fromModel(it, realm.nativeRealm)
    }
  }

  suspend fun fixSets(context: Context): Boolean {
    val changedComponents = ArrayList<ColorComponent>()
    val changedSets = HashSet<PaintSet>()
    Tasks.runSync { RealmStorage.write { realm -> fixSetRefs(changedComponents, changedSets, context, realm) } }
    Log.d(logTag, "Fixed ${changedComponents.size} components of ${changedSets.size} sets")
    // Unlike the other fix methods, a set whose direct slots alone were replaced also counts as a
    // change here.
    return changedComponents.isNotEmpty() || changedSets.isNotEmpty()
  }

  private fun fixStashRefs(changedComponents: ArrayList<ColorComponent>, changedItems: ArrayList<InventoryItem>, context: Context, realm: Realm) {
    val stashes = realm.query(StashStorage::class).find().map { it.toModel(realm.nativeRealm) }
    val refsToCheck = realm.query(PaletteRefStorage::class).where("@links.@count > 1")
      .find().mapNotNull { it.uuid }.toSet()
    if (refsToCheck.isEmpty()) return
    stashLoop@ for (stash in stashes) {
      for (item in stash.items) {
        val uuid = item.paletteRef?.uuid
        // Items without a ref yield a null uuid. The comparison with true treats them as not
        // shared.
        if (uuid?.let { refsToCheck.contains(it) } == true) {
          changedItems.add(item)
          // without a copy the rest of this stash is skipped
          val newRef = runBlocking { item.paletteRef?.clone(context) } ?: continue@stashLoop
          item.paletteRef = newRef
        }
      }
      // Only the refs of this stash's items are walked, so components are fixed per stash.
      val refs = stash.items.mapNotNull { it.paletteRef }
      val linked = linkedRefsOf(refs)
      val toFix = linked.filter { comp -> refsToCheck.contains(comp.paletteRef?.uuid ?: "") }
      toFix.forEach { comp ->
        val ref = comp.paletteRef ?: return@forEach
        comp.paletteRef = runBlocking { ref.clone(context) }
        changedComponents.add(comp)
      }
    }
    changedComponents.forEach { ColorComponentStorage().fromModel(it, realm.nativeRealm) }
    changedItems.forEach {
      // Each changed item is saved through InventoryItemDb, and the stash record itself is not
      // rewritten.
      val stored = InventoryItemDb()
      stored.fromModel(it, realm.nativeRealm)
    }
  }

  suspend fun fixStashes(context: Context): Boolean {
    val changedComponents = ArrayList<ColorComponent>()
    val changedItems = ArrayList<InventoryItem>()
    Tasks.runSync { RealmStorage.write { realm -> fixStashRefs(changedComponents, changedItems, context, realm) } }
    Log.d(logTag, "Fixed ${changedComponents.size} components (stashes)")
    // Only component changes decide the result. Stash items whose refs alone were replaced still
    // return false.
    return changedComponents.isNotEmpty()
  }
}
