package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Launched when the search text is cleared: after a short pause the dialog is hidden. */
class DelayThenHideCoroutine(val viewModel: AssignmentViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
        viewModel.dialogVisible.value = false
    }
}
