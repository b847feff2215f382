/*
 * Keeps rolling timestamped copies of a file next to it in the same directory. createFailSafeCopy
 * asks listBackups for the existing copies, oldest first, deletes from the front until at most
 * three remain, then writes a new copy whose name ends in the current millisecond time.
 * listBackups returns null when the path or the directory listing can't be read, and
 * createFailSafeCopy then makes no copy.
 */
package app.cleanup

import android.net.Uri
import java.io.File
import java.util.Date

object FailSafeBackup {

    suspend fun createFailSafeCopy(source: File) {
        val failSavers = ArrayList<Pair<File, Date>>(listBackups(source) ?: return)
        // Deletes oldest first: with five backups, two are removed and three remain, so after the
        // new copy there are four.
        while (failSavers.size > 3) {
            val shouldBeDeleted = failSavers[0].first
            shouldBeDeleted.delete()
            failSavers.removeAt(0)
        }
        val nowMStr = System.currentTimeMillis().toString()
        // A fixed width makes name order match time order, e.g. 1700000000000 becomes
        // 001700000000000.
        val nowMStr0 = nowMStr.padStart(15, '0')
        val name = "${source.absolutePath}_failsave_$nowMStr0"
        val backupFile = File(name)
        source.copyTo(backupFile, overwrite = true)
    }

    fun listBackups(file: File): List<Pair<File, Date>>? {
        val u = Uri.fromFile(file)
        val filename = u.lastPathSegment ?: return null
        val dirPath = u.path?.removeSuffix(filename) ?: return null
        val dir = File(dirPath)
        val failSaves = ArrayList<File>()
        val files = dir.listFiles() ?: return null
        for (candidate in files) {
            val fn = Uri.fromFile(candidate).lastPathSegment
            if (fn != null && fn.startsWith("${filename}_failsave_") && fn != filename) {
                failSaves.add(candidate)
            }
        }
        // All names share the same prefix, so sorting by name orders them by their padded
        // timestamps.
        if (failSaves.size > 1) failSaves.sortWith(NameComparator())
        return failSaves.mapNotNull {
            val path = it.absolutePath
            // the timestamp follows the last underscore of the backup name
            val number = path.substring(path.lastIndexOf("_") + 1)
            // A name whose tail after the last underscore is not a number is left out of the
            // result.
            number.toLongOrNull()?.let { timestamp -> Pair(it, Date(timestamp)) }
        }
    }

    class NameComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            return compareValues(o1.name, o2.name)
        }
    }
}
