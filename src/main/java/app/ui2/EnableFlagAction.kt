package app.ui2

import app.school.MainViewModel

/**
 * Calls [MainViewModel.loadStudents] with `true` on the captured view model.
 */
internal class EnableFlagAction(private val receiver: MainViewModel) : () -> Unit {
    /**
     * Every invocation passes true, so the flag can never be turned off here.
     */
    override fun invoke() { receiver.loadStudents(true) }
}
