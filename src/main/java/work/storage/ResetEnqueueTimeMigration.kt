/*
 * Schema callback that rewrites every WorkSpec last_enqueue_time of 0 to -1, leaving other values
 * untouched.
 */
package work.storage

import migration.SchemaCallback
import sqlite.SqliteDatabase

class ResetEnqueueTimeMigration : SchemaCallback {
    override fun migrate(db: SqliteDatabase) {
        db.execSQL(
            "UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0",
        )
    }
}
