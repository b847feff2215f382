package com.fenmevik.firestart.storage

import de.garbelio.trackmytime.storage.ModelCache
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment

/** Opens a fresh store file per test; reopen() drops the model caches so loads read the file. */
abstract class StorageTestBase {
    private var file = "test.rx"

    @Before
    fun openStore() {
        Realm.setContext(WeakReference(RuntimeEnvironment.getApplication()))
        file = "test-${System.nanoTime()}.rx"
        RealmStorage.setRxFileName(file)
        // A blank store: the bundled product library is not copied in
        Realm.setAssetFile(null)
        Realm.setSchemaVersion(79)
        register()
    }

    @After
    fun deleteStore() {
        Realm.delete(Realm.defaultFile())
    }

    abstract fun register()

    /** Every operation closes its handle; dropping the caches makes the next load read the file. */
    fun reopen() {
        ModelCache.clearAll()
    }
}
