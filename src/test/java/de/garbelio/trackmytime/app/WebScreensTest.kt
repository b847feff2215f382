/*
 * Tests the screens' web jobs end to end against a local WebServiceStub that is started before
 * each test and stopped after it. Each test first seeds either the stub, through
 * WebClient.getApi() called off the main thread by onIo, or the local store through RealmStorage.
 * It then starts a screen and drives it by menu clicks, taps, dialog buttons or reflective calls.
 * Next it polls with waitLong until the result shows in an alert message, the store, the clipboard
 * or the stub's listings. Pictures are tiny files whose content is their own name, so a downloaded
 * or served copy is matched to its source by reading it as text.
 */
package de.garbelio.trackmytime.app

import android.content.ClipboardManager
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.WebClient
import app.databinding.ColorItemBinding
import app.databinding.DialogBinding
import app.databinding.DrawerScreenBinding2
import app.databinding.EditDialogBinding2
import app.databinding.GridDrawerBinding
import app.databinding.KitsDrawerBinding
import app.dialogs.ConsentDialog
import app.dialogs.CredentialsDialog
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.inventory.PaintSetStash
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.recipes.Instruction
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.ModelCache
import de.garbelio.trackmytime.view.items.SetOverlay
import de.garbelio.trackmytime.web.request.WebKit
import de.garbelio.trackmytime.web.request.WebRecipe
import de.garbelio.trackmytime.web.request.WebStep
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import webservice.WebServiceStub
import java.io.File
import java.net.URL
import java.time.Duration

/**
 * The screens' jobs that talk to the maker's web service, run against its stand-in on this
 * machine: what a screen shares is kept there, what is listed there is downloaded by the screens.
 */
