package app.dialogs

import android.os.Build
import app.api.WebClient
import app.cleanup.ConfigStore
import java.util.UUID

class SendPaintReport(
    private val fragment: PaletteEditFragment
) {
    suspend operator fun invoke() {
        val reportId = UUID.randomUUID().toString()
        // Report ids are kept in config under "paint_reports"; a missing list starts empty.
        val reports = ConfigStore.instance.getList("paint_reports") ?: emptyList()
        val mutable = reports.toMutableList()
        mutable.add(reportId)
        // keep only the 20 most recent report ids
        while (mutable.size > 20) mutable.removeAt(0)
        // The id is saved before upload, so it is recorded even when the upload fails.
        ConfigStore.instance.setList("paint_reports", mutable)
        try {
            val api = WebClient.getApi()
            // The JSON body is built by plain interpolation, so a quote in a name is not escaped;
            // missing values appear as the text null, colors as 0.
            api.uploadCrash(
                842,
                Build.VERSION.SDK_INT,
                "{\n" +
                        "\"name\": \"${fragment.getCurrentEntry()?.name}\",\n" +
                        " \"orig_name\": \"${fragment.getCurrentRef()?.product?.name}\",\n" +
                        " \"orig_id\": \"${fragment.getCurrentRef()?.product?.uuid}\",\n" +
                        " \"orig_category\": \"${fragment.getCurrentRef()?.product?.categoryId}\",\n" +
                        " \"brand\": \"${fragment.getCurrentEntry()?.brand}\",\n" +
                        " \"argb\": \"${Integer.toHexString(fragment.getCurrentEntry()?.color ?: 0)}\",\n" +
                        " \"color\": \"${fragment.getCurrentEntry()?.color ?: 0}\",\n" +
                        " \"argb2\": \"${Integer.toHexString(fragment.getCurrentEntry()?.color2 ?: 0)}\",\n" +
                        " \"color2\": \"${fragment.getCurrentEntry()?.color2 ?: 0}\",\n" +
                        " \"manual\": \"true\",\n " +
                        "\"cause\": \"editDlg\",\n " +
                        "\"reportId\": \"$reportId\",\n" +
                        " \"version\": \"842\"\n}"
            )
        } catch (e: Exception) {
        }
    }
}
