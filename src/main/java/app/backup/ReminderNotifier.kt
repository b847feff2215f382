/*
 * Both notifications go through notify, which builds them from the application context in one
 * channel. The motivation notification can be dismissed and also records the current time in the
 * default preferences. The timer notification is ongoing and is cancelled by its id once counting
 * stops.
 */
package app.backup

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import de.garbelio.trackmytime.R

/**
 * Posts the reminder notifications: the daily motivation (from ReminderScheduler.checkAndNotify)
 * and the one shown while a timer is counting.
 */
class ReminderNotifier(context: Context) {
    /**
     * The application context is used so that holding this notifier does not keep an activity
     * alive.
     */
    private val appContext = context.applicationContext

    fun showMotivation() {
        notify(MOTIVATION_ID, R.string.reminder_motivation_title, R.string.reminder_motivation_text, false)
        // Remembered so that checkAndNotify shows the reminder once a day.
        PreferenceManager.getDefaultSharedPreferences(appContext).edit()
            .putLong(appContext.getString(R.string.preference_alerts_last_time), System.currentTimeMillis())
            .apply()
    }

    /**
     * launch decides where and when the block runs; nothing is posted or cancelled until the
     * caller's launcher invokes it.
     */
    fun setTimerReminder(counting: Boolean, launch: (suspend () -> Unit) -> Unit) {
        launch {
            if (counting)
                notify(TIMER_ID, R.string.reminder_timer_title, R.string.reminder_timer_text, true)
            else
                NotificationManagerCompat.from(appContext).cancel(TIMER_ID)
        }
    }

    private fun notify(id: Int, title: Int, text: Int, ongoing: Boolean) {
        val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O on. Creating a channel with an existing
        // id again is allowed and keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, appContext.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT)
            )
        // Ongoing notifications cannot be swiped away and are not cancelled on tap. The motivation
        // notification, which is not ongoing, closes when it is tapped.
        val notification = NotificationCompat.Builder(appContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_edit_time)
            .setContentTitle(appContext.getString(title))
            .setContentText(appContext.getString(text))
            .setOngoing(ongoing)
            .setAutoCancel(!ongoing)
            .build()
        manager.notify(id, notification)
    }

    companion object {
        const val CHANNEL_ID = "reminders"
        const val MOTIVATION_ID = 1
        const val TIMER_ID = 2
    }
}
