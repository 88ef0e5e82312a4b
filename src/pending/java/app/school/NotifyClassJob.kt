/*
 * Runs the call with the given contact details, grade and class code off the main thread,
 * refreshes student attendance, and reports to onResult whether both steps succeeded.
 */
package app.school

class NotifyClassJob(
    private val onResult: (Boolean) -> Unit,
    private val viewModel: MainViewModel,
    private val name: String,
    private val email: String,
    private val phone: String,
    private val address: String,
    private val grade: Int,
    private val classCode: String,
) {
    suspend fun run() {
        // If the attendance refresh throws after the call succeeded, success is still false and
        // the error is shown.
        val success = runCatching {
            viewModel.runOnIo(RecordPaymentCoroutine(viewModel, name, email, phone, address, grade, classCode))
            viewModel.refreshStudentAttendance()
        }.onFailure { viewModel.showMessage(viewModel.describeError(it)) }.isSuccess
        onResult(success)
    }
}
