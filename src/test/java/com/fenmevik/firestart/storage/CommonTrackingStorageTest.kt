/*
 * Round-trips the common and tracking models through RealmStorage and checks StorageCleaner. Each
 * test stores an object graph and reopens the realm so reads come from storage. The tests then
 * check loaded values, the default queries of users and tracking items, the filter forms callers
 * use, and sliced loading of hidden items. They also check which rows are left with no incoming
 * links after deletes. The last test leaves some objects unlinked on purpose, runs the cleaner and
 * checks that only linked ones remain.
 */
package com.fenmevik.firestart.storage

import android.net.Uri
import app.cleanup.StorageCleaner
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.ConfigValue
import de.garbelio.trackmytime.model.common.ConfigValueList
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.common.ImageContainer
import de.garbelio.trackmytime.model.common.Progress
import de.garbelio.trackmytime.model.common.User
import de.garbelio.trackmytime.model.tracking.Session
import de.garbelio.trackmytime.model.tracking.Task
import de.garbelio.trackmytime.model.tracking.Todo
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.model.tracking.Workload
import de.garbelio.trackmytime.storage.common.CommentStorage
import de.garbelio.trackmytime.storage.common.ImageContainerDO
import de.garbelio.trackmytime.storage.common.ImageStorage
import de.garbelio.trackmytime.storage.common.StoredConfigValue
import de.garbelio.trackmytime.storage.common.StoredConfigValueList
import de.garbelio.trackmytime.storage.common.StoredUser
import de.garbelio.trackmytime.storage.tracking.SessionStorage
import de.garbelio.trackmytime.storage.tracking.StoredWorkload
import de.garbelio.trackmytime.storage.tracking.TaskDO
import de.garbelio.trackmytime.storage.tracking.TodoDO
import de.garbelio.trackmytime.storage.tracking.TrackingItemStorage
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommonTrackingStorageTest : StorageTestBase() {

    override fun register() {
        RealmStorage.register(Comment::class, CommentStorage())
        RealmStorage.register(Image::class, ImageStorage())
        RealmStorage.register(ImageContainer::class, ImageContainerDO())
        RealmStorage.register(ConfigValue::class, StoredConfigValue())
        RealmStorage.register(ConfigValueList::class, StoredConfigValueList())
        RealmStorage.register(User::class, StoredUser())
        RealmStorage.register(Session::class, SessionStorage())
        RealmStorage.register(TrackingItem::class, TrackingItemStorage())
        RealmStorage.register(Workload::class, StoredWorkload())
        RealmStorage.register(Todo::class, TodoDO())
        RealmStorage.register(Task::class, TaskDO())
    }

    @Test
    fun commonModelsAreStoredLoadedFoundAndDeleted() = runBlocking {
        // The image is shared by the comment and by the user's avatar.
        val image = Image(Uri.parse("file:///pics/a.jpg")).apply { tags.add("wip") }
        val comment = Comment("base coat").apply { images.add(image) }
        val user = User("u1").apply { name = "Ann"; avatar = image }
        val remote = User("u2").apply { name = "Bob"; remote = true }
        // The same config key is stored before and after the batch. The later store replaces the
        // earlier one under that uuid, so 843 is what loads.
        RealmStorage.store(ConfigValue("Library.version", "842"))
        RealmStorage.instance.storeAll(listOf(ConfigValueList("categories_shown", listOf("a", "b")), comment, user, remote))
        RealmStorage.store(ConfigValue("Library.version", "843"))
        reopen()

        assertEquals("843", RealmStorage.query(ConfigValue::class, RealmStorage.QueryFilter("uuid", "Library.version"))?.value)
        assertEquals(listOf("a", "b"), RealmStorage.query(ConfigValueList::class, RealmStorage.QueryFilter("uuid", "categories_shown"))?.values)
        val loaded = RealmStorage.instance.query(Comment::class, RealmStorage.QueryFilter("uuid", comment.uuid))!!
        // The loaded comment is a new object, not the original passed to storeAll.
        assertNotSame(comment, loaded)
        assertEquals("base coat", loaded.text)
        assertEquals(image.uuid, loaded.images.single().uuid)
        assertEquals(listOf("wip"), loaded.images.single().tags)
        // The image Uri comes back with the same string it was created from.
        assertEquals("file:///pics/a.jpg", loaded.images.single().imageUri.toString())
        // StoredUser's default query leaves out remote users
        assertEquals(listOf("Ann"), RealmStorage.findAll(User::class).map { it.name })
        assertEquals(image.uuid, RealmStorage.query(User::class, RealmStorage.QueryFilter("uuid", "u1"))?.avatar?.uuid)
        // An IN filter over both uuids also returns the remote user, so that exclusion belongs to
        // the default findAll query, not to every User filter.
        val both = RealmStorage.findAllWhere(User::class, RealmStorage.QueryFilter("uuid", values = arrayOf("u1", "u2"), operator = RealmStorage.QueryFilter.Operator.IN))
        assertEquals(setOf("u1", "u2"), both.map { it.uuid }.toSet())

        RealmStorage.delete(loaded)
        reopen()
        assertNull(RealmStorage.query(Comment::class, RealmStorage.QueryFilter("uuid", comment.uuid)))
        // The image is still linked from the user, so only the comment's link went away
        val unlinked = Realm.instance().let { realm ->
            realm.where(ImageStorage::class).filter("@links.@count == 0").findAll().also { realm.close() }
        }
        // The list is empty because the user still links the image after the comment is deleted.
        assertTrue(unlinked.isEmpty())
    }

    @Test
    fun trackingItemsKeepTheirGraphAndDefaultQuery() = runBlocking {
        // The root is also hidden; that flag matters for the sliced load further down, and the
        // default findAll still returns it.
        val root = TrackingItem("Knight").apply { isRoot = true; isHidden = true }
        val child = TrackingItem("Shield")
        root.children.add(child)
        // Start and end are 60000 ms apart, checked after loading as end - start.
        val session = Session().apply { start = Date(1000); end = Date(61000); comments.add(Comment("edge")) }
        child.sessions.add(session)
        val todo = Todo().apply { title = "varnish"; progress = Progress.entries.last(); tasks.add(Task().apply { title = "buy" }) }
        root.todos.add(todo)
        root.workload = Workload().apply { estimation = 3600000L }
        // A root template, which the default TrackingItem query leaves out.
        val template = TrackingItem("Template").apply { isRoot = true; isTemplate = true }
        // The root goes in through the instance and the template through the static helper, and
        // both must end up stored.
        RealmStorage.instance.store(root)
        RealmStorage.store(template)
        reopen()

        // The default query returns Knight only: the template and the non-root Shield child are
        // left out.
        val roots = RealmStorage.findAll(TrackingItem::class)
        assertEquals(listOf("Knight"), roots.map { it.name })
        val knight = roots.single()
        assertEquals("Shield", knight.children.single().name)
        // Loading sets the child's parent to the very same loaded Knight object.
        assertTrue(knight.children.single().parent === knight)
        // 61000 - 1000 gives the 60000 ms the session was stored with.
        assertEquals(60000L, knight.children.single().sessions.single().let { it.end.time - it.start.time })
        assertEquals("edge", knight.children.single().sessions.single().comments.single().text)
        assertEquals(Progress.entries.last(), knight.todos.single().progress)
        assertEquals("buy", knight.todos.single().tasks.single().title)
        assertEquals(3600000L, knight.workload?.estimation)
        // booleanValue is one of several named parameters the filter accepts for a boolean match.
        assertTrue(RealmStorage.query(TrackingItem::class, RealmStorage.QueryFilter("isTemplate", booleanValue = true))?.isTemplate == true)
        // The other forms callers write
        val templates = listOf(
            RealmStorage.QueryFilter("isTemplate", equalTo = true),
            RealmStorage.QueryFilter("isTemplate", state = true),
            RealmStorage.QueryFilter("isTemplate", value = true).and(RealmStorage.QueryFilter("isRoot", true)),
            RealmStorage.Query("isTemplate", boolValue = true),
            RealmStorage.QueryFilter("name", "Template") and RealmStorage.QueryFilter("isHidden", false),
            RealmStorage.QueryFilter("uuid", stringArray = arrayOf(template.uuid, "x'y"), operator = RealmStorage.QueryFilter.Operator.IN),
        )
        // Every form must select exactly the template. The IN list also carries a second uuid
        // containing a single quote, which matches nothing but still has to leave the query
        // working.
        for (filter in templates) {
            assertEquals(listOf("Template"), RealmStorage.findAllWhere(TrackingItem::class, filter).map { it.name })
        }

        // A hidden item loaded with SKIP_NESTED_IF_HIDDEN stays sliced and keeps its stored children
        reopen()
        val sliced = RealmStorage.query(TrackingItem::class, RealmStorage.QueryFilter("uuid", root.uuid)
            .setFlags(TrackingItemStorage.Flags.SKIP_NESTED_IF_HIDDEN.value))!!
        // Sliced means the children were not loaded, so the list is empty although Shield is
        // stored.
        assertTrue(sliced.isSliced)
        assertTrue(sliced.children.isEmpty())
        // Storing the sliced item must not write its empty children list over the stored ones. The
        // full load right after still finds Shield.
        RealmStorage.store(sliced)
        // Queried without a reopen, straight after the store.
        val full = RealmStorage.query(TrackingItem::class, RealmStorage.QueryFilter("uuid", root.uuid))!!
        assertFalse(full.isSliced)
        assertEquals("Shield", full.children.single().name)

        // Deleting the root leaves its child unlinked, which the cleanup query finds
        RealmStorage.delete(full)
        reopen()
        // The template is still stored but the default query leaves it out, so nothing is
        // returned.
        assertTrue(RealmStorage.findAll(TrackingItem::class).isEmpty())
        val realm = Realm.instance()
        // Templates and roots are excluded from the result because they have no parent link;
        // without that condition the template would match too.
        val dead = realm.query(TrackingItemStorage::class)
            .where("@links.@count == 0 and (isTemplate != true and isRoot != true)").find()
        // Only Shield, the deleted root's child, is left unlinked.
        assertEquals(listOf(child.uuid), dead.map { it.uuid })
        realm.close()
    }

    @Test
    fun storageCleanerRemovesWhatNothingLinksTo() = runBlocking {
        val root = TrackingItem("Knight").apply { isRoot = true }
        val kept = Session().apply { start = Date(1000); end = Date(2000) }
        val dropped = Session().apply { start = Date(3000); end = Date(4000) }
        root.sessions.addAll(listOf(kept, dropped))
        // Storing the root with both sessions and then again without dropped leaves the dropped
        // session's row in storage with no link to it.
        RealmStorage.store(root)
        root.sessions.remove(dropped)
        RealmStorage.store(root)
        // A non-root item with no parent, unlinked from the moment it is stored.
        RealmStorage.store(TrackingItem("Orphan"))
        reopen()

        // The cleaner runs against the reopened realm, and another reopen follows so the checks
        // read its result.
        StorageCleaner.runCleanup(RuntimeEnvironment.getApplication())
        reopen()

        // Only kept survives; dropped had no link left.
        assertEquals(listOf(kept.uuid), RealmStorage.findAll(Session::class).map { it.uuid })
        assertNull(RealmStorage.query(TrackingItem::class, RealmStorage.QueryFilter("name", "Orphan")))
        // Knight has no incoming link either but, as a root, is kept, unlike the orphan.
        assertEquals("Knight", RealmStorage.query(TrackingItem::class, RealmStorage.QueryFilter("name", "Knight"))?.name)
    }
}
