/*
 * Tests the recipe screens under Robolectric. RecipesActivity shows a grid of groups, and a recipe
 * belongs to a group when it carries the group's name as a tag. RecipeActivity edits one recipe or
 * builds a new one from a shared intent. Helpers reach private views by reflection, lay out
 * RecyclerViews by hand so that they have child rows, and fill the text-input dialog. Each test
 * then polls Realm until the stored recipes show the change. Dialog lookups match the exact
 * fragment class, because one confirm dialog type extends the other.
 */
package de.garbelio.trackmytime.app

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.GridView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PagerBinding
import app.databinding.RecipesBinding
import app.databinding.RecipesListBinding
import app.databinding.TextEntryDialogBinding
import app.dialogs.ConfirmAllRecipesFragment
import app.dialogs.ConfirmRecipesFragment
import app.dialogs.TextInputDialog
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.recipes.Instruction
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.storage.ModelCache
import de.garbelio.trackmytime.view.RecipesView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Recipes: groups (add, rename, delete, add recipes), expand, filter; one recipe's name, preview, steps and save; recipes from shares. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
class RecipeGroupsTest : KitScreenTest() {

    /**
     * Reads every stored Recipe again on each call, so a poll sees writes as soon as they land.
     */
    private fun storedRecipes(): List<Recipe> = fromStore { RealmStorage.findAll(Recipe::class) }

    /**
     * The tags given here are the recipe's groups; a recipe with no tags is ungrouped.
     */
    private fun recipe(name: String, vararg tags: String) = Recipe().apply { this.name = name; this.tags.addAll(tags) }

    private fun openRecipes(): RecipesView {
        val recipes = start<RecipesActivity>()
        val view = recipes.binding<RecipesBinding>().recipesView
        // The grid's adapter being set is taken as the sign that the groups have loaded.
        waitFor { (view.field("groupsGrid") as GridView).adapter != null }
        return view
    }

    private fun RecipesView.groupCard(index: Int): View {
        val grid = field("groupsGrid") as GridView
        // A card view is built from the adapter without a convertView, so its click handlers exist
        // even though the grid itself is not laid out.
        return grid.adapter.getView(index, null, grid)
    }

