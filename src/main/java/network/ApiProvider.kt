package network

import app.api.WebClient
import de.garbelio.trackmytime.app.MainApplication

/** Hands out the backup transfer on the web service's client. */
object ApiProvider {
    fun create(): BackupApi = BackupApi(MainApplication.app!!, WebClient.getApi())
}
