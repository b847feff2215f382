package com.fenmevik.firestart.storage

import android.database.sqlite.SQLiteDatabase
import de.garbelio.trackmytime.model.common.ConfigValue
import de.garbelio.trackmytime.storage.common.StoredConfigValue
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RealmFileTest : StorageTestBase() {

    override fun register() {
        RealmStorage.register(ConfigValue::class, StoredConfigValue())
    }

    @Test
    fun schemaVersionAndCopiesOfTheStoreFile() = runBlocking<Unit> {
        RealmStorage.store(ConfigValue("Library.version", "842"))
        assertEquals(79, Realm.storedSchemaVersion())

        val copy = File(RuntimeEnvironment.getApplication().cacheDir, "fenmevik.rx.tmp")
        RealmStorage.runOnRealm { Realm.prepareCopy(copy) }
        val realm = Realm.open(RuntimeEnvironment.getApplication(), copy)
        val stored = realm.query(StoredConfigValue::class).query("uuid == 'Library.version'").first().find()
        assertEquals("842", stored?.toModel(realm.modelLoader())?.value)
        realm.close()
        Realm.delete(copy)
    }

    @Test
    fun anOlderStoreFileKeepsItsSchemaVersionForTheMigration() = runBlocking<Unit> {
        RealmStorage.store(ConfigValue("Library.version", "842"))
        SQLiteDatabase.openDatabase(Realm.defaultFile().path, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = 70 }

        assertEquals(70, Realm.storedSchemaVersion())
    }

    @Test
    fun inMemoryStoreKeepsDataWhileOpen() = runBlocking<Unit> {
        RealmStorage.setInMemory(true)
        try {
            RealmStorage.store(ConfigValue("k", "v"))
            reopen()
            assertEquals(true, RealmStorage.isInMemory())
            assertEquals("v", RealmStorage.query(ConfigValue::class, RealmStorage.QueryFilter("uuid", "k"))?.value)
        } finally {
            RealmStorage.setInMemory(false)
        }
    }
}
