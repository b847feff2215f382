/*
 * Holds picker options as mutable fields. A nested builder records chosen options and copies them
 * all into a new instance on build.
 */
package app.library

import media.MediaPicker
import media.picker.DefaultMediaType
import media.picker.DefaultTab
import media.picker.MediaType

class MediaSettings {
    var showNav: Boolean = false
    var showTitle: Boolean = false
    var duration: Long = 0
    var mediaType: MediaType = DefaultMediaType
    var sortOrder: Int = MediaPicker.defaultSortOrder()
    var defaultTab: DefaultTab = DefaultTab.Primary

    /**
     * The defaults mirror those of MediaSettings, so any option left unset on the builder matches
     * a plainly constructed instance.
     */
    class Builder {
        private var showNav: Boolean = false
        private var showTitle: Boolean = false
        private var duration: Long = 0
        private var mediaType: MediaType = DefaultMediaType
        private var sortOrder: Int = MediaPicker.defaultSortOrder()
        private var defaultTab: DefaultTab = DefaultTab.Primary

        fun defaultTab(defaultTab: DefaultTab) = apply { this.defaultTab = defaultTab }

        fun showNav(showNav: Boolean) = apply { this.showNav = showNav }
        fun mediaType(mediaType: MediaType) = apply { this.mediaType = mediaType }
        fun sortOrder(sortOrder: Int) = apply { this.sortOrder = sortOrder }

        /**
         * showTitle and duration have no builder methods, so built instances keep false and 0
         * unless changed on the result.
         */
        fun build(): MediaSettings {
            val settings = MediaSettings()
            settings.mediaType = mediaType
            settings.sortOrder = sortOrder
            settings.showNav = showNav
            settings.defaultTab = defaultTab
            settings.showTitle = showTitle
            settings.duration = duration

            return settings
        }
    }
}
