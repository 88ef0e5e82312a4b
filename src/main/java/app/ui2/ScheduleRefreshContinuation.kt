/*
 * A suspend function object that ignores its scope and calls assignment.fetchPage(false).
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope

class ScheduleRefreshContinuation(val assignment: AssignmentViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        assignment.fetchPage(false)
    }
}
