package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.Todo

class SaveTodo(private val todo: Todo) {
    suspend operator fun invoke() {
        RealmStorage.store(todo)
    }
}
