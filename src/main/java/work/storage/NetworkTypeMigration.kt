/*
 * Migration for 12 to 13 that fills NULLs in two workspec columns, with 0 and an empty blob.
 */
package work.storage

import migration.Migration
import sqlite.SqliteDatabase

internal object NetworkTypeMigration : Migration(12, 13) {
    override fun migrate(db: SqliteDatabase) {
        db.execSQL("UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL ")
        db.execSQL("UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL")
    }
}
