/*
 * Shows the app's settings screen from a preference XML resource and reacts to preference changes
 * while the fragment is resumed. A changed key is matched against string resources: the cleanup
 * key runs CleanupManager.clean, the language key changes the app locale (after a confirmation
 * dialog for "es"), and the style key builds a ThemeManager.Style and applies it. Most handlers
 * need the activity held weakly in contextRef, which only the one-argument constructor sets. Time
 * preferences open a TimePreferenceDialog, and its picked value comes back through the fragment
 * result key "time".
 */
package de.garbelio.trackmytime.app

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.FragmentManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import de.garbelio.trackmytime.preferences.TimePreference
import cleanup.CleanupManager
import app.cleanup.ThemeManager
import app.dialog.TimePreferenceDialog
import app.cleanup.AppScope
import de.garbelio.trackmytime.R
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class SettingsFragment() : PreferenceFragmentCompat() {

    /**
     * The weak reference keeps this fragment from holding the activity alive. It stays null after
     * the no-argument constructor, and onPreferenceChanged then returns at once for every key.
     */
    private var contextRef : WeakReference<AppCompatActivity>? = null

    /**
     * This is the language tag last applied, compared with a new choice so that picking the same
     * language does nothing.
     */
    private var language: String = "en"

    constructor(context: AppCompatActivity) : this() {
        contextRef = WeakReference<AppCompatActivity>(context)
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The key is itself a string resource, and both a missing entry and a null result fall
        // back to "en".
        language = preferences.getString(context.getString(R.string.settings_select_language),
											"en") ?: "en"
    }

	/**
	 * Keeping the listener in a field means the same instance is passed to register in onResume
	 * and to unregister in onPause.
	 */
	private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { pref, s -> onPreferenceChanged(pref, s) }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
    }

	/** Applies a theme style: updates ThemeManager, saves the style in the background
	 *  and writes it to the default SharedPreferences. */
	private fun applyStyle(style: ThemeManager.Style) {
		ThemeManager.applyStyle(style)
		// The save runs on AppScope, so it may finish after applyStyle has returned, while
		// ThemeManager.applyStyle above has already taken effect synchronously.
		AppScope.launch {
			ThemeManager.saveStyle(style)
		}
		// Also store the style in the default SharedPreferences
		val ctx = contextRef?.get() ?: return
		// This write is skipped when the activity has been collected, even though ThemeManager was
		// already updated.
		style.saveToPreferences(PreferenceManager.getDefaultSharedPreferences(ctx))
	}

	/**
	 * The key s is compared by string equality with resource strings, so a null or unknown key
	 * matches no branch and nothing happens.
	 */
	private fun onPreferenceChanged(
		pref: SharedPreferences,
		s: String?) {

		val ctx = contextRef?.get() ?: return
		val res = ctx.resources ?: return
		if(s == res.getString(R.string.settings_clean)) {
			CleanupManager.clean()
		}
		else if(s == res.getString(R.string.settings_select_language)) {
			val chosenLanguage = pref.getString(s, "en-GB")
			// The locale change is wrapped in a lambda so it can run either at once or later from
			// the dialog button.
			val runOnConfirm = { setLocale(chosenLanguage); Unit }
			if (chosenLanguage == language) {
				return
			}

			// The language is recorded before the dialog is confirmed. For example, with language
			// "en" and a choice of "es", language becomes "es" at once and setLocale("es") runs
			// only on dismiss. A null choice is stored as "".
			language = chosenLanguage ?: ""
			if (chosenLanguage == "es") {
				val builder = AlertDialog.Builder(ctx, ThemeManager.dialogTheme)
				val dialog = builder.setMessage(res.getString(R.string.experimental_translation))
					.setPositiveButton(R.string.dismiss) { dialog, which ->
						this.runOnConfirm(
							runOnConfirm,
							dialog,
							which
						)
					}
					.setCancelable(false).create()
				dialog.show()
			} else {
				runOnConfirm()
			}
		}
		else if(s == res.getString(R.string.settings_select_style)) {
			// A missing style entry reads as "", which matches no style name, so no style is
			// applied.
			val chosenStyle = pref.getString(s,"")
			// Each branch passes ten ints to Style. All day variants except blood share the same
			// third, fourth and seventh to tenth values, and all night variants except blood share
			// their own set. Blood takes its tenth value from a color resource.
			if(chosenStyle == res.getString(R.string.pref_style_sakura)) {
				applyStyle(ThemeManager.Style(-4194304, -20304, -1, -986896, -8388608, -12080, -805306368, -16777216, -723723, -11033439))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_strawberry)) {
				applyStyle(ThemeManager.Style(-3121152, -23208, -1, -986896, -5353472, -16761, -805306368, -16777216, -723723, -11033439))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_banana)) {
				applyStyle(ThemeManager.Style(-16736256, -5177424, -1, -986896, -16744448, -3080240, -805306368, -16777216, -723723, -11033439))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_mint)) {
				applyStyle(ThemeManager.Style(-16736096, -5177345, -1, -986896, -16744320, -3080193, -805306368, -16777216, -723723, -11033439))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_grape)) {
				applyStyle(ThemeManager.Style(-16777056, -5197569, -1, -986896, -16777088, -3092225, -805306368, -16777216, -723723, -11033439))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_myrtille)) {
				// The resource colors are resolved with the fragment's own context, and the branch
				// returns without applying anything if the fragment is detached.
				val fragmentContext = context ?: return
				applyStyle(ThemeManager.Style(ContextCompat.getColor(fragmentContext, R.color.myrtille_primaryColor), ContextCompat.getColor(fragmentContext, R.color.myrtille_accentColor), -1, -986896, ContextCompat.getColor(fragmentContext, R.color.myrtille_iconColorOdd), ContextCompat.getColor(fragmentContext, R.color.myrtille_iconColorEven), -805306368, -16777216, -723723, -11033439))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_blood)) {
				val fragmentContext = context ?: return
				applyStyle(ThemeManager.Style(ContextCompat.getColor(fragmentContext, R.color.blood_primaryColor), ContextCompat.getColor(fragmentContext, R.color.blood_accentColor), -1, -986896, ContextCompat.getColor(fragmentContext, R.color.blood_iconColorOdd), ContextCompat.getColor(fragmentContext, R.color.blood_iconColorEven), -805306368, -16777216, -723723, ContextCompat.getColor(fragmentContext, R.color.blood_reminderText)))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_classic)) {
				applyStyle(ThemeManager.Style(-6250336, -3092272, -1, -986896, -10461088, -10461088, -805306368, -16777216, -723723, -11033439))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_sakura_night)) {
				applyStyle(ThemeManager.Style(-4194304, -40864, -16777216, -14671840, -8388608, -32640, -788529153, -1, 723723, -11033439))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_strawberry_night)) {
				applyStyle(ThemeManager.Style(-3121152, -23208, -16777216, -14671840, -5353472, -16761, -788529153, -1, 723723, -11033439))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_banana_night)) {
				applyStyle(ThemeManager.Style(-16736256, -5177424, -16777216, -14671840, -16744448, -3080240, -788529153, -1, 723723, -11033439))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_mint_night)) {
				applyStyle(ThemeManager.Style(-16736096, -5177345, -16777216, -14671840, -16744320, -3080193, -788529153, -1, 723723, -11033439))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_grape_night)) {
				applyStyle(ThemeManager.Style(-16777056, -5197569, -16777216, -14671840, -16777088, -3092225, -788529153, -1, 723723, -11033439))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_myrtille_night)) {
				val fragmentContext = context ?: return
				applyStyle(ThemeManager.Style(ContextCompat.getColor(fragmentContext, R.color.myrtille_primaryColor), ContextCompat.getColor(fragmentContext, R.color.myrtille_accentColor), -16777216, -14671840, ContextCompat.getColor(fragmentContext, R.color.myrtille_iconColorOdd), ContextCompat.getColor(fragmentContext, R.color.myrtille_iconColorEven), -788529153, -1, 723723, -11033439))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_blood_night)) {
				val fragmentContext = context ?: return
				applyStyle(ThemeManager.Style(ContextCompat.getColor(fragmentContext, R.color.blood_primaryColor), ContextCompat.getColor(fragmentContext, R.color.blood_accentColor), -16777216, -14671840, ContextCompat.getColor(fragmentContext, R.color.blood_iconColorOdd), ContextCompat.getColor(fragmentContext, R.color.blood_iconColorEven), -788529153, -1, 723723, ContextCompat.getColor(fragmentContext, R.color.blood_reminderText)))
			}
			else if(chosenStyle == res.getString(R.string.pref_style_classic_night)) {
				applyStyle(ThemeManager.Style(-6250336, -3092272, -16777216, -14671840, -10461088, -10461088, -788529153, -1, 723723, -11033439))
			}
		}
	}

	private fun setLocale(s: String?) {
		// "auto" is not passed through as a tag; it becomes an empty tag, which forLanguageTags
		// turns into the empty locale list, so the app locale is cleared and the app follows the
		// system language. A null tag reaches forLanguageTags unchanged and clears it as well.
		val tag = if (s == "auto") "" else s
		AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tag))
	}

    /**
     * This has the (dialog, which) shape of a dialog click handler so the button can forward to
     * it, and it just invokes the callback.
     */
    private fun runOnConfirm(runOnConfirm: ()-> Unit, dialog: DialogInterface, which: Int) {
        runOnConfirm()
    }

	override fun onDisplayPreferenceDialog(preference: Preference) {
		var fragmentManager: FragmentManager?
		val contextRef = this.contextRef
		// The fragment manager comes from the weak activity, else from MainApplication's current
		// activity. If neither exists, no dialog is shown, not even through super for other
		// preference types.
		fragmentManager = (contextRef?.get() ?: (MainApplication.instance?.currentActivity as? AppCompatActivity))?.supportFragmentManager
		if(fragmentManager != null) {
			when (preference) {
				is TimePreference -> {
					var f = TimePreferenceDialog.newInstance(
						preference.getKey(), "Reminder time"
					)

					// The listener is registered under "time" before the dialog is shown, with
					// this fragment as lifecycle owner. Registering again for the same key
					// replaces the earlier listener, so each open is tied to its own preference.
					fragmentManager.setFragmentResultListener("time", this, {
						s,
						bundle -> onTimeResult(preference, s, bundle)
					})

					// Setting the target fragment also links the dialog back to this fragment,
					// alongside the result key.
					@Suppress("DEPRECATION")
					f.setTargetFragment(this, 0)
					f.show(fragmentManager, "android.support.v7.preference.PreferenceFragment.DIALOG")
				}
				else -> {
					super.onDisplayPreferenceDialog(preference)
				}
			}
		}
	}

	private fun onTimeResult(preference: TimePreference, requestKey: String, result: Bundle) {
		// Bundle.getInt yields 0 when "time" is absent, so such a result sets the time to 0.
		val time = result.getInt("time")
		preference.setTime(time)
	}

	override fun onResume() {
		super.onResume()
		// Listen for preference changes while the fragment is visible
		preferenceManager?.sharedPreferences
			?.registerOnSharedPreferenceChangeListener(preferenceListener)
	}

	override fun onPause() {
		super.onPause()
		// Changes made while the fragment is paused are not seen by onPreferenceChanged, since the
		// listener is only registered between onResume and onPause.
		preferenceManager?.sharedPreferences
			?.unregisterOnSharedPreferenceChangeListener(preferenceListener)
	}

}
