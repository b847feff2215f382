package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.Todo

suspend fun todoSaveDirect(todo: Todo){
    RealmStorage.instance.store(todo)

}
