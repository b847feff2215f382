/*
 * Runs one full Drive round trip against a DriveStandIn, whose URL reaches the client through the
 * trackmytime.drive.root system property. The test creates a folder and a file in it, uploads a
 * temp file into that file, and finds it as a backup. It then downloads it, deletes the file and
 * then the folder, and expects nothing left. stop closes the DriveStandIn and clears the property
 * after each test, so no later test sees this endpoint.
 */
package de.garbelio.trackmytime.service

import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import googledrive.DriveStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class DriveServiceHelperTest {
    private val standIn = DriveStandIn()

    @After
    fun stop() {
        standIn.close()
        System.clearProperty("trackmytime.drive.root")
    }

    @Test
    fun createListDownloadDelete() {
        // The property is set before DriveServiceHelper.rootUrl is read on the next line.
        System.setProperty("trackmytime.drive.root", standIn.rootUrl())
        val drive = Drive.Builder(NetHttpTransport(), GsonFactory()) { it.headers.authorization = "Bearer token" }
            .setApplicationName("test").setRootUrl(DriveServiceHelper.rootUrl).build()
        val helper = DriveServiceHelper(drive)

        val folder = helper.createFolder("Fenmevik")!!
        val local = File.createTempFile("fenmevik", ".rx").apply { writeText("database bytes") }
        val id = helper.createFile(folder)!!
        var reported = 0L
        // The progress callback is summed, and the sum must equal the file length: 14 for
        // "database bytes".
        helper.uploadFile(id, local, ".tmp") { reported += it }
        assertEquals(local.length(), reported)

        val backups = helper.listBackupFiles()!!
        // The listed backup is named after the local temp file plus the suffix given to
        // uploadFile.
        assertEquals(listOf(local.name + ".tmp"), backups.map { it.name })
        assertTrue(helper.exists())

        var downloaded: String? = null
        helper.downloadFile(backups[0]) { percent, name, path ->
            assertEquals(100, percent)
            assertEquals(local.name + ".tmp", name)
            downloaded = File(path).readText()
        }
        assertEquals("database bytes", downloaded)

        helper.deleteFile(id)
        helper.deleteFile(folder)
        // Deleting the file and then its folder must leave listFiles with nothing in it.
        assertEquals(0, helper.listFiles()!!.size)
    }
}
