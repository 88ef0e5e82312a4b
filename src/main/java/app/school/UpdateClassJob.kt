/*
 * Sends a lesson update off the main thread, then reloads the schedule and shows "ok", or shows
 * the described error if any step fails.
 */
package app.school

class UpdateClassJob(
    private val viewModel: MainViewModel,
    private val ownerName: String,
    private val classId: String,
    private val year: Int,
    private val subject: String,
    private val teacher: String,
    private val spaceId: String?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Lets the job be passed to code that expects a suspend block taking a CoroutineScope; the
     * call just delegates to run.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        runCatching {
            viewModel.runOnIo(PlaceLessonAction(year, viewModel, ownerName, classId, subject, teacher))
            viewModel.loadSchedule()
            viewModel.showMessage("ok")
        }.onFailure { viewModel.showMessage(viewModel.describeError(it)) }
    }
}
