/*
 * Stores the assembly passed at construction into RealmStorage when invoked from a coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly

class SaveAssembly2(private val assembly: Assembly) {
	suspend operator fun invoke() {
		RealmStorage.instance.store(assembly)
	}
}
