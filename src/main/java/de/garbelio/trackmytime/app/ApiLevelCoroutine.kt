package de.garbelio.trackmytime.app

import android.os.Build

/**
 * Sends build 842 and the device SDK level.
 */
suspend fun MainActivity.ApiLevelCoroutine() =
    getAppEvents().getVersion(842, Build.VERSION.SDK_INT)
