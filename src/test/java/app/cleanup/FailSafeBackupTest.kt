/*
 * Runs the fail-safe backup cycle. Six copies of a database file are made and BackupManager keeps
 * four of them. Restoring the latest writes its content back over the file and uses up that
 * backup.
 */
package app.cleanup

import android.content.Context
import files.StorageFiles
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FailSafeBackupTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun copiesAreMadeKeptToFourAndRestored() = runBlocking {
        val db = File(StorageFiles.directory(context).apply { mkdirs() }, "fenmevik.rx")
        for (i in 1..6) {
            db.writeText("state $i")
            FailSafeBackup.createFailSafeCopy(db)
            Thread.sleep(2)
        }
        assertEquals(4, BackupManager.listBackups(context).size)
        assertTrue(BackupManager.hasBackups(context))

        db.writeText("broken")
        assertTrue(BackupManager.restoreLatest(context))
        // The file gets the content of the sixth and newest copy, not the broken text written just
        // before.
        assertEquals("state 6", db.readText())
        // Restoring removes the backup it used, so four backups drop to three.
        assertEquals(3, BackupManager.listBackups(context).size)
    }
}
