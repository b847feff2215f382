package startup

import android.app.Application
import org.acra.ACRA

/**
 * Start-up work that MainApplication runs first: crash reporting, whose report senders
 * (CrashUploadFactory, CrashLoggerFactory) ACRA finds through their @AutoService entries.
 */
object AppStartup {
    fun init(app: Application) {
        ACRA.init(app)
    }
}
