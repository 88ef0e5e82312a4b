package app.classroom

import kotlinx.coroutines.delay

// Waits briefly, then calls both targets; a failure of the first one is ignored
internal suspend fun delayedCleanup(resource: r0.o, job: M0.U0_2?) {
    delay(250L)
    try {
        resource.b()
    } catch (e: Throwable) {
        // ignore
    }
    // A null job skips the second call. A non-null job must cast to M0.r0_2.
    if (job != null) {
        (job as M0.r0_2).b()
    }
}
