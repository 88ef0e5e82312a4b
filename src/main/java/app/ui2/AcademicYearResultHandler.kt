package app.ui2

import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope

/** Shows a year's terms: the list goes to [terms]; the term picked, its editor and its error are cleared. */
class AcademicYearResultHandler(
    val viewModel: MainViewModel, val scope: CoroutineScope, val terms: MutableState<*>, val selected: MutableState<*>, val editing: MutableState<*>, val error: MutableState<*>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        (terms as MutableState<Any?>).value = result
        (selected as MutableState<Any?>).value = null
        (editing as MutableState<Any?>).value = false
        (error as MutableState<Any?>).value = null
    }
}
