package ltd.adamcodes.zclass.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * Background worker that runs an inbox sync pull; any exception reports the work as failed.
 */
class InboxSyncWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
  override suspend fun doWork(): Result {
    return try {
      InboxScheduler.pull(applicationContext, true)
      Result.success()
    } catch (e: Exception) {
      // Failure, not retry, so WorkManager will not rerun this work after any exception.
      Result.failure()
    }
  }
}
