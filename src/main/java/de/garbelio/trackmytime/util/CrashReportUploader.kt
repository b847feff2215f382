package de.garbelio.trackmytime.util

import android.content.Context
import android.os.Build
import app.api.WebClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Sends a crash report to the web service's crash.php. upload blocks until the request is done
 * and throws when it fails, so call it off the main thread (ACRA's sender thread does).
 */
class CrashReportUploader(context: Context) {

    fun upload(report: String) {
        runBlocking(Dispatchers.IO) {
            WebClient.getApi().uploadCrash(842, Build.VERSION.SDK_INT, report)
        }
    }
}
