/*
 * Applies a saved question to AssignmentViewModel and to shared UI state, then reports success. It
 * is typed as a plain two-argument function, so callers pass untyped values that invoke must cast.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import app.ui2.AssignmentViewModel
import ltd.adamcodes.zclass.data.QuestionBankItem

class FormCallback(
    private val settings: LocaleStrings,
    private val messageState: MutableState<String?>,
    private val savingState: MutableState<Boolean>,
    private val viewModel: AssignmentViewModel,
    private val selectedQuestion: MutableState<QuestionBankItem?>,
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        // Replaces the edited question or prepends a new one, optionally queues it, then reports success
        val savedItem = first as QuestionBankItem
        // Both casts are to non-null types, so a null or mistyped argument throws
        // ClassCastException before any state is touched.
        val shouldUpload = second as Boolean
        val selected = selectedQuestion.value
        val vm = viewModel
        // A non-null selection means an existing question was edited; otherwise the new item goes
        // to index 0 of pointItems.
        if (selected != null) vm.updateItem(savedItem) else vm.pointItems.add(0, savedItem)
        if (shouldUpload) vm.addItems(listOf(savedItem))
        messageState.value = if (settings.isPersian()) "سؤال ذخیره شد." else "Question saved."
        savingState.value = false
    }
}
