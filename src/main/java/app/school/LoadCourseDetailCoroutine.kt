/*
 * Fetches the class detail into selectedClass; any failure is shown as a message.
 */
package app.school

suspend fun MainViewModel.loadCourseDetailCoroutine(courseId: String) {
    try {
        val detail = runOnIo { apiClient.getClassDetail(courseId).getOrThrow() }
        selectedClass = detail
    } catch (ex: Throwable) {
        showMessage(describeError(ex))
    }
}
