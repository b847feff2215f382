/*
 * Round-trips the app's web calls against a local WebServiceStub under Robolectric: each test
 * starts the stub and calls pointAppHere, calls WebClient's API, sends files the way the uploaders
 * do, and pulls them back with the downloader classes. Since those classes report on the main
 * looper, await idles it until a flag set in their callbacks turns true. Afterwards the stub is
 * stopped and two system properties are cleared, so no test sees another's setup.
 */
package app.api

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import android.content.Context
import app.backup.BackupDownloader
import app.backup.LocalBackupDownloader
import com.google.gson.JsonObject
import de.garbelio.trackmytime.util.CrashReportUploader
import de.garbelio.trackmytime.web.request.InventoryBackup
import de.garbelio.trackmytime.web.request.WebIngredient
import de.garbelio.trackmytime.web.request.WebInventoryEntry
import de.garbelio.trackmytime.web.request.WebKit
import de.garbelio.trackmytime.web.request.WebPaintSet
import de.garbelio.trackmytime.web.request.WebRecipe
import http.RequestFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webservice.WebServiceStub
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WebServiceRoundTripTest {

    private lateinit var stub: WebServiceStub
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        stub = WebServiceStub().start()
        stub.pointAppHere()
    }

    @After
    fun stop() {
        stub.stop()
        System.clearProperty("trackmytime.web.api")
        System.clearProperty("trackmytime.web.backend")
    }

    /** Sends one file the way the app's uploaders do and waits for the reply on the main looper. */
    private fun sendFile(url: String, file: File, password: String): JsonObject? {
        var done = false
        var reply: JsonObject? = null
        // The file goes as the form's file part, with its path in the db field and the password
        // beside it; the reply is read as JSON.
        RequestFactory.forContext(context).url(url).setFormField("db", file.absolutePath)
            .setFormField("password", password).setFile(file).asJson()
            .setCallback { _, r -> reply = r; done = true }
        await { done }
        return reply
    }

    /** Runs the main looper, where the transfer classes report, until the condition holds. */
    private fun await(condition: () -> Boolean) {
        // Gives up after 10 seconds and returns anyway, leaving the caller's assertions to fail on
        // the unset result; each round idles the looper, then sleeps 10 ms.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun versionComesFromTheServersData() = runBlocking {
        stub.setData("version", """{"version":900,"libraryVersion":843,"news":[{"id":"n1","title":"Hello"}]}""")
        // The libraryVersion comes back as 843 straight from the stored data, and the news list
        // keeps its entry's id.
        val version = WebClient.getApi().getVersion(842, 35)
        assertEquals(843, version.libraryVersion)
        assertEquals("n1", version.news!![0].id)
    }

    @Test
    fun paintSetAndItsPreviewGoUpAndComeBack() = runBlocking {
        val preview = File(context.cacheDir, "preview.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val set = WebPaintSet().apply {
            name = "Starter"
            mail = "me@example.org"
            ingredients.add(WebIngredient().apply { argb = "FF336699"; colorName = "Blue"; percent = 100 })
            previewUrls = listOf(preview.absolutePath)
        }
        val created = WebClient.getApi().uploadPaintSet(set)
        assertNull(created.error)
        // One preview path means the server expects one file.
        assertEquals(1, created.filesExpectedTotal)

        // The preview is sent with the password the upload returned; a reply of one received file
        // and no nextFile means nothing else is asked for.
        val reply = sendFile(imageUrl(created.contentId!!), preview, created.password!!)
        assertEquals(1, reply!!.get("filesReceivedTotal").asInt)
        assertNull(reply.get("nextFile"))

        val listed = WebClient.getApi().getPaintSets(0).single()
        assertEquals("Starter", listed.name)
        assertEquals("FF336699", listed.ingredients[0].argb)
        var saved: String? = null
        // LocalBackupDownloader fetches the listed preview; saved gets the local path, and its
        // bytes must equal the ones sent.
        LocalBackupDownloader(context).onProgress { _, _, _, _, path -> saved = path }.download(listed.previewUrls.toTypedArray())
        await { saved != null }
        assertArrayEquals(preview.readBytes(), File(saved!!).readBytes())
    }

    private fun imageUrl(id: String) = "${WebHosts.backendBase}imageFile.php?type=paintSet&id=$id"

    @Test
    fun backupFilesGoUpAndComeBack() = runBlocking {
        val db = File(context.filesDir, "fenmevik.rx").apply { writeText("realm bytes") }
        val created = WebClient.getApi().uploadBackup(arrayOf(db.absolutePath), "folder1")
        // The reply names the first file to send by the same path the upload was given.
        assertEquals(db.absolutePath, created.nextFile)
        sendFile("${WebHosts.backendBase}backupFile.php?id=${created.contentId}", db, "folder1")

        val listed = WebClient.getApi().downloadBackup(created.contentId!!, "folder1")
        // The listing gives the file's name, not the path it was uploaded from.
        assertEquals(listOf("fenmevik.rx"), listed.files!!.toList())
        var saved: String? = null
        // BackupDownloader takes the content id and the same password used for the upload.
        BackupDownloader(context, created.contentId!!, "folder1").onProgress { _, _, _, _, path -> saved = path }
            .download(listed.files!!)
        await { saved != null }
        // The downloaded file must hold the same text that was written before the upload.
        assertEquals("realm bytes", File(saved!!).readText())
    }

    @Test
    fun inventoryNeedsItsPassword() = runBlocking {
        val backup = InventoryBackup(listOf(WebInventoryEntry("p1", 2, null)))
        val id = WebClient.getApi().uploadPayload(backup, "secret").id!!
        // The payload comes back equal with the right password; a wrong one gets the error text
        // instead.
        assertEquals(backup, WebClient.getApi().downloadPayload(id, "secret").payload)
        assertEquals("bad password", WebClient.getApi().downloadPayload(id, "wrong").error)
    }

    @Test
    fun recipeRoundTripAndErrorAnswer() = runBlocking {
        assertEquals("not found", WebClient.getApi().getRecipe("nothere").error)
        val created = WebClient.getApi().uploadRecipe(WebRecipe().apply { name = "Glaze"; password = "pw" })
        val recipe = WebClient.getApi().getRecipe(created.contentId!!)
        assertEquals("Glaze", recipe.name)
        // The stored recipe is returned without its password.
        assertNull(recipe.password)
        assertEquals("wrong password", WebClient.getApi().editRecipe(created.contentId!!, "nope").error)
        // With the right password, editing answers with a content id.
        assertNotNull(WebClient.getApi().editRecipe(created.contentId!!, "pw").contentId)
        // The crash text must reach the stub unchanged as its only report.
        CrashReportUploader(context).upload("crash text")
        assertEquals(listOf("crash text"), stub.crashReports())
    }

    @Test
    fun kitWithItsImagesGoesUpAndComesBack() = runBlocking {
        val image = File(context.cacheDir, "box.jpg").apply { writeBytes(byteArrayOf(9, 8, 7)) }
        val kit = WebKit().apply {
            name = "Demo kit"
            manufacturer = "ACME"
            password = "kitpw"
            images = listOf(image.absolutePath)
            bits = listOf(WebKit.WebBit().apply { name = "Arm"; partNr = "A1"; amount = 2 })
        }
        val created = WebClient.getApi().uploadKit(kit)
        assertEquals(image.absolutePath, created.nextFile)
        // The image upload checks the kit's password: the wrong one gets an error reply, then the
        // right one is sent.
        assertEquals("bad password", sendFile("${WebHosts.backendBase}imageFile.php?type=kit&id=${created.contentId}", image, "wrong")!!.get("error").asString)
        sendFile("${WebHosts.backendBase}imageFile.php?type=kit&id=${created.contentId}", image, "kitpw")

        val header = WebClient.getApi().getKits(0).single()
        assertEquals("Demo kit", header.name)
        val full = WebClient.getApi().downloadKit(header.uuid!!)
        assertEquals("A1", full.bits!!.single().partNr)
        // The full kit comes back with its bits but without the password.
        assertNull(full.password)
        var saved: String? = null
        LocalBackupDownloader(context).onProgress { _, _, _, _, path -> saved = path }.download(full.images!!.toTypedArray())
        await { saved != null }
        assertArrayEquals(image.readBytes(), File(saved!!).readBytes())
    }
}
