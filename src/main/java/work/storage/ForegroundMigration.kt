/*
 * Migration for 8 to 9 adding a workspec integer column, 0 for every existing row.
 */
package work.storage

import migration.Migration
import sqlite.SqliteDatabase

internal object ForegroundMigration : Migration(8, 9) {
    override fun migrate(db: SqliteDatabase) {
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0",
        )
    }
}
