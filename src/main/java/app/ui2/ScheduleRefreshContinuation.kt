package app.ui2

import kotlinx.coroutines.CoroutineScope as A_2

/**
 * This ignores its scope argument; each run calls fetchPage with false.
 */
class ScheduleRefreshContinuation(val assignment: AssignmentViewModel) : suspend (A_2) -> Unit {

    override suspend fun invoke(scope: A_2) {
        assignment.fetchPage(false)
    }
}
