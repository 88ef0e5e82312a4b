/*
 * Posts a notification for each online class session that is live or starts within twenty minutes,
 * on a channel that is created when needed on API 26 and later. notifyLiveSessions filters and
 * deduplicates the sessions and builds a tap intent that opens MainActivity with the session id.
 * It then hands that intent to postNotification, which makes sure the channel exists before it
 * builds and posts the notification.
 */
package app.school

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.klassyn.android.R
import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime
import ltd.adamcodes.zclass.MainActivity
import ltd.adamcodes.zclass.data.OnlineClassSession

object SessionNotifier {
    /**
     * Holds the ids already announced; the set lives only in memory, so it starts empty again
     * after the process restarts.
     */
    val notifiedIds = mutableSetOf<String>()

    fun ensureChannel(ctx: Context) {
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel("zclass") == null) {
                manager.createNotificationChannel(NotificationChannel("zclass", "ZClass", NotificationManager.IMPORTANCE_DEFAULT))
            }
        }
    }

    fun notifyLiveSessions(application: Application, sessions: List<OnlineClassSession>, liveNowText: String?, startsSoonText: String?) {
        val now = Instant.now().toEpochMilli()
        sessions
            .filter { it.status != "ended" && it.status != "cancelled" }
            .forEach { session ->
                val startsAt = runCatching { OffsetDateTime.parse(session.starts_at).toInstant().toEpochMilli() }.getOrNull() ?: return@forEach
                val delta = startsAt - now
                // For example, a session starting in 15 minutes has a delta of 900000 ms, which
                // falls inside 0..1200000, so it qualifies. Because && short-circuits, add runs
                // only for sessions that qualify, and it returns false for a repeat.
                val shouldNotify = (delta in 0..Duration.ofMinutes(20).toMillis() || session.status == "live") && notifiedIds.add(session.id)
                if (shouldNotify) {
                    val intent = Intent(application, MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra("type", "live")
                        putExtra("id", session.id)
                    }
                    // The id's hash serves as both the request code and the notification id, so a
                    // repost for the same session updates the earlier notification instead of
                    // adding a second one.
                    val pendingIntent = PendingIntent.getActivity(application, session.id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    val body = if (session.status == "live") liveNowText else startsSoonText
                    postNotification(application, session.id.hashCode(), session.title, body, pendingIntent)
                }
            }
    }

    fun postNotification(ctx: Context, notificationId: Int, title: String, text: String?, contentIntent: PendingIntent?) {
        ensureChannel(ctx)
        val notification = NotificationCompat.Builder(ctx, "zclass")
            .setSmallIcon(R.drawable.brand_book)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        // Any exception thrown while posting is swallowed, so a failed post goes unreported.
        runCatching { NotificationManagerCompat.from(ctx).notify(notificationId, notification) }
    }
}
