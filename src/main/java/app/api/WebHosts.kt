package app.api

/**
 * The hosts the app talks to. Each can be pointed elsewhere (e.g. a server on this machine) with
 * a system property; without it the app's own addresses are used.
 */
object WebHosts {
    /** Base of the REST calls in WebApi; must end with a slash. */
    val apiBase: String
        get() = System.getProperty("trackmytime.web.api", "https://www.paint-tracker.example/app/")

    /** Base of the file transfer scripts (backupFile.php, imageFile.php); ends with a slash. */
    val backendBase: String
        get() = System.getProperty("trackmytime.web.backend", "https://www.app-backend.example/app/")

    /** Base of the shared stream links; ends with a slash. */
    val streamBase: String
        get() = System.getProperty("trackmytime.web.stream", "https://www.streamhost.example/app/stream/")
}
