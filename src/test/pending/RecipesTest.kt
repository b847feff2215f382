package de.garbelio.trackmytime.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.cleanup.ThemeManager
import app.databinding.AbstractScrollListBinding
import app.databinding.DrawerBinding6
import app.databinding.DrawerBindingBase2
import app.databinding.RecipesBinding
import cleanup.HelpCache
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.help.Section
import de.garbelio.trackmytime.model.recipes.Recipe
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The recipes, settings, help and info screens, started as the drawer and their callers start them. */
@RunWith(RobolectricTestRunner::class)
class RecipesTest {

    @Test
    fun aboutOpensTheLicenses() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.binding<DrawerBindingBase2>().reportBugButton.performClick()
        assertEquals(LicenseActivity::class.java.name, shadowOf(about).nextStartedActivity.component?.className)
    }

    @Test
    fun helpSectionShowsTheCachedSectionAndGoesToTheNext() {
        fun section(id: String) = Section(id, "Title $id", null, "", Uri.EMPTY, emptyList(), null)
        HelpCache.sections = listOf(section("a"), section("b"))
        val intent = Intent().putExtra("sectionId", "a")
        val help = Robolectric.buildActivity(HelpSectionActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = help.binding<DrawerBinding6>().helpSection.binding as AbstractScrollListBinding
        assertEquals("Title a", view.emptyTitle.text.toString())
        view.firstButton.performClick()
        assertEquals("Title b", view.emptyTitle.text.toString())
    }

    @Test
    fun aChosenColourStyleIsApplied() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        PreferenceManager.getDefaultSharedPreferences(settings).edit()
            .putString(settings.getString(R.string.settings_select_style), settings.getString(R.string.pref_style_mint)).commit()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-16736096, ThemeManager.loadCurrentStyle()?.primary)
    }

    @Test
    fun recipesListsTheStoredRecipes() = runBlocking<Unit> {
        RealmStorage.store(Recipe().apply { name = "Wash" })
        val recipes = Robolectric.buildActivity(RecipesActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = recipes.binding<RecipesBinding>().recipesView
        val list = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        assertEquals(1, list.adapter?.itemCount)
    }
}
