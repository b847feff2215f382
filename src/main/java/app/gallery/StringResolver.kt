/*
 * Maps fixed integer keys to string resource ids and looks up the string for a key through the
 * given context. The table is filled once in the init block, and keys missing from it give null
 * rather than an exception.
 */
package app.gallery

import android.content.Context
import de.garbelio.trackmytime.R

object StringResolver {
    /**
     * Written only during object initialization and read afterwards.
     */
    private val resourceMap = HashMap<Int, Int>()
    /**
     * The text comes from the passed context's resources, so it follows that context's locale and
     * configuration.
     */
    fun resolveString(context: Context, key: Int): String? {
        val resId = resourceMap[key]
        if (resId != null) {
            return context.resources.getString(resId)
        }
        return null
    }

    /**
     * resourceMap is declared above this block, and property initializers and init blocks run in
     * source order, so the map already exists when the block fills it.
     */
    init {
        resourceMap[841] = R.string.activity_sync
        resourceMap[840] = R.string.summary_as_graph
        resourceMap[838] = R.string.registered_devices
        resourceMap[837] = R.string.device_status
        resourceMap[830] = R.string.no_registered_devices
        resourceMap[828] = R.string.config_hint
        resourceMap[826] = R.string.pick_csv_error
        resourceMap[825] = R.string.error_parsing_stream_name
        resourceMap[810] = R.string.sync_file_settings
        resourceMap[805] = R.string.enable_qr_reader
        resourceMap[791] = R.string.daily_summary_report_off
        resourceMap[789] = R.string.account_id_hint
        resourceMap[782] = R.string.my_small_cakte_project
        resourceMap[781] = R.string.time_input
        resourceMap[779] = R.string.latest_state
        resourceMap[778] = R.string.reports
        resourceMap[776] = R.string.needs_creation_of_directory
        resourceMap[764] = R.string.error_prepare_export
        resourceMap[762] = R.string.export_csv_title
        resourceMap[760] = R.string.create_export
        resourceMap[745] = R.string.id
        resourceMap[744] = R.string.select_days_by_hold
        resourceMap[741] = R.string.enable_kiosk_mode
        resourceMap[737] = R.string.add_empty_entry
        resourceMap[736] = R.string.day
        resourceMap[733] = R.string.month_year
        resourceMap[731] = R.string.year
        resourceMap[728] = R.string.enable_alpha_appearance
        resourceMap[725] = R.string.choose_account
        resourceMap[724] = R.string.home
        resourceMap[722] = R.string.name
        resourceMap[718] = R.string.enable_qrcode_reader
        resourceMap[717] = R.string.delete_entry
        resourceMap[712] = R.string.more
        resourceMap[688] = R.string.advance_mode
        resourceMap[637] =
            R.string.availability_mode
    }
}
