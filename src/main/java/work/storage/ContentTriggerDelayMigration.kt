/*
 * Migration for 4 to 5 adding two integer columns to workspec, each filled with -1 for existing
 * rows.
 */
package work.storage

import migration.Migration
import sqlite.SqliteDatabase

internal object ContentTriggerDelayMigration : Migration(4, 5) {
    override fun migrate(db: SqliteDatabase) {
        // SQLite requires a non-null default here.
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` " +
                    "INTEGER NOT NULL DEFAULT -1",
        )
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` " +
                    "INTEGER NOT NULL DEFAULT -1",
        )
    }
}
