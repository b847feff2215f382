package app.dialogs

import android.os.Build
import app.api.WebClient
import app.cleanup.ConfigStore
import java.util.UUID
import org.json.JSONObject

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
            // The JSON body is built by interpolation with text values escaped;
            // missing values appear as the text null, colors as 0.
            api.uploadCrash(
                842,
                Build.VERSION.SDK_INT,
                "{\n" +
                        "\"name\": \"${jsonEscape(fragment.getCurrentEntry()?.name)}\",\n" +
                        " \"orig_name\": \"${jsonEscape(fragment.getCurrentRef()?.product?.name)}\",\n" +
                        " \"orig_id\": \"${jsonEscape(fragment.getCurrentRef()?.product?.uuid)}\",\n" +
                        " \"orig_category\": \"${jsonEscape(fragment.getCurrentRef()?.product?.categoryId)}\",\n" +
                        " \"brand\": \"${jsonEscape(fragment.getCurrentEntry()?.brand)}\",\n" +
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

    // Escapes text for use inside a JSON string literal, as MissingColorFragment's report does:
    // JSONObject.quote's outer quotes are cut off, because the template adds its own.
    private fun jsonEscape(value: Any?): String =
        JSONObject.quote(value.toString()).let { it.substring(1, it.length - 1) }
}
