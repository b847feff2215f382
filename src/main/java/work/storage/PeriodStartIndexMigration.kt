/*
 * Migration for 7 to 8 creating an index on workspec period_start_time; IF NOT EXISTS lets it run
 * again without error.
 */
package work.storage

import migration.Migration
import sqlite.SqliteDatabase

internal object PeriodStartIndexMigration : Migration(7, 8) {
    override fun migrate(db: SqliteDatabase) {
        db.execSQL(
            """
    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)
    """,
        )
    }
}
