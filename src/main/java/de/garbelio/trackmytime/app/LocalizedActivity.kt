/*
 * Base activity that applies a stored language preference, switches to the dark theme when the
 * current style is dark, and inflates the subclass's data-binding layout into the content frame.
 * On API 35 and later attachBaseContext builds a configuration context from the preference.
 * onCreate then sets the app locales, calls onContentPrepare, inflates binding, pads the content
 * for system bars from API 30, sets the content view and calls onContentReady. Subclasses can read
 * binding only from onContentReady onward, and must set menuResId before the options menu is
 * built.
 */
package de.garbelio.trackmytime.app

import android.annotation.SuppressLint
import android.app.LocaleManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.preference.PreferenceManager

import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.garbelio.trackmytime.R

import java.util.Locale
import app.cleanup.ThemeManager
import style.ViewStyleBinder

abstract class LocalizedActivity<B : ViewDataBinding>(
    @LayoutRes private val layoutResId: Int
) : AppCompatActivity() {
	
	/**
	 * Assigned in onCreate after onContentPrepare, so reading it inside onContentPrepare on first
	 * creation throws.
	 */
	lateinit var binding: B
	/**
	 * Zero means no menu is inflated.
	 */
	@MenuRes
	protected var menuResId: Int = 0
	
	@SuppressLint("ResourceType")
	override fun attachBaseContext(newBase: Context) {
		// Below API 35 the base context is left unchanged, and the language is applied only
		// through AppCompatDelegate in onCreate.
		if (Build.VERSION.SDK_INT >= 35) {
			// Apply the stored language preference to the base context
			val preferences = PreferenceManager.getDefaultSharedPreferences(newBase)
			val key = newBase.resources.getString(R.string.langpref_key)
			// A missing preference reads as "auto"; "auto" (follow the device), an empty or null
			// stored value skips localization and keeps the system context.
			var langTag = preferences.getString(key, "auto")
			if (!langTag.isNullOrEmpty() && langTag != "auto") {
				// Plain "en" is pinned to British English.
				when (langTag) {
					"en" -> langTag = "en-GB"
				}
				// A tag that parses to no locale leaves the app locales untouched.
				val ll = LocaleListCompat.forLanguageTags(langTag)
				
				if (!ll.isEmpty)
					AppCompatDelegate.setApplicationLocales(ll)
				
				val config: Configuration = Configuration(newBase.resources.configuration)
				
				// Fallback order: app locales already set, then the stored tag, then "en", then
				// Locale.ENGLISH.
				val systemLocales = AppCompatDelegate.getApplicationLocales()
				if (!systemLocales.isEmpty) {
					FirebaseCrashlytics.getInstance().log("attachBaseContext: setLocales(${systemLocales})")
					// The cast holds because unwrap yields a platform LocaleList on these API
					// levels.
					config.setLocales(systemLocales.unwrap() as LocaleList)
				} else {
					val safeLocaleList = LocaleList.forLanguageTags(langTag)
					if (!safeLocaleList.isEmpty) {
						FirebaseCrashlytics.getInstance().log("attachBaseContext: setLocales($safeLocaleList) for tag '$langTag'")
						config.setLocales(safeLocaleList)
					} else {
						val safeLocaleList = LocaleList.forLanguageTags("en")
						if (!safeLocaleList.isEmpty) {
							FirebaseCrashlytics.getInstance()
								.log("attachBaseContext: Forcing setLocales($safeLocaleList) for tag $langTag")
							config.setLocales(safeLocaleList)
						} else {
							FirebaseCrashlytics.getInstance().log("attachBaseContext: Forcing setLocales(LocaleList(Locale.ENGLISH))")
							config.setLocales(LocaleList(Locale.ENGLISH))
						}
					}
				}
				// Returns so that super.attachBaseContext runs only once; a second call would fail
				// because a base context can be set only once.
				super.attachBaseContext(newBase.createConfigurationContext(config))
				return
			}
		}
		
		
		super.attachBaseContext(newBase)
	}
	
	@SuppressLint("UseCompatSupportActionBar")
	override fun onCreate(savedInstanceState: Bundle?) {
		// Under a dark style the screen's own views take the dark theme, as the settings screen's do.
		if (ThemeManager.loadCurrentStyle()?.isDark == true) setTheme(R.style.AppTheme_Dark)
		// setTheme comes before super.onCreate and before any inflation, so views pick up the dark
		// theme.
		super.onCreate(savedInstanceState)
		val preferences = PreferenceManager.getDefaultSharedPreferences(this)
		val key = getString(R.string.langpref_key)
		
		var langTag =
			preferences.getString(key, "auto")
		// "auto" sets no app locale, so the app follows the system language.
		if (!langTag.isNullOrEmpty() && langTag != "auto") {
			when (langTag) {
				"en" -> langTag = "en-GB"
			}
			val locale = LocaleListCompat.forLanguageTags(langTag)
			
			// On API 35 and later the list is also written to the platform LocaleManager.
			if (Build.VERSION.SDK_INT >= 35) {
				if (locale.isEmpty) {
					// Fall back to English when the stored tag yields no locale
					val testList = LocaleList.forLanguageTags("en")
					if (!testList.isEmpty) {
						FirebaseCrashlytics.getInstance().log("onCreate: Forcing 'en' locale")
						getSystemService(LocaleManager::class.java).applicationLocales = testList
					} else {
						FirebaseCrashlytics.getInstance()
							.log("onCreate: 'en' locale also not available")
					}
				} else {
					FirebaseCrashlytics.getInstance().log("onCreate: Setting locale $langTag")
					AppCompatDelegate.setApplicationLocales(locale)
					val testList = LocaleList.forLanguageTags(langTag)
					if (!testList.isEmpty) {
						getSystemService(LocaleManager::class.java).applicationLocales =
							testList
					} else {
						FirebaseCrashlytics.getInstance()
							.log("onCreate: LocalList($langTag) is empty")
					}
				}
			} else {
				AppCompatDelegate.setApplicationLocales(locale)
			}
		}
		
		// Runs before binding exists.
		onContentPrepare()
		val container = findViewById<ViewGroup>(android.R.id.content)
		
		// Inflated without attaching: setContentView adds the root later, and container supplies
		// the layout params.
		binding = DataBindingUtil.inflate(LayoutInflater.from(this), layoutResId, container, false)
		if (Build.VERSION.SDK_INT >= 30) {
			// The listener pads the content frame by the system bar insets, and the grey window
			// background shows behind the bars.
			ViewCompat.setOnApplyWindowInsetsListener(container, ::applyWindowInsets)
			window.setBackgroundDrawable(ColorDrawable(0xFF808080.toInt()))
		}
		// The content's own ground is the style's screen background (the grey is for behind the bars only).
		ViewStyleBinder(container) { it.activityBackground }
		
		
		setContentView(binding.root)
		onContentReady()
	}
	
	/**
	 * For example, a 24 px status bar and a 48 px navigation bar give top padding 24 and bottom
	 * padding 48. The insets are returned unconsumed, so children still receive them.
	 */
	private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		// Fixed insets (like navigation bar space)
		val combinedInsets = insets.getInsets(
			WindowInsetsCompat.Type.systemBars()
		)
		v.updatePadding(
			left = combinedInsets.left,
			top = combinedInsets.top,
			right = combinedInsets.right,
			bottom = combinedInsets.bottom
		)
		return insets
	}
	
	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		// The menu resource is inflated only when it is set; both paths take their result from
		// super.
		return if (menuResId == 0) {
			super.onCreateOptionsMenu(menu)
		} else {
			menuInflater.inflate(menuResId, menu)
			super.onCreateOptionsMenu(menu)
		}
	}
	
	override fun setIntent(newIntent: Intent?) {
		super.setIntent(newIntent)
		// Reruns onContentPrepare so subclasses can read the new intent.
		onContentPrepare()
	}
	
	/**
	 * Hooks: onContentPrepare runs before inflation and again on each setIntent; onContentReady
	 * runs after setContentView.
	 */
	protected open fun onContentPrepare() {}
	protected open fun onContentReady() {}
}
