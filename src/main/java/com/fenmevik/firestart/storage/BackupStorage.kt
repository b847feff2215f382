package com.fenmevik.firestart.storage

import android.content.Context
import de.garbelio.trackmytime.model.common.ConfigValue
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.storage.MyRealmMigration
import de.garbelio.trackmytime.storage.common.ImageStorage

/**
 * What the backup tools need of the storage facade: config values, the store closed while a
 * restored file takes its place and opened again (with migration), a transaction around packing,
 * the images and the removal of images nothing links to.
 */
suspend fun RealmStorage.Companion.getConfigValue(key: String): ConfigValue? =
    query(ConfigValue::class, RealmStorage.QueryFilter("uuid", key))

suspend fun RealmStorage.Companion.saveConfigValue(value: ConfigValue) = store(value)

suspend fun RealmStorage.Companion.getImages(): List<Image> = findAll(Image::class)

/** Closes the main store file, so that the next use opens the file now on disk. */
suspend fun RealmStorage.Companion.close() = runOnRealm {
    val realm = Realm.instance()
    val db = realm.db
    realm.close()
    if (db.isOpen) db.close()
}

suspend fun RealmStorage.Companion.open(context: Context, migration: MyRealmMigration, schemaVersion: Int) =
    migrateStorage(context, migration, schemaVersion)

fun RealmStorage.Companion.executeTransaction(block: () -> Unit) = runOnRealmSync {
    val realm = Realm.instance()
    try {
        realm.write { block() }
    } finally {
        realm.close()
    }
}

/** Deletes the image records no other object links to; runs inside a write. */
fun RealmStorage.Companion.removeOrphanedImages() {
    val realm = Realm.instance()
    try {
        realm.where(ImageStorage::class).filter("@links.@count == 0").findAll().forEach { it.onDelete(realm.config) }
    } finally {
        realm.close()
    }
}
