/*
 * Turns each push into a notification that reopens MainActivity with the payload's non-blank data
 * as extras, and hands refreshed tokens to TokenStore. Title and body come from the notification
 * part first, then from the data map.
 */
package ltd.adamcodes.zclass.data

import android.app.PendingIntent
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ltd.adamcodes.zclass.MainActivity
import app.school.SessionNotifier

/** Receives Firebase Cloud Messaging pushes and shows them as notifications. */
class ZClassMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val title = message.notification?.title
            ?: message.data["title"] ?: "Klassyn"
        // Without a body in either place, the message is dropped and no notification is shown.
        val body = message.notification?.body
            ?: message.data["body"] ?: return
        val kind = message.data["type"]
        // The first of id, request_id or class_id found becomes the item key.
        val itemId = message.data["id"]
            ?: message.data["request_id"] ?: message.data["class_id"]

        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            for ((k, v) in message.data) if (v.isNotBlank()) putExtra(k, v)
            if (!kind.isNullOrBlank()) putExtra("type", kind)
            if (!itemId.isNullOrBlank()) putExtra("id", itemId)
        }
        // The same kind and id give the same request code, so FLAG_UPDATE_CURRENT refreshes the
        // extras; a null part concatenates as the text null.
        val pi = PendingIntent.getActivity(
            this, (kind + itemId).hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        InboxScheduler.markSeen(this, kind, itemId)
        SessionNotifier.postNotification(this, (kind + itemId).hashCode(), title, body, pi)
    }

    override fun onNewToken(token: String) {
        TokenStore.update(token)
    }
}