    /**
     * Without a measure and layout pass a RecyclerView has no child views, so getChildAt and
     * findViewHolderForAdapterPosition would return null. measure(0, 0) passes UNSPECIFIED specs,
     * and the layout then gives it 1000 by 3000 pixels.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1000, 3000) }

    private fun RecipesView.list(): RecyclerView = (field("recipeList") as RecyclerView).laidOut()

    private fun type(activity: AppCompatActivity, text: String) {
        // The binding is used right after this, so the wait requires both a binding and a resumed
        // dialog, not just a fragment that has been added.
        waitFor { activity.supportFragmentManager.fragments.any { it is TextInputDialog && it.hasBinding() && it.isResumed } }
        val binding = activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().binding as TextEntryDialogBinding
        binding.nameEdit.setText(text)
        binding.addButton.performClick()
    }

    private inline fun <reified D : ConfirmRecipesFragment> dialog(activity: AppCompatActivity): RecipesListBinding {
        // The class is compared exactly rather than with "is": ConfirmAllRecipesFragment is itself
        // a ConfirmRecipesFragment, and a type check would match both dialogs.
        waitFor { activity.supportFragmentManager.fragments.any { it.javaClass == D::class.java && (it as D).hasBinding() && it.isResumed } }
        return activity.supportFragmentManager.fragments.single { it.javaClass == D::class.java }.let { (it as D).binding as RecipesListBinding }
    }

    @Test
    fun aNewGroupGetsTheRecipeChosenForIt() {
        store(recipe("Wash"))
        val view = openRecipes()
        val activity = view.context as AppCompatActivity

        (view.field("addGroupButton") as ImageButton).performClick()
        // After the name is typed, the all-recipes dialog opens, and the only recipe is chosen for
        // the new group.
        type(activity, "Metals")
        val select = dialog<ConfirmAllRecipesFragment>(activity)
        ((select.recipesView.field("recipeList")) as RecyclerView).laidOut().getChildAt(0).performClick()
        waitFor { storedRecipes().single().tags == listOf("Metals") }

        assertEquals(listOf("Metals"), storedRecipes().single().tags)
        assertEquals(1, (view.field("groupsGrid") as GridView).adapter.count)
        // The group's own dialog then shows the group name in its emptyText view.
        assertEquals("Metals", dialog<ConfirmRecipesFragment>(activity).emptyText.text.toString())
    }

    @Test
    fun aGroupIsRenamedOnItsRecipes() {
        store(recipe("Wash", "Metals"))
        val view = openRecipes()
        val activity = view.context as AppCompatActivity

        view.groupCard(0).performClick()
        // The filter button of the group dialog is used to rename it, and "Steel" replaces
        // "Metals" on the recipe.
        tap(dialog<ConfirmRecipesFragment>(activity).filterButton)
        type(activity, "Steel")
        waitFor { storedRecipes().single().tags == listOf("Steel") }

        assertEquals(listOf("Steel"), storedRecipes().single().tags)
        assertEquals("Steel", dialog<ConfirmRecipesFragment>(activity).emptyText.text.toString())
    }

    @Test
    fun theGroupDialogsAddButtonAddsARecipeToTheGroup() {
        store(recipe("Wash", "Metals"), recipe("Glaze"))
        val view = openRecipes()
        val activity = view.context as AppCompatActivity

        view.groupCard(0).performClick()
        val group = dialog<ConfirmRecipesFragment>(activity)
        // add and rename show their pictures
        assertTrue(group.addButton.drawable != null && group.filterButton.drawable != null)
        // Only "Glaze" is ungrouped, so the row picked on the next line adds it to the group and
        // both recipes end up tagged "Metals".
        tap(group.addButton)
        ((dialog<ConfirmAllRecipesFragment>(activity).recipesView.field("recipeList")) as RecyclerView).laidOut().getChildAt(0).performClick()
        waitFor { storedRecipes().all { it.tags == listOf("Metals") } }

        assertEquals(listOf(listOf("Metals"), listOf("Metals")), storedRecipes().map { it.tags })
    }

    @Test
    fun aLongTapDeletesAGroupFromItsRecipes() {
        store(recipe("Wash", "Metals", "Base"))
        val view = openRecipes()

        // With the tags "Metals" and "Base", card 1 is "Metals", since "Base" is what remains
        // after the delete.
        view.groupCard(1).performLongClick()
        // Idling the looper lets the confirmation AlertDialog be shown before its positive button
        // is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { storedRecipes().single().tags == listOf("Base") }

        assertEquals(listOf("Base"), storedRecipes().single().tags)
        assertEquals(1, (view.field("groupsGrid") as GridView).adapter.count)
    }

    @Test
    fun theGroupsExpandAndTheFilterShowsOnlyUngroupedRecipesAndBothAreKept() {
        store(recipe("Wash", "Metals"), recipe("Glaze"))
        val view = openRecipes()
        val activity = view.context as Activity
        val prefs = activity.getSharedPreferences(RecipesActivity::class.java.simpleName, Context.MODE_PRIVATE)
        // The filter starts on, so only the ungrouped "Glaze" is listed.
        assertEquals(1, view.list().adapter!!.itemCount)

        (view.field("collectionsTitle") as TextView).performClick()
        (view.field("filterBox") as CheckBox).performClick()

        assertEquals(View.VISIBLE, (view.field("groupsGrid") as GridView).visibility)
        // Both settings are kept in the preferences file named after RecipesActivity's simple
        // class name, under keys taken from string resources.
        assertEquals(true, prefs.getBoolean(activity.getString(R.string.RECIPES_GROUP_EXP), false))
        assertEquals(false, prefs.getBoolean(activity.getString(R.string.RECIPES_FILTER), true))
        assertEquals(2, view.list().adapter!!.itemCount)
    }

    /** Swipes the row at this position away, as ItemTouchHelper reports it to the list's swipe callback. */
    private fun swipe(list: RecyclerView, position: Int) {
        val adapter = list.adapter as app.events.HeaderFooterRecyclerAdapter
        // findViewHolderForAdapterPosition needs rows to exist, so callers pass a list that has
        // already been laid out.
        app.ui.ImageSwipeCallback(adapter).onSwiped(list.findViewHolderForAdapterPosition(position)!!, androidx.recyclerview.widget.ItemTouchHelper.LEFT)
    }

