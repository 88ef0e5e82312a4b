/*
 * Deletes an item through an IO call, then drops it from the local exams list and reports the
 * outcome.
 */
package app.school

internal suspend fun deleteSession(v: MainViewModel, id: String, onDeleted: () -> Unit): Unit {
    try {
        v.runOnIo(ApiCallSupplier(v, id, 16))
        val current = v.exams
        v.exams = current.copy(items = current.items.filter { e -> e.id != id })
        v.showMessage("ok")
        onDeleted()
    } catch (e: Throwable) {
        v.showMessage(v.describeError(e))
    }
}
