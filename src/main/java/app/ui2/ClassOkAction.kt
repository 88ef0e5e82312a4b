/*
 * Calls onValid only when the view model's toast equals "class-ok"; any other toast, including
 * null, does nothing.
 */
package app.ui2

import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope

class ClassOkAction(
    private val state: MainViewModel,
    private val onValid: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (state.toast == "class-ok") {
            onValid()
        }
    }
}
