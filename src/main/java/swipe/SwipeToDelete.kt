package swipe

import app.events.HeaderFooterRecyclerAdapter

object SwipeToDelete {
    /** A swiped row waiting for the user's answer: confirm removes the item, else the list redraws the row. */
    class Confirmation<T>(private val event: HeaderFooterRecyclerAdapter.ClickEvent) {
        @Suppress("UNCHECKED_CAST")
        val item: T get() = event.item as T

        fun confirm() = event.perform()
    }
}
