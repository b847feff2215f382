package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.Todo

suspend fun todoSaveOther(todo: Todo){
    RealmStorage.instance.store(todo)

}
