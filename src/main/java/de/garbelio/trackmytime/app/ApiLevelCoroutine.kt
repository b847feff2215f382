/*
 * Fetches the version response from the web API, passing 842 and the device's SDK level.
 */
package de.garbelio.trackmytime.app

import android.os.Build
import app.api.WebClient

suspend fun MainActivity.ApiLevelCoroutine() =
    WebClient.getApi().getVersion(842, Build.VERSION.SDK_INT)