    @Test
    fun aSwipedRecipeIsDeleted() {
        store(recipe("Wash"))
        val view = openRecipes()

        // In the main list the swipe deletes the recipe, while in a group dialog the same swipe
        // only removes the tag.
        swipe(view.list(), 0)
        waitFor { storedRecipes().isEmpty() }

        assertEquals(0, storedRecipes().size)
        assertEquals(0, view.list().adapter!!.itemCount)
    }

    @Test
    fun aRecipeSwipedInItsGroupLeavesTheGroup() {
        store(recipe("Wash", "Metals"))
        val view = openRecipes()
        val activity = view.context as AppCompatActivity

        view.groupCard(0).performClick()
        swipe((dialog<ConfirmRecipesFragment>(activity).recipesView.field("recipeList") as RecyclerView).laidOut(), 0)
        waitFor { storedRecipes().single().tags.isEmpty() }

        assertEquals(emptyList<String>(), storedRecipes().single().tags)
    }

    private fun openRecipe(recipe: Recipe): RecipeActivity {
        store(recipe)
        val activity = start<RecipeActivity>("recipeId" to recipe.uuid)
        // A click listener on the fifth button is taken as the sign that the recipe screen is
        // ready, and the edit menu item then switches to edit mode.
        waitFor { activity.binding<PagerBinding>().fifthButton.hasOnClickListeners() }
        shadowOf(activity).clickMenuItem(R.id.action_edit)
        return activity
    }

    @Test
    fun aRecipeIsRenamed() {
        val activity = openRecipe(recipe("Wash"))

        // The fourth button opens the rename dialog, and the new name is saved and shown in the
        // title.
        tap(activity.binding<PagerBinding>().fourthButton)
        type(activity, "Oil wash")
        waitFor { storedRecipes().single().name == "Oil wash" }

        assertEquals("Oil wash", storedRecipes().single().name)
        assertEquals("Oil wash", activity.binding<PagerBinding>().titleText.text.toString())
    }

    @Test
    fun aRecipesPreviewIsClearedAndANamedRecipeWithPreviewIsSaved() {
        // A file of one byte is written so that the preview Uri points at a file that exists.
        val picture = java.io.File(org.robolectric.RuntimeEnvironment.getApplication().filesDir, "wash.jpg").apply { writeBytes(byteArrayOf(1)) }
        val wash = recipe("Wash").apply { preview = Image(Uri.fromFile(picture)); instructions.add(Instruction()) }
        val activity = openRecipe(wash)

        tap(activity.binding<PagerBinding>().fifthButton)
        // A non-empty comment list on the only step is taken as the sign that the save has reached
        // Realm; the screen then finishes and returns the recipe's id.
        waitFor { storedRecipes().single().instructions.single().comments.isNotEmpty() }
        assertTrue(activity.isFinishing)
        assertEquals(wash.uuid, shadowOf(activity).resultIntent.getStringExtra("recipeId"))

        val again = openRecipe(storedRecipes().single())
        // In the second edit session the third button clears the preview.
        tap(again.binding<PagerBinding>().thirdButton)
        waitFor { storedRecipes().single().preview == null }
        assertNull(storedRecipes().single().preview)
    }

