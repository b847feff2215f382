/*
 * Robolectric test that the Application created from the manifest is MainApplication, that it is
 * the object held in MainApplication.instance, and that RealmStorage can store and find a
 * TrackingItem right after start-up.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Application named in the manifest starts and sets up the storage of the app's types. */
@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @Test
    fun startsFromTheManifestWithItsStorage() = runBlocking<Unit> {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(MainApplication::class.java, app.javaClass)
        assertSame(app, MainApplication.instance)

        RealmStorage.store(TrackingItem("Knight").apply { isRoot = true })
        assertEquals(listOf("Knight"), RealmStorage.findAll(TrackingItem::class).map { it.name })
    }
}
