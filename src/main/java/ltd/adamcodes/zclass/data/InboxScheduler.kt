package ltd.adamcodes.zclass.data

import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.school.SessionNotifier
import java.util.concurrent.TimeUnit
import ltd.adamcodes.zclass.MainActivity

/**
 * Schedules background inbox catch-up: a 15-min periodic [InboxSyncWorker] plus
 * a burst of near-term checks. Each check notifies anything new.
 *
 * Seen keys live in their own SharedPreferences file, separate from [SessionStore].
 */
object InboxScheduler {
    private const val PREFS = "zclass_inbox"
    private const val KEY_CURSOR = "cursor"
    private const val KEY_SEEN = "seen" // newline-separated "kind:ref" keys
    /**
     * Only the newest 80 keys are kept, so an older event returned again would notify again.
     */
    private const val SEEN_CAP = 80
    private const val PERIODIC = "zclass-inbox-periodic"
    private const val BURST = "zclass-inbox-burst"

    /** Periodic background catch-up (~15 min, the Android floor). Idempotent. */
    fun schedule(ctx: Context) {
        val app = ctx.applicationContext
        val req = PeriodicWorkRequestBuilder<InboxSyncWorker>(15, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            )
            .build()
        WorkManager.getInstance(app).enqueueUniquePeriodicWork(
            PERIODIC, ExistingPeriodicWorkPolicy.UPDATE, req
        )
        burst(app) // also start checking immediately
    }

    /** Immediate + near-term checks. */
    fun burst(ctx: Context) {
        val app = ctx.applicationContext
        val net = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val wm = WorkManager.getInstance(app)
        // now, +1m, +3m, +8m — each under its own unique name.
        listOf(0L, 1L, 3L, 8L).forEachIndexed { i, delay ->
            val req = OneTimeWorkRequestBuilder<InboxSyncWorker>()
                .setConstraints(net)
                .setInitialDelay(delay, TimeUnit.MINUTES)
                .build()
            // REPLACE restarts each slot's delay on every call, so repeated calls keep at most
            // four burst jobs.
            wm.enqueueUniqueWork("${BURST}-$i", ExistingWorkPolicy.REPLACE, req)
        }
    }

    fun cancel(ctx: Context) {
        val wm = WorkManager.getInstance(ctx.applicationContext)
        wm.cancelUniqueWork(PERIODIC)
        // The 4 must match the number of delays enqueued in burst.
        for (i in 0 until 4) wm.cancelUniqueWork("${BURST}-$i")
        // Clearing drops the cursor too, so the next pull sends a null since.
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply()
    }

    private fun loadSeen(prefs: SharedPreferences): MutableList<String> =
        (prefs.getString(KEY_SEEN, "") ?: "").split('\n').map { it.trim() }.filter { it.isNotEmpty() }.toMutableList()

    // Key a notification item by what it points to so one event is notified once.
    private fun seenKey(kind: String?, refId: String?): String? {
        val k = kind?.trim().orEmpty()
        val r = refId?.trim().orEmpty()
        // An item with both parts blank gets no key and is never notified; kind alone gives
        // "kind:".
        if (k.isEmpty() && r.isEmpty()) return null
        return "$k:$r"
    }

    /** Marks an event seen. */
    fun markSeen(ctx: Context, kind: String?, refId: String?) {
        val key = seenKey(kind, refId) ?: return
        val prefs = ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val seen = loadSeen(prefs)
        seen.add(key)
        // distinct keeps first occurrences; takeLast then trims to the newest SEEN_CAP entries.
        prefs.edit().putString(KEY_SEEN, seen.distinct().takeLast(SEEN_CAP).joinToString("\n")).apply()
    }

    /**
     * The shared pull-and-notify routine. Returns how many NEW items were
     * notified. When [notify] is false it only advances the cursor and returns
     * the number of items received.
     */
    fun pull(ctx: Context, notify: Boolean): Int {
        val app = ctx.applicationContext
        val ss = SessionStore(app)
        val token = ss.getToken() ?: return 0
        if (token.isBlank() || JwtExpiryChecker.isAccessExpired(token)) return 0

        val api = SchoolApiClient(ApiConfig.apiUrl(ss.getUseStaging()), { ss.getToken() }, { })
        val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val since = prefs.getString(KEY_CURSOR, null)
        // Any thrown error yields 0 and leaves the stored cursor untouched.
        val res = runCatching { api.syncInbox(since) }.getOrNull() ?: return 0

        // Server cursor = newest returned item's created_at, else server_time, else the previous cursor.
        val newCursor = res.items.maxOfOrNull { it.created_at }
            ?: res.server_time.takeIf { it.isNotBlank() } ?: since
        // The cursor advances before notifying, so with notify false these items are consumed
        // without notifications or seen keys.
        if (!newCursor.isNullOrBlank()) prefs.edit().putString(KEY_CURSOR, newCursor).apply()

        if (!notify) return res.items.size
        val seen = loadSeen(prefs)
        var count = 0
        for (it in res.items) {
            // Items without ref_id are keyed by their own id.
            val key = seenKey(it.kind, it.ref_id ?: it.id) ?: continue
            // A key is marked seen even if showItem later posts nothing.
            if (seen.contains(key)) continue
            seen.add(key)
            showItem(app, it)
            count++
        }
        prefs.edit().putString(KEY_SEEN, seen.distinct().takeLast(SEEN_CAP).joinToString("\n")).apply()
        return count
    }

    /** Posts one notification, tagged for deep-linking. */
    private fun showItem(ctx: Context, item: UserNotificationItem) {
        val kind = item.kind?.ifBlank { null } ?: "general"
        val refId = item.ref_id ?: item.id
        val intent = Intent(ctx, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("type", kind)
            putExtra("id", refId)
        }
        // Using the item id hash as request code keeps each item's extras separate; same id reuses
        // and updates it.
        val pending = PendingIntent.getActivity(
            ctx, item.id.hashCode(), intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        SessionNotifier.postNotification(
            ctx = ctx,
            notificationId = item.id.hashCode(),
            title = item.title?.takeIf { it.isNotBlank() } ?: "Klassyn",
            text = item.body?.takeIf { it.isNotBlank() } ?: return,
            contentIntent = pending,
        )
    }
}
