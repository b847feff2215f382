/*
 * Builds MediaSettings through its builder from named arguments whose defaults match the builder's
 * own, so a caller can override any subset by name.
 */
package app.library

import media.MediaPicker
import media.picker.DefaultMediaType
import media.picker.DefaultTab
import media.picker.MediaType

fun createMediaSettings(
    mediaType: MediaType = DefaultMediaType,
    sortOrder: Int = MediaPicker.defaultSortOrder(),
    showNav: Boolean = false,
    defaultTab: DefaultTab = DefaultTab.Primary
): MediaSettings {
    return MediaSettings.Builder()
        .mediaType(mediaType)
        .sortOrder(sortOrder)
        .showNav(showNav)
        .defaultTab(defaultTab)
        .build()
}
