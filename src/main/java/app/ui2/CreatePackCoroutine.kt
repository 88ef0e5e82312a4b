/*
 * Submits the view model's pack as a suspending callback, passing two messages chosen by the
 * Persian-language flag. It hands the resulting pack to onCreated only when submit returns one.
 */
package app.ui2

import app.localization.LocaleStrings
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.QuestionPack

class CreatePackCoroutine(
    private val viewModel: AssignmentViewModel,
    private val strings: LocaleStrings,
    private val onCreated: (QuestionPack) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val label = if (strings.isPersian) "برای بسته عنوان بنویسید." else "Give the pack a title."
        val error = if (strings.isPersian) "بسته باید حداقل یک سؤال داشته باشد." else "A pack needs at least one question."

        val result = viewModel.submit(
            label,
            error
        )

        // A null result means submit produced no pack, so onCreated is not called.
        if (result != null) {
            onCreated(result)
        }
    }
}
