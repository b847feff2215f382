/*
 * Drives the about, help section, settings, recipes, recipe and user activities under Robolectric
 * on a 540 by 1100 dp extra-high-density screen with native graphics, and checks what they start,
 * show and store. Each test first seeds the store or a cache, then builds an activity with or
 * without intent extras. It acts through the activity's bindings and asserts on started intents,
 * view state, drawn pixels or the records read back from the store. ModelCache is emptied before
 * every test, so records cached by one test are not seen by the next. Store writes run inside
 * runBlocking, so they finish before an activity is built to read them.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.view.items.InventoryItemView2
import de.garbelio.trackmytime.model.recipes.Ingredient
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.InventoryItem
import app.cleanup.PaletteRepository
import app.cleanup.InventoryHolder
import app.databinding.AbstractScrollListBinding
import app.databinding.DrawerBinding6
import app.databinding.DrawerBindingBase2
import app.databinding.PagerBinding
import app.databinding.RecipesBinding
import app.databinding.SettingsScreenBinding
import cleanup.HelpCache
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.help.Section
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.recipes.Instruction
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.view.items.RecipeItemView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import de.garbelio.trackmytime.storage.ModelCache
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** The recipes, settings, help and info screens, started as the drawer and their callers start them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
class RecipesTest {

    @Before
    fun clearCaches() {
        ModelCache.clearAll()
    }

    @Test
    fun aboutOpensTheLicenses() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its buttons are laid out before the tap.
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        tap(about.binding<DrawerBindingBase2>().reportBugButton)
        assertEquals(LicenseActivity::class.java.name, shadowOf(about).nextStartedActivity.component?.className)
    }

    @Test
    fun helpSectionShowsTheCachedSectionAndGoesToTheNext() {
        fun section(id: String) = Section(id, "Title $id", null, "", Uri.EMPTY, emptyList(), null)
        // The cache is filled before the activity starts, so the screen finds section "a" there,
        // and by list order the section after it is "b".
        HelpCache.sections = listOf(section("a"), section("b"))
        val intent = Intent().putExtra("sectionId", "a")
        val help = Robolectric.buildActivity(HelpSectionActivity::class.java, intent).setup().get()
        val view = help.binding<DrawerBinding6>().helpSection.binding as AbstractScrollListBinding
        waitFor { view.emptyTitle.text.isNotEmpty() }
        assertEquals("Title a", view.emptyTitle.text.toString())
        // The title is read straight after the click with no wait, so the move to the next section
        // has to happen within the click.
        view.firstButton.performClick()
        assertEquals("Title b", view.emptyTitle.text.toString())
    }

    @Test
    fun aChosenColourStyleIsApplied() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // commit() writes synchronously, so the chosen style is in the default preferences before
        // ThemeManager reads them on the next line.
        PreferenceManager.getDefaultSharedPreferences(settings).edit()
            .putString(settings.getString(R.string.settings_select_style), settings.getString(R.string.pref_style_mint)).commit()
        assertEquals(-16736096, ThemeManager.loadCurrentStyle()?.primary)
    }

    @Test
    fun recipesListsTheStoredRecipesOpensOneAndAddsANewOne() = runBlocking<Unit> {
        val wash = Recipe().apply { name = "Wash" }
        RealmStorage.store(wash)
        val recipes = Robolectric.buildActivity(RecipesActivity::class.java).setup().get()
        val view = recipes.binding<RecipesBinding>().recipesView
        // recipesView holds its list among other children; filtering for RecyclerView and taking
        // single() fails if there is none or more than one.
        val list = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        waitFor { list.childCount > 0 }

        assertEquals(1, list.adapter?.itemCount)
        // the row's paint picture opens the recipe, as the rest of the row does
        tap((list.getChildAt(0) as RecipeItemView).binding.buttonOne)
        // nextStartedActivity removes the intent it returns, so each later read gets the next one:
        // first the opened recipe, then the intent from backButton, then the one from menuButton.
        val opened = shadowOf(recipes).nextStartedActivity
        tap(recipes.binding<RecipesBinding>().backButton)

        assertEquals(RecipeActivity::class.java.name, opened.component?.className)
        assertEquals(wash.uuid, opened.getStringExtra("recipeId"))
        // The backButton intent carries no recipeId, unlike the opened one; building
        // RecipeActivity from this same intent in aRecipeAddedOnItsScreenIsListedOnComingBack
        // leads to a new stored recipe.
        assertEquals(null, shadowOf(recipes).nextStartedActivity.getStringExtra("recipeId"))
        tap(recipes.binding<RecipesBinding>().menuButton)
        assertEquals(RecipeDownloadActivity::class.java.name, shadowOf(recipes).nextStartedActivity.component?.className)
    }

    @Test
    fun deleteRecipeCoroutineRemovesTheStoredRecipe() {
        val wash = Recipe().apply { name = "Wash" }
        // Storing and deleting share one runBlocking, so the delete coroutine runs only after the
        // recipe is stored, and it has finished before the store is read.
        runBlocking { RealmStorage.store(wash); DeleteRecipeCoroutine(wash)() }

        assertEquals(emptyList<String>(), fromStore { RealmStorage.findAll(Recipe::class) }.map { it.uuid })
    }

    @Test
    fun theAuthorScreenShowsNoControlWithoutAJob() {
        val user = Robolectric.buildActivity(UserActivity::class.java, Intent().putExtra("userId", "u1")).setup().get()
        // views lists a view and then, depth first, every view under it: a group with two plain
        // children gives [group, child1, child2].
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val content = user.binding<SettingsScreenBinding>().drawerLayout.getChildAt(0)
        // A control is any view that is both shown and clickable, and its entry name is listed so
        // a failure names it. A matching view without an id makes getResourceEntryName throw
        // instead.
        assertEquals(emptyList<String>(), views(content).filter { it.isShown && it.isClickable }.map { it.resources.getResourceEntryName(it.id) })
    }

    @Test
    fun aRecipeAddedOnItsScreenIsListedOnComingBack() {
        // The controller is kept so the list screen can be paused, stopped and brought back around
        // the recipe screen, as when the user leaves and then returns.
        val controller = Robolectric.buildActivity(RecipesActivity::class.java).setup()
        val recipes = loaded(controller.get())
        val view = recipes.binding<RecipesBinding>().recipesView
        val list = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<RecyclerView>().single()

        tap(recipes.binding<RecipesBinding>().backButton)
        controller.pause().stop()
        // The add tap's intent is consumed here to build RecipeActivity while the list screen is
        // stopped. That screen stores a new recipe without further input, and the wait below holds
        // until the store has it.
        Robolectric.buildActivity(RecipeActivity::class.java, shadowOf(recipes).nextStartedActivity).setup()
        waitFor { fromStore { RealmStorage.findAll(Recipe::class) }.size == 1 }
        controller.restart().resume()
        waitFor { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter?.itemCount)
    }

    @Test
    fun theAddButtonsPictureAndANewRecipesThreeDotsShowOnTheirGroundsUnderBloodNight() {
        chooseBloodNight()
        val recipes = loaded(Robolectric.buildActivity(RecipesActivity::class.java).setup().get())
        val add = recipes.binding<RecipesBinding>().backButton
        tap(add)
        val recipe = Robolectric.buildActivity(RecipeActivity::class.java, shadowOf(recipes).nextStartedActivity).setup().get()
        val bar = recipe.findViewById<androidx.appcompat.widget.Toolbar>(androidx.appcompat.R.id.action_bar)

        // the add button as drawn, its picture against its accent ground (a corner); the header's dots over its bar
        val button = android.graphics.Bitmap.createBitmap(add.width, add.height, android.graphics.Bitmap.Config.ARGB_8888).also { add.draw(android.graphics.Canvas(it)) }
        // shows is true when any pixel reaches a contrast ratio of 3 against the ground, after
        // compositeColors lays the pixel over the ground so it counts as opaque. Index i maps to x
        // = i % width and y = i / width, so in a picture 10 pixels wide index 23 is (3, 2).
        fun shows(picture: android.graphics.Bitmap, ground: Int) = (0 until picture.width * picture.height).any {
            androidx.core.graphics.ColorUtils.calculateContrast(androidx.core.graphics.ColorUtils.compositeColors(picture.getPixel(it % picture.width, it / picture.width), ground), ground) >= 3 }
        assertTrue(shows(button, button.getPixel(0, 0)))
        // The overflow icon is turned into a bitmap at its own size and judged against the bar's
        // flat background colour. The cast fails if that background is not a ColorDrawable.
        assertTrue(shows(bar.overflowIcon!!.toBitmap(), (bar.background as android.graphics.drawable.ColorDrawable).color))
    }

    @Test
    fun aRecipeOpensWithItsNameAndStepsAndANewOneIsStored() {
        val wash = Recipe().apply { name = "Wash"; instructions.add(Instruction().apply { comments.add(Comment("Thin it 1:1")) }) }
        runBlocking { RealmStorage.store(wash) }
        val shown = Robolectric.buildActivity(RecipeActivity::class.java, Intent().putExtra("recipeId", wash.uuid)).setup().get()
        waitFor { shown.binding<PagerBinding>().titleText.text.toString() == "Wash" }
        assertEquals("Wash", shown.binding<PagerBinding>().titleText.text.toString())
        // A match must be a shown TextView with height whose bottom edge, screen y plus height,
        // stays within the root view. With a root 1100 tall, y = 1000 and height 60 pass, while y
        // = 1050 and height 60 do not.
        fun views(v: android.view.View): List<android.view.View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // the step's comment is shown inside the window
        await { views(shown.window.decorView).any { it is android.widget.TextView && it.text.toString() == "Thin it 1:1" && it.isShown && it.height > 0 &&
            IntArray(2).also { at -> it.getLocationOnScreen(at) }[1] + it.height <= it.rootView.height } }

        // A RecipeActivity built without a recipeId stores a new recipe, so the count goes from
        // the one seeded recipe to 2.
        Robolectric.buildActivity(RecipeActivity::class.java).setup()
        fun stored() = fromStore { RealmStorage.findAll(Recipe::class) }
        waitFor { stored().size == 2 }
        assertEquals(2, stored().size)
    }

    @Test
    fun aRecipeWithoutPreviewIsNotSaved() {
        val wash = Recipe().apply { name = "Wash" }
        runBlocking { RealmStorage.store(wash) }
        val activity = Robolectric.buildActivity(RecipeActivity::class.java, Intent().putExtra("recipeId", wash.uuid)).setup().get()
        waitFor { activity.binding<PagerBinding>().fifthButton.hasOnClickListeners() }
        activity.toggleEditMode()

        tap(activity.binding<PagerBinding>().fifthButton)

        // The seeded recipe has only a name, so the save is refused: the activity keeps running
        // and a dialog shows instead.
        assertFalse(activity.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun aStepsPaintRemovedFromTheInventoryIsNoLongerOwned() {
        // Both holders are emptied along with ModelCache, so inventory and palette state left by
        // earlier tests cannot mark the paint as owned.
        InventoryHolder.clear(); PaletteRepository.clear()
        val red = Product("p1").apply { name = "Mephiston Red" }
        runBlocking { RealmStorage.store(Stash("inventory").apply { addItem(InventoryItem().apply { paletteRef = PaletteRef(red) }) }) }
        val wash = Recipe().apply { name = "Wash"; instructions.add(Instruction().apply { ingredients.add(Ingredient(PaletteRef(red))) }) }
        runBlocking { RealmStorage.store(wash) }
        val shown = Robolectric.buildActivity(RecipeActivity::class.java, Intent().putExtra("recipeId", wash.uuid)).setup().get()
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun paint() = views(shown.window.decorView).filterIsInstance<InventoryItemView2>().firstOrNull { it.binding.optionsButton.isShown }
        await { paint() != null }

        TrackScreens.openMenu(shown) { tap(paint()!!.binding.optionsButton) }
        TrackScreens.pickMenuEntry(shown, "Remove from inventory")

        // owned lists the product uuids in the "inventory" stash. It is null if that stash is
        // gone, and null never equals the empty list the wait expects.
        fun owned() = fromStore { RealmStorage.query(Stash::class, RealmStorage.QueryFilter("uuid", "inventory")) }?.items?.mapNotNull { it.paletteRef?.product?.uuid }
        // wished falls back to an empty list when there is no wishlist stash, so the assertion
        // holds whether that stash is missing or empty; the removed paint must not move there.
        fun wished() = fromStore { RealmStorage.query(Stash::class, RealmStorage.QueryFilter("uuid", "wishlist")) }?.items?.mapNotNull { it.paletteRef?.product?.uuid } ?: emptyList()
        waitFor { owned() == emptyList<String>() }
        assertEquals(emptyList<String>(), owned())
        assertEquals(emptyList<String>(), wished())
    }
}
