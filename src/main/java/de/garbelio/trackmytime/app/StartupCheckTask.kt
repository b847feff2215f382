/*
 * Runs the storage cleanup with this activity, as a suspend extension.
 */
package de.garbelio.trackmytime.app

import app.cleanup.StorageCleaner

private suspend fun MainActivity.startupCheck() = StorageCleaner.runCleanup(this)