@RunWith(RobolectricTestRunner::class)
class WebScreensTest : KitScreenTest() {
    /**
     * A new stub for every test. The single() reads of getPaintSets, getRecipes and getKits fail
     * if anything besides this test's upload is listed there.
     */
    private lateinit var stub: WebServiceStub
    /**
     * The application context: its cacheDir holds the picture files, and the HTTP requests that
     * attach pictures to uploaded recipes and kits are built on it.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startStub() {
        // pointAppHere is called before any screen starts. The choreographer stays paused for the
        // whole test, which is why the waits below move the clock themselves.
        stub = WebServiceStub().start().apply { pointAppHere() }
        // The progress dialogs animate without end: frames run only when the clock moves.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stopStub() {
        stub.stop()
        // Clears the api, backend and stream properties under trackmytime.web, so nothing set for
        // this test's stub reaches the next test.
        listOf("api", "backend", "stream").forEach { System.clearProperty("trackmytime.web.$it") }
    }

    /** Runs the main looper, moving the clock, until the condition holds (at most 30 s). */
    private fun waitLong(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // The condition is checked before each round, so one already true returns without idling.
        // Each round moves the paused clock by 50 ms, unlike waitFor, which only idles. After 30 s
        // it returns silently, and the caller's assertion or !! then fails.
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Calls the web service off the main thread, as the screens do, while the main looper runs. */
    private fun <T> onIo(block: suspend () -> T): T {
        var result: Result<T>? = null
        // The worker thread writes result and the test thread polls it. runCatching keeps a thrown
        // error, so getOrThrow rethrows it on the test thread. If 30 s pass first, result is still
        // null and the !! throws.
        Thread { result = runCatching { runBlocking { block() } } }.start()
        waitLong { result != null }
        return result!!.getOrThrow()
    }

    /**
     * Depth-first list of v and all of its descendants, with v first. It finds overlays, text
     * views and rows anywhere under a screen's decor view.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The message of the alert shown last. */
    private fun message(): String? = when (val d = ShadowDialog.getLatestDialog()) {
        is android.app.AlertDialog -> shadowOf(d).message?.toString()
        is androidx.appcompat.app.AlertDialog -> d.findViewById<TextView>(android.R.id.message)?.text?.toString()
        else -> null
    }

    /**
     * The file holds only its name's bytes, not image data, so asserts compare a read-back file's
     * text with the name. Using the same name again overwrites the file.
     */
    private fun picture(name: String) = File(context.cacheDir, name).apply { writeBytes(name.toByteArray()) }

    private fun fill(activity: androidx.appcompat.app.AppCompatActivity, meta: String?, password: String) {
        // Waits for the CredentialsDialog fragment to have its binding before filling it. single()
        // fails if two such dialogs are attached at once.
        waitLong { activity.supportFragmentManager.fragments.any { it is CredentialsDialog && it.hasBinding() } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CredentialsDialog>().single()
        // meta goes into inputEdit only when given. The recipe uploads pass null and leave that
        // field as the dialog set it.
        meta?.let { (dialog.binding as EditDialogBinding2).inputEdit.setText(it) }
        (dialog.binding as EditDialogBinding2).textInput.setText(password)
        dialog.submit()
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun anOnlineSetIsDownloadedWithItsPicture() {
        // Uploaded before the screen starts, so the download list shows it on its first load.
        val shared = PaintSet().apply { name = "Starter"; add(Image(Uri.fromFile(picture("set.png")))) }
        onIo { WebClient.getApi().upload(shared, "me@example.org") { _, _, _ -> } }
        val activity = start<PaintSetsDownloadActivity>()
        val list = activity.binding<DrawerScreenBinding2>().paintSetsView
        // Only a shown SetOverlay counts, so the tap below goes to a card that is visible.
        waitLong { views(list).any { it is SetOverlay && it.isShown } }

        // tap asserts that the action button lies wholly inside the 1080x2200 window this test's
        // Config gives, then taps its centre.
        tap((views(list).filterIsInstance<SetOverlay>().first { it.isShown }.binding as ColorItemBinding).actionButton)
        // Read through fromStore, so the stash comes from the store file and not from the screen's
        // cached objects. The stash is looked up by its uuid, "sets".
        fun stored() = fromStore { RealmStorage.query(PaintSetStash::class, RealmStorage.QueryFilter("uuid", "sets")) }?.sets
        waitLong { stored()?.isNotEmpty() == true }
        val set = stored()!!.single()
        assertEquals("Starter", set.name)
        // The set's image must be a local file whose text is the uploaded picture's name, so the
        // picture's bytes came down with the set.
        assertEquals("set.png", File(set.images.single().imageUri!!.path!!).readText())
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun theOnlineSetsShowOnlyControlsWithAJob() {
        // One uploaded set is enough for the list to show a card, and the check below then covers
        // the whole window.
        onIo { WebClient.getApi().upload(PaintSet().apply { name = "Starter" }, "me@example.org") { _, _, _ -> } }
        val activity = start<PaintSetsDownloadActivity>()
        waitLong { views(activity.binding<DrawerScreenBinding2>().paintSetsView).any { it is SetOverlay && it.isShown } }

        // the paint sets' move bar, upper search field and header buttons (the same layout) have no job here
        assertEquals(emptyList<String>(), idleControls(activity.window.decorView))
    }

    @Test
    fun aSetIsSharedWithItsPaintsAndPicture() {
        val set = PaintSet().apply {
            name = "Mine"; add(Image(Uri.fromFile(picture("mine.png"))))
            // The two refs to products p1 and p2 are what the listing's ingredients must name, in
            // this order.
            paletteRefs.add(PaletteRef(Product("p1"))); paletteRefs.add(PaletteRef(Product("p2")))
        }
        // Seeded before the screen starts. The test then waits for the screen's paintSetStash
        // field, its sign of having loaded.
        runBlocking { RealmStorage.store(PaintSetStash("sets").apply { sets.add(set) }) }
        val activity = start<PaintSetsActivity>()
        waitLong { activity.field("paintSetStash") != null }

        // shareSet is called reflectively with the loaded set, and the neutral button of the
        // AlertDialog it shows starts the upload. The set_uploaded message then marks its end.
        activity.call("shareSet", (activity.field("paintSetStash") as PaintSetStash).sets.single())
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        waitLong { message() == activity.getString(R.string.set_uploaded) }
        val listed = onIo { WebClient.getApi().getPaintSets(0) }.single()
        assertEquals(listOf("p1", "p2"), listed.ingredients.map { it.productUuid })
        // The preview URL the stub lists must serve the picture file back, here read as its name.
        assertEquals("mine.png", URL(listed.previewUrls.single()).readText())
    }

    @Test
    fun theInventoryIsSharedAndLoadedBackByIdAndPassword() {
        val red = Product("p1").apply { name = "Red" }
        // The product and the stash are stored together, and the item's amount of 2 is what the
        // import must bring back.
        runBlocking { RealmStorage.storeAll(listOf(red, Stash("inventory").apply { addItem(InventoryItem(PaletteRef(red)).apply { amount = 2 }) })) }
        val activity = start<InventoryActivity>()
        waitLong { activity.stash != null }

        shadowOf(activity).clickMenuItem(R.id.share)
        // Share asks for credentials: the meta field gets "me" and the password "secret".
        fill(activity, "me", "secret")
        waitLong { message()?.startsWith("Inventory exported") == true }
        // The export message ends with the id, taken as the text after its last space. With no
        // space, the whole message would be taken.
        val id = message()!!.substringAfterLast(' ')
        // Both the stored stash and the screen's items are emptied, so a later import shows only
        // as items that are back again.
        runBlocking { RealmStorage.store(Stash("inventory")) }
        activity.stash!!.items.clear()

        shadowOf(activity).clickMenuItem(R.id.name)
        // The id with a wrong password must fail with "bad password" and leave the items empty.
        fill(activity, id, "wrong")
        waitLong { message() == "bad password" }
        assertTrue(activity.stash!!.items.isEmpty())
        shadowOf(activity).clickMenuItem(R.id.name)
        fill(activity, id, "secret")
        // the import's progress dialog goes when it is done: left over, it would close in the next test
        waitLong { activity.stash!!.items.isNotEmpty() && activity.supportFragmentManager.fragments.none { it is app.dialogs.RunTaskDialog } }
        // Compared as product-uuid and amount pairs: exactly the one item, p1 with 2.
        assertEquals(listOf("p1" to 2), activity.stash!!.items.map { it.paletteRef?.product?.uuid to it.amount })
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun anOnlineRecipeIsDownloadedWithItsPictures() {
        val cover = picture("cover.jpg")
        val step = picture("step.jpg")
        // The recipe is created with preview names made of the picture paths plus .tmp. The
        // pictures themselves are sent afterwards, one request each.
        val created = onIo {
            WebClient.getApi().uploadRecipe(WebRecipe().apply {
                name = "Glaze"; password = "Painter"; previewName = cover.absolutePath + ".tmp"
                steps.add(WebStep().apply { description = "thin it"; previewName = step.absolutePath + ".tmp" })
            })
        }
        listOf(cover, step).forEach { file ->
            var done = false
            // Each file goes to imageFile.php for the created content id, with db set to the
            // file's path and the recipe's password. The loop waits for each callback before
            // sending the next.
            http.RequestFactory.forContext(context).url("${app.api.WebHosts.backendBase}imageFile.php?type=recipe&id=${created.contentId}")
                .setFormField("db", file.absolutePath).setFormField("password", "Painter").setFile(file).asJson().setCallback { _, _ -> done = true }
            waitLong { done }
        }
        val activity = start<RecipeDownloadActivity>()
        val grid = activity.binding<GridDrawerBinding>().gridView
        waitLong { grid.childCount > 0 }

        // On this item, the retryButton of its ProgressOverlayBinding starts the download. tap
        // relies on the phone-sized window from this test's Config.
        tap(((grid.getChildAt(0) as de.garbelio.trackmytime.view.items.RecipeItemView2).binding as app.databinding.ProgressOverlayBinding).retryButton)
        fun stored() = fromStore { RealmStorage.findAll(Recipe::class) }
        waitLong { stored().isNotEmpty() }
        val recipe = stored().single()
        assertEquals("Glaze", recipe.name)
        assertEquals("cover.jpg", File(recipe.preview!!.imageUri!!.path!!).readText())
        assertEquals("step.jpg", File(recipe.instructions.single().images.single().imageUri!!.path!!).readText())
    }

    @Test
    fun anOnlineRecipeOpensFromTheList() {
        onIo { WebClient.getApi().uploadRecipe(WebRecipe().apply { name = "Glaze"; password = "Painter"; steps.add(WebStep().apply { description = "thin it" }) }) }
        val list = start<RecipeDownloadActivity>()
        val grid = list.binding<GridDrawerBinding>().gridView
        waitLong { grid.childCount > 0 }

        ((grid.getChildAt(0) as de.garbelio.trackmytime.view.items.RecipeItemView2).binding as app.databinding.ProgressOverlayBinding).messageText.performClick()
        // started, from the base class, gives the name and extras of the screen the click asked
        // for. The recipe screen is then started by hand with the same recipeId.
        val (screen, extras) = started(list)
        assertEquals("RecipeActivity", screen)
        val recipe = start<RecipeActivity>("recipeId" to extras["recipeId"])
        waitLong { views(recipe.window.decorView).any { it is TextView && it.text == "Glaze" } }

        // The step's description arrives as the single comment of the recipe's single instruction.
        assertEquals("thin it", (recipe.field("recipe") as Recipe).instructions.single().comments.single().text)
        // The store must stay empty: opening a web recipe from the list does not download it.
        assertTrue(runBlocking { RealmStorage.findAll(Recipe::class) }.isEmpty())
    }

    @Test
    fun aRecipeIsUploadedWithItsPicturesFromItsMenu() {
        val recipe = Recipe().apply {
            name = "Wash"; preview = Image(Uri.fromFile(picture("wash.jpg")))
            // images is cast to MutableList so the step picture can be added.
            instructions.add(Instruction().apply { (images as MutableList<Image>).add(Image(Uri.fromFile(picture("wash-step.jpg")))) })
        }
        runBlocking { RealmStorage.store(recipe) }
        val activity = start<RecipeActivity>("recipeId" to recipe.uuid)
        waitLong { activity.field("recipe") != null }

        // Edit, then save, brings up the credentials dialog. Only the password is filled in.
        shadowOf(activity).clickMenuItem(R.id.action_edit)
        shadowOf(activity).clickMenuItem(R.id.action_save)
        fill(activity, null, "Painter")
        waitLong { message() == activity.getString(R.string.message_upload_successful) }
        val listed = onIo { WebClient.getApi().getRecipes(0) }.single()
        assertEquals("Wash", listed.name)
        assertEquals("wash.jpg", URL(listed.previewUrl).readText())
        assertEquals("wash-step.jpg", URL(listed.steps.single().previewUrl).readText())
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aRecipesPictureFromTheGalleryIsUploadedAndServedBack() {
        val recipe = Recipe().apply { name = "Wash" }
        runBlocking { RealmStorage.store(recipe) }
        val activity = start<RecipeActivity>("recipeId" to recipe.uuid)
        // A click listener on fifthButton is the sign that the pager is bound before edit mode is
        // chosen.
        waitLong { activity.binding<app.databinding.PagerBinding>().fifthButton.hasOnClickListeners() }
        shadowOf(activity).clickMenuItem(R.id.action_edit)
        // Waits until rightButton has a height, since tap fails on a control of zero size.
        waitLong { activity.binding<app.databinding.PagerBinding>().rightButton.height > 0 }

        tap(activity.binding<app.databinding.PagerBinding>().rightButton)
        // The tap must start an activity for a result. Its answer is then delivered by hand, with
        // a SharedFilesProvider Uri for gallery.jpg.
        waitLong { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(SharedFilesProvider.share("gallery.jpg")))
        fun preview() = (activity.field("recipe") as Recipe).preview?.imageUri
        // The preview becomes a file Uri once the picked picture is stored locally. That file's
        // bytes are compared below with what the stub serves.
        waitLong { preview()?.scheme == "file" }
        shadowOf(activity).clickMenuItem(R.id.action_save)
        fill(activity, null, "Painter")
        waitLong { message() == activity.getString(R.string.message_upload_successful) }
        val listed = onIo { WebClient.getApi().getRecipes(0) }.single()
        assertArrayEquals(File(preview()!!.path!!).readBytes(), URL(listed.previewUrl).readBytes())
    }

    @Test
    fun aWebKitIsListedAndDownloaded() {
        // One kit with one bit, Arm, is uploaded. The kits screen started with web set to true
        // lists the web kits.
        onIo { WebClient.getApi().uploadKit(WebKit().apply { name = "Web kit"; password = "k"; bits = listOf(WebKit.WebBit().apply { name = "Arm" }) }) }
        val activity = start<KitsActivity>("web" to true)
        val kitsView = activity.binding<KitsDrawerBinding>().kitsView
        waitLong { kitsView.shownItems?.isNotEmpty() == true }

        // matchWebKit is called reflectively with the listed kit. Pressing its dialog's negative
        // button must still end with the kit and its bit stored.
        activity.call("matchWebKit", kitsView.shownItems!!.single())
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitLong { storedKits().any { it.name == "Web kit" } }
        assertEquals(listOf("Arm"), storedKits().single().bits.map { it.name })
    }

    @Test
    fun aWebKitIsDownloadedWithItsImage() {
        val box = picture("box.jpg")
        val arm = picture("arm.jpg")
        val created = onIo {
            WebClient.getApi().uploadKit(WebKit().apply {
                // images holds absolute local paths. The files themselves are then attached
                // through imageFile.php with type kit, one request at a time.
                name = "Boxed"; password = "k"; images = listOf(box.absolutePath)
                bits = listOf(WebKit.WebBit().apply { name = "Arm"; images = listOf(arm.absolutePath) })
            })
        }
        listOf(box, arm).forEach { file ->
            var done = false
            http.RequestFactory.forContext(context).url("${app.api.WebHosts.backendBase}imageFile.php?type=kit&id=${created.contentId}")
                .setFormField("db", file.absolutePath).setFormField("password", "k").setFile(file).asJson().setCallback { _, _ -> done = true }
            waitLong { done }
        }
        val activity = start<KitsActivity>("web" to true)
        val kitsView = activity.binding<KitsDrawerBinding>().kitsView
        waitLong { kitsView.shownItems?.isNotEmpty() == true }

        activity.call("matchWebKit", kitsView.shownItems!!.single())
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Null while there is no single stored kit with exactly one image. The test waits until it
        // is a file Uri, meaning the picture was copied locally.
        fun image() = storedKits().singleOrNull()?.images?.singleOrNull()?.imageUri
        waitLong { image()?.scheme == "file" }
        assertEquals("box.jpg", File(image()!!.path!!).readText())
        assertEquals("arm.jpg", File(storedKits().single().bits.single().images.single().imageUri!!.path!!).readText())
    }

    /** Publishes the one stored kit from the kits screen, signing in through the consent form; gives its listing. */
    private fun publishTheStoredKit() = run {
        // With onlyOwn set to false, the screen lists the stored kit so it can be published.
        val activity = start<KitsActivity>("onlyOwn" to false)
        waitLong { activity.kits?.isNotEmpty() == true }

        // promptLogin is called reflectively with the only kit. The ConsentDialog it shows is
        // filled with an email and password and the checkbox ticked, then submitted.
        activity.call("promptLogin", activity.kits!!.single())
        waitLong { activity.supportFragmentManager.fragments.any { it is ConsentDialog && it.hasBinding() } }
        val form = activity.supportFragmentManager.fragments.filterIsInstance<ConsentDialog>().single().binding as DialogBinding
        form.labelToggle.getInput().setText("me@example.org")
        form.optionToggle.getInput().setText("secret")
        form.checkBox.isChecked = true
        form.submitButton.performClick()
        // The kit_downloaded message is the sign that publishing has ended.
        waitLong { message() == activity.getString(R.string.kit_downloaded) }
        // The run's result is the stub's single kit listing, so it fails unless exactly one kit is
        // listed.
        onIo { WebClient.getApi().getKits(0) }.single()
    }

    @Test
    fun aKitIsPublishedWithItsImages() {
        // store comes from the base class. The kit has one picture and one bit, Axe.
        store(Kit("Mine").apply { images.add(Image(Uri.fromFile(picture("mine.jpg")))); bits.add(Bit("Axe")) })
        val listed = publishTheStoredKit()
        assertEquals("Mine", listed.name)
        assertEquals("mine.jpg", URL(listed.images!!.single()).readText())
        // The listing gives only the name and images, so the bits are checked through downloadKit
        // with the listing's uuid.
        assertEquals(listOf("Axe"), onIo { WebClient.getApi().downloadKit(listed.uuid!!) }.bits!!.map { it.name })
    }

    @Test
    fun aKitWithoutInstructionsIsPublishedWithoutThem() {
        store(Kit("Mine"))
        val listed = publishTheStoredKit()
        // A kit stored without instructions must come back from the stub with a null
        // instructionsUrl.
        assertNull(onIo { WebClient.getApi().downloadKit(listed.uuid!!) }.instructionsUrl)
    }

    @Test
    fun aPalettesPictureGoesToItsStreamAndTheLinkIsCopied() {
        // A root tracking item with one palette ref. PaletteActivity opens it by uuid.
        val knight = TrackingItem("Knight").apply { isRoot = true; paletteRefs.add(PaletteRef(Product("p1").apply { name = "Red" })) }
        runBlocking { RealmStorage.store(knight) }
        // a colour style chosen in the settings: the picture is drawn in it
        app.cleanup.ThemeManager.applyStyle(app.cleanup.ThemeManager.Style(-4194304, -20304, -1, -986896, -8388608, -12080, -805306368, -16777216, -723723, -11033439))
        val activity = start<PaletteActivity>("uuid" to knight.uuid)
        waitLong { activity.getContainer() != null }

        // showTrackingItemView is called reflectively. The link it produces is found by polling
        // the clipboard until a clip is set.
        activity.call("showTrackingItemView")
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        waitLong { clipboard.primaryClip != null }
        val link = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // The link must lie under WebHosts.streamBase, and the bytes served there must begin with
        // a PNG file's opening four bytes. Only those four bytes are checked.
        assertTrue(link.startsWith(app.api.WebHosts.streamBase))
        val png = URL(link).readBytes()
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), png.copyOf(4))
    }
}
