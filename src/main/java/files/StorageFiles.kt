package files

import android.content.Context
import com.fenmevik.firestart.storage.Realm
import java.io.File

/** Where the store files lie (fenmevik.rx, products.realm): the storage engine's folder. */
object StorageFiles {
    fun directory(context: Context): File = Realm.directory(context)
}
