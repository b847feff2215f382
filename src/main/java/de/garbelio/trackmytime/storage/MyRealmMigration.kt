/*
 * Exposes a fixed schema version constant on a storage base subclass.
 */
package de.garbelio.trackmytime.storage

import com.fenmevik.firestart.storage.RealmStorage

class MyRealmMigration : RealmStorage.StorageBase() {
    companion object {
        val SCHEMA_VERSION = 79
    }
}
