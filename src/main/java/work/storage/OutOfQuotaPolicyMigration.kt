/*
 * Migration for 11 to 12 adding one NOT NULL integer workspec column, defaulting to 0 for existing
 * rows.
 */
package work.storage

import migration.Migration
import sqlite.SqliteDatabase

internal object OutOfQuotaPolicyMigration : Migration(11, 12) {
    override fun migrate(db: SqliteDatabase) {
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` " +
                    "INTEGER NOT NULL DEFAULT 0",
        )
    }
}