    /** The step the recipe's pager shows at this position (the last one, in edit mode, is the "add a step" slot). */
    @Suppress("UNCHECKED_CAST")
    private fun step(activity: RecipeActivity, position: Int): app.databinding.StrokedScrollBinding {
        val pager = activity.binding<PagerBinding>().pagerView
        val adapter = pager.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The holder is created and bound directly, so no pager layout is needed.
        val holder = adapter.createViewHolder(pager, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return (holder.itemView as de.garbelio.trackmytime.view.items.InstructionStepView).binding
    }

    @Test
    fun stepsAreAddedAndRemovedAndAStepsPhotoIsDeleted() {
        val photo = Image(Uri.fromFile(java.io.File(org.robolectric.RuntimeEnvironment.getApplication().filesDir, "step.jpg").apply { writeBytes(byteArrayOf(1)) }))
        val activity = openRecipe(recipe("Wash").apply { instructions.add(Instruction().apply { images.add(photo) }) })
        fun storedSteps() = storedRecipes().single().instructions

        // Order matters here: with one step, position 1 is the add slot, so buttonFive there adds
        // a step, and buttonSix on step 0 then removes one.
        step(activity, 0).buttonFour.performClick()
        waitFor { storedSteps().single().images.isEmpty() }
        assertEquals(0, storedSteps().single().images.size)

        step(activity, 1).buttonFive.performClick()
        waitFor { storedSteps().size == 2 }
        assertEquals(2, storedSteps().size)

        step(activity, 0).buttonSix.performClick()
        waitFor { storedSteps().size == 1 }
        assertEquals(1, storedSteps().size)
    }

    @Test
    fun theCameraOpensForTheRecipesPreview() {
        val activity = openRecipe(recipe("Wash"))

        tap(activity.binding<PagerBinding>().leftButton)
        await { activity.supportFragmentManager.fragments.any { it is app.dialogs.CameraFragment } }
    }

    @Test
    fun aPreviewPickedFromTheGalleryIsStoredWithTheRecipe() {
        val activity = openRecipe(recipe("Wash"))

        // The right button starts a picker for a result, which the test answers by hand with a Uri
        // from SharedFilesProvider.
        tap(activity.binding<PagerBinding>().rightButton)
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        val picked = SharedFilesProvider.share("preview.jpg")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        // the picture is copied into the app's files: the gallery's address is not kept
        waitFor { storedRecipes().single().preview?.imageUri?.scheme == "file" }

        // A copied file longer than zero bytes shows that the content was copied, not just a path.
        assertTrue(java.io.File(storedRecipes().single().preview!!.imageUri!!.path!!).length() > 0)
    }

    @Test
    fun aGalleryPickCancelledForThePreviewLeavesNoEmptySheetOpen() {
        val activity = openRecipe(recipe("Wash"))

        tap(activity.binding<PagerBinding>().rightButton)
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        // A cancelled result comes with null data, and the image source sheet must not stay open
        // afterwards.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)

        await { activity.supportFragmentManager.fragments.none { it is app.dialogs.ImageSourceSheet } }
    }

    @Test
    fun sharedPicturesBecomeANewRecipeWithOneStepEach() {
        val shared = java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "shared")
        SharedFilesProvider.share("a.jpg"); SharedFilesProvider.share("b.jpg")
        // Both Uris are built for the files named a.jpg and b.jpg in cacheDir/shared, after
        // share() was called for those names.
        val pictures = arrayListOf(Uri.fromFile(java.io.File(shared, "a.jpg")), Uri.fromFile(java.io.File(shared, "b.jpg")))
        val share = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg").putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures)
        // setClass makes the share an explicit intent to RecipeActivity, which Robolectric then
        // builds.
        val intent = share.setClass(org.robolectric.RuntimeEnvironment.getApplication(), RecipeActivity::class.java)
        org.robolectric.Robolectric.buildActivity(RecipeActivity::class.java, intent).setup()
        // One new recipe is expected, with one step per shared picture and each step holding one
        // image, and it also gets a preview.
        waitFor { storedRecipes().singleOrNull()?.instructions?.count { it.images.size == 1 } == 2 }

        val made = storedRecipes().single()
        assertEquals(2, made.instructions.count { it.images.size == 1 })
        assertTrue(made.preview != null)
    }

    @Test
    fun sharedTextBecomesTheFirstStepsComment() {
        // The shared plain text is expected to become the first comment of the new recipe's first
        // step.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Thin the paint 1:1")
        org.robolectric.Robolectric.buildActivity(RecipeActivity::class.java, share.setClass(org.robolectric.RuntimeEnvironment.getApplication(), RecipeActivity::class.java)).setup()
        waitFor { storedRecipes().singleOrNull()?.instructions?.firstOrNull()?.comments?.firstOrNull()?.text == "Thin the paint 1:1" }

        assertEquals("Thin the paint 1:1", storedRecipes().single().instructions.first().comments.first().text)
    }
}
