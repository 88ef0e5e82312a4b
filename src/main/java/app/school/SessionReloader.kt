/*
 * Runs an IO call for the id, reloads the schedule, and reports any failure.
 */
package app.school

internal suspend fun sessionReloader(v: MainViewModel, id: String): Unit {
    try {
        v.runOnIo(ApiCallTask(v, id, 9))
        v.loadSchedule()
    } catch (e: Throwable) {
        v.showMessage(v.describeError(e))
    }
}
