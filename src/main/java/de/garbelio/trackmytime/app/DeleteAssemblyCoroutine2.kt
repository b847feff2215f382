/*
 * Deletes the given assembly from storage through the shared RealmStorage instance.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly

suspend fun AssemblyActivity.DeleteAssemblyCoroutine2(item: Assembly) {
    RealmStorage.instance.delete(item)
}
