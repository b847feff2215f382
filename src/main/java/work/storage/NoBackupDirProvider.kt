/*
 * Returns Context.noBackupFilesDir, the app directory Android excludes from backup.
 */
package work.storage

import android.content.Context
import java.io.File

internal object NoBackupDirProvider {
    fun getNoBackupDir(context: Context): File = context.noBackupFilesDir
}
