/*
 * Deletes the assembly passed at construction from RealmStorage when invoked from a coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly

class DeleteAssembly(private val assembly: Assembly) {
	suspend operator fun invoke() {
		RealmStorage.instance.delete(assembly)
	}
}
