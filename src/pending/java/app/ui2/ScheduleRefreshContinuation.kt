package app.ui2

/**
 * This ignores its scope argument; each run calls fetchPage with false.
 */
class ScheduleRefreshContinuation(val assignment: AssignmentViewModel) : suspend (B4.A_2) -> Unit {

    override suspend fun invoke(scope: B4.A_2) {
        assignment.fetchPage(false)
    }
}
