/*
 * Creates an event through runOnIo, then unlocks data, reloads the gallery and shows "ok". A
 * thrown error is shown as a message instead.
 */
package app.school

suspend fun MainViewModel.createExamCoroutine(
    title: String,
    subject: String,
    date: String,
    startTime: String,
    endTime: String,
    room: String,
    description: String,
    location: String
) {
    try {
        runOnIo {
            apiClient.createEvent(title, subject, date, startTime, endTime, room, description, location)
        }
        setDataLocked(false)
        loadGallery()
        showMessage("ok")
    } catch (ex: Throwable) {
        showMessage(describeError(ex))
    }
}
