package app.files

import android.content.Context
import files.StorageFiles
import java.io.File

/** The data directory of the stores, its path with a trailing slash, and a file copy. */
fun databaseDir(context: Context): File = StorageFiles.directory(context)

fun directoryPath(dir: File): String = dir.absolutePath + "/"

fun copyFile(source: File, destination: File): Boolean = StorageFiles.copy(source, destination)
