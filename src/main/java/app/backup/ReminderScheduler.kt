/*
 * Schedules exact alarms that broadcast to AlertRestarter, and decides when one fires whether to
 * show a motivation reminder. scheduleIn and saveAndSchedule record the planned time in shared
 * preferences and then call scheduleAlarm, which registers the alarm with AlarmManager.
 * checkAndNotify reads that same preference, along with the last alert time and the configured
 * alert time. It calls ReminderNotifier only if none of its early returns apply. A process-wide
 * flag in the companion object stops calls with the default type from registering again once an
 * alarm has been set.
 */
package app.backup

import app.util.tag
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.preference.PreferenceManager
import de.garbelio.trackmytime.R.integer
import de.garbelio.trackmytime.R.string
import de.garbelio.trackmytime.service.AlertRestarter
import java.util.Calendar
import java.util.GregorianCalendar

class ReminderScheduler(private val appContext: Context) {
    fun scheduleIn(delay: Long, type: Int, force: Boolean) {
        saveAndSchedule(System.currentTimeMillis() + delay, type, force)
    }

    private fun saveAndSchedule(time: Long, type: Int, force: Boolean) {
        val nextTimePref =
            PreferenceManager.getDefaultSharedPreferences(appContext).getLong(appContext.getString(string.preference_alerts_next_time), 0)
        // The stored next time is overwritten only when forced or when it already lies in the
        // past, so a pending plan keeps its time; the alarm is scheduled either way.
        if (force || nextTimePref < System.currentTimeMillis())
            // Storing five seconds before the alarm time means the stored value is already behind
            // the clock when the alarm fires, so checkAndNotify's future-time check does not stop
            // it.
            PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                .putLong(
                    appContext.getString(string.preference_alerts_next_time),
                    time - 5_000L
                ).apply()
        scheduleAlarm(time, type)
    }

    fun scheduleAlarm(time: Long? = null, type: Int = 0) {
        // After the first call in this process, calls with the default type 0 do nothing, while
        // other types always go on; the flag is set before the try, so it stays set even if
        // registering fails.
        if (scheduled && type == 0)
            return
        scheduled = true

        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        try {
            // Before Android 12 no permission check is made; from then on nothing is scheduled,
            // and nothing is logged, unless exact alarms are allowed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                alarmManager != null && alarmManager.canScheduleExactAlarms()
            ) {
                val now = System.currentTimeMillis()

                val intent = Intent(appContext, AlertRestarter::class.java)
                // The type goes into both the data URI and the request code, so each type gets its
                // own PendingIntent and cancelling one leaves the others in place.
                intent.data = Uri.parse("schedule://${type}")
                val pendingIntent =
                    PendingIntent.getBroadcast(
                        appContext,
                        type,
                        intent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            PendingIntent.FLAG_MUTABLE
                        else
                            0
                    )

                // Drops any earlier alarm of this same type before setting the new one.
                alarmManager?.cancel(pendingIntent)

                when {
                    // Type 3 is registered as an alarm clock; a null time means five seconds from
                    // now.
                    type == 3 -> {
                        alarmManager?.setAlarmClock(
                            AlarmManager.AlarmClockInfo(
                                time ?: (now + 5_000),
                                pendingIntent
                            ),
                            pendingIntent
                        )
                    }

                    // From Android 6 on, the alarm is exact and also fires while the device is
                    // idle, again defaulting to five seconds ahead.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                        alarmManager?.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            time ?: (now + 5_000),
                            pendingIntent
                        )
                    }

                    else -> {
                        // Older versions use setExact, with a five-minute default instead of five
                        // seconds.
                        alarmManager?.setExact(
                            AlarmManager.RTC_WAKEUP,
                            time ?: (now + 5 * 60_000),
                            pendingIntent
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            android.util.Log.d(this.tag, "Failed to set notification", ex)
        }
    }

    /**
     * Runs the checks in order and returns at the first that fails: alerts disabled, already
     * alerted today, a planned time still ahead, or the alert time already passed.
     */
    fun checkAndNotify() {
        android.util.Log.d(this::class.java.name, "Still active")
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(appContext)
        if (!sharedPrefs.getBoolean(appContext.getString(string.preference_alerts_enabled), true))
            return
        val preferenceAlertsLastTime =
            appContext.getString(string.preference_alerts_last_time)
        val preferenceAlertsNextTime =
            appContext.getString(string.preference_alerts_next_time)
        val preferenceAlertTime = appContext.getString(string.preference_alert_time)

        val lastAlertTime = sharedPrefs.getLong(preferenceAlertsLastTime, 0L)
        // Stored values more than 72 hours ahead, or negative, count as 0, so a far-off plan
        // cannot block reminders; 0 never lies in the future.
        val scheduledNextTime =
            sharedPrefs.getLong(preferenceAlertsNextTime, 0L)
                .takeIf { it <= (System.currentTimeMillis() + 72 * 60 * 60 * 1000) && it >= 0L } ?: 0L

        val dateNow = GregorianCalendar()
        // Minutes since midnight, the unit compared with alertTime below; for example 14:30 gives
        // 14 * 60 + 30 = 870.
        val timeNow = dateNow.get(Calendar.HOUR_OF_DAY) * 60 + dateNow.get(Calendar.MINUTE)
        // Midnight at the start of today, the cutoff for whether an alert was already sent today.
        val todayDate =
            GregorianCalendar(
                dateNow.get(Calendar.YEAR),
                dateNow.get(Calendar.MONTH),
                dateNow.get(Calendar.DAY_OF_MONTH)
            )
        val alertTime = sharedPrefs.getInt(
            preferenceAlertTime,
            appContext.resources.getInteger(integer.default_preference_alert_time)
        )

        Log.d(
            tag,
            "Alerts: ${dateNow}, ${timeNow}, $alertTime, $scheduledNextTime, ${System.currentTimeMillis()}"
        )

        val testMode = sharedPrefs.getBoolean(appContext.getString(string.preference_alerts_test_mode), false)
        // An alert recorded after today's midnight suppresses another one unless test mode is on.
        if ((lastAlertTime > todayDate.timeInMillis && !testMode)){
            return
        }
        if (scheduledNextTime > System.currentTimeMillis()) {
            return
        }

        // Notifies only while the alert time is still ahead or equal; alertTime 900 with timeNow
        // 870 goes on, while 860 with 870 returns.
        if (alertTime < timeNow) {
            return // too late
        }
        ReminderNotifier(appContext).showMotivation()

    }

    companion object {
        /**
         * Shared by all instances in the process and never reset here, so it guards scheduleAlarm
         * across instances.
         */
        private var scheduled = false
    }
}
