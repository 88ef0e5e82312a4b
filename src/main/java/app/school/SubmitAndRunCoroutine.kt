/*
 * Runs the kind-0 exam creation through runOnIo, then unlocks data, reloads exams and calls
 * onDone. A failure only shows a message.
 */
package app.school

suspend fun MainViewModel.submitAndRunCoroutine(
    onDone: () -> Unit,
    title: String,
    subject: String,
    date: String,
    maxScore: Int?,
    flag: Boolean,
    students: ArrayList<*>,
    notes: String
) {
    try {
        runOnIo {
            DeferredSchoolAction(this, title, subject, date, maxScore, flag, students, notes)()
        }
        setDataLocked(false)
        loadExams(true)
        showMessage("ok")
        onDone()
    } catch (ex: Throwable) {
        showMessage(describeError(ex))
    }
    // Cleared after both success and failure, since it is outside the try.
    isTutor.value = false
}
