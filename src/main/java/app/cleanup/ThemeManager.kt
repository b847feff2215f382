/*
 * Holds the app's colour Style and publishes it through a BehaviorSubject, which replays the
 * latest style to each new subscriber. initDefaults, loadFromPreferences and applyStyle push
 * styles into that subject. loadSavedStyle and saveStyle read and write a list of ten strings in
 * ConfigStore under "pref_styles", and loadSavedStyle only returns what it builds.
 * loadCurrentStyle prefers currentStyle when it is set, and dialogTheme and dialogStyleRes choose
 * dialog resources by whether that style's background is dark.
 */
package app.cleanup

import android.content.SharedPreferences
import android.os.Build
import util.ViewUtils

object ThemeManager {

    /**
     * The ten values are written by saveStyle and read back by loadSavedStyle by position, so the
     * field order and the list order must stay in step.
     */
    class Style(
        val primary: Int,
        val accent: Int,
        val background: Int,
        val activityBackground: Int,
        val primaryDark: Int,
        val accent2: Int,
        val textColor: Int,
        val textHighlight: Int,
        val gradientSteps: Int,
        val timeColor: Int
    ) {
        /**
         * A null preferences object writes nothing; apply commits the edit without waiting for it
         * to reach disk.
         */
        fun saveToPreferences(preferences: SharedPreferences?) {
            if (preferences == null) return
            preferences.edit()
                .putInt("style.primary", primary)
                .putInt("style.accent", accent)
                .putInt("style.background", background)
                .putInt("style.activityBackground", activityBackground)
                .putInt("style.primaryDark", primaryDark)
                .putInt("style.accent2", accent2)
                .putInt("style.textColor", textColor)
                .putInt("style.textHighlight", textHighlight)
                .putInt("style.gradientSteps", gradientSteps)
                .putInt("style.timeColor", timeColor)
                .apply()
        }

        /**
         * A background whose ViewUtils.brightness is below 127 marks the style dark, and that
         * choice drives both dialog getters.
         */
        val isDark: Boolean get() = ViewUtils.brightness(background) < 127
    }

    var currentStyle: Style? = null

    /**
     * Below SDK 22 raw theme ids 4 and 5 are returned in place of the alert themes (the device-default
     * ones with the app's button colours, styles.xml);
     * a missing style counts as light.
     */
    val dialogTheme: Int get() {
        val style = loadCurrentStyle()
        return if (style?.isDark == true) {
            if (Build.VERSION.SDK_INT >= 22) {
                de.garbelio.trackmytime.R.style.AlertDark
            } else {
                4
            }
        } else {
            if (Build.VERSION.SDK_INT >= 22) {
                de.garbelio.trackmytime.R.style.AlertLight
            } else {
                5
            }
        }
    }

    /**
     * Uses the same dark test as dialogTheme but has no SDK check; with no style loaded the light
     * value is returned.
     */
    val dialogStyleRes: Int get() {
        val style = loadCurrentStyle()
        return if (style?.isDark == true) {
            2131951915
        } else {
            2131951917
        }
    }

    /**
     * Before the first onNext, hasValue is false and loadCurrentStyle returns null, even when
     * currentStyle is set.
     */
    val store: io.reactivex.rxjava3.subjects.BehaviorSubject<Style> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()

    /**
     * defaultsLoaded marks that loadSavedStyle has read the config list; prefsRead marks that
     * initDefaults has pushed the defaults.
     */
    private var defaultsLoaded = false
    private var prefsRead = false

    /**
     * Returns null when store.hasValue() is false; an explicitly set currentStyle takes precedence over
     * the stored one.
     */
    fun loadCurrentStyle(): Style? {
        return if (store.hasValue()) {
            currentStyle ?: store.value
        } else null
    }

    /**
     * After the first call this returns store.value and skips the config list; resetPrefsRead clears
     * the flag.
     */
    suspend fun loadSavedStyle(): Style? {
        if (defaultsLoaded) return store.value
        val ints = ConfigStore.getList("pref_styles")
        // The flag is set before the list is checked, so a missing or short list still counts as
        // read, and later calls return store.value instead of asking again.
        defaultsLoaded = true
        if (ints == null) return null
        // Fewer than ten entries gives null; any entries after the tenth are ignored.
        if (ints.size < 10) return null
        return Style(
            ints[0].toInt(), ints[1].toInt(), ints[2].toInt(), ints[3].toInt(),
            ints[4].toInt(), ints[5].toInt(), ints[6].toInt(),
            ints[7].toInt(), ints[8].toInt(), ints[9].toInt()
        )
    }

    suspend fun saveStyle(s: Style) {
        ConfigStore.setList(
            "pref_styles",
            listOf(
                s.primary.toString(), s.accent.toString(), s.background.toString(),
                s.activityBackground.toString(), s.primaryDark.toString(),
                s.accent2.toString(), s.textColor.toString(), s.textHighlight.toString(),
                s.gradientSteps.toString(), s.timeColor.toString()
            )
        )
    }

    /**
     * currentStyle is left as it is, so when it is set it still takes precedence in
     * loadCurrentStyle.
     */
    fun applyStyle(style: Style) { store.onNext(style) }

    fun observeStyle() = store

    /**
     * Only defaultsLoaded is cleared, so the next loadSavedStyle reads the config list again,
     * while initDefaults stays blocked.
     */
    fun resetPrefsRead() { defaultsLoaded = false }

    fun initDefaults() {
        if (prefsRead) return
        // The first call pushes the fixed defaults even when the store already holds a style, and
        // replaces it; every later call does nothing.
        prefsRead = true
        val style = Style(
            -5551175, -1858051,
            -1, -986896,
            -9356647, -598017,
            -805306368, -16777216,
            -723723, -11033439
        )
        store.onNext(style)
    }

    fun loadFromPreferences(preferences: SharedPreferences?) {
        if (preferences == null) return
        val primary = preferences.getInt("style.primary", -1)
        val style = Style(
            primary,
            preferences.getInt("style.accent", -1),
            preferences.getInt("style.background", -1),
            preferences.getInt("style.activityBackground", -1),
            preferences.getInt("style.primaryDark", -1),
            preferences.getInt("style.accent2", -1),
            preferences.getInt("style.textColor", -1),
            preferences.getInt("style.textHighlight", -1),
            preferences.getInt("style.gradientSteps", -1),
            preferences.getInt("style.timeColor", -1)
        )
        // A missing key reads as -1, so a primary of -1 is taken as no saved style and nothing is
        // applied; other missing keys pass through as -1.
        if (style.primary != -1) {
            applyStyle(style)
        }
    }
}
