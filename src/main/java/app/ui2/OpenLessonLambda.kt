package app.ui2

import androidx.compose.runtime.MutableState
import ltd.adamcodes.zclass.data.QuestionBankFacetSubject

/**
 * Tap handlers of several lists, picked by [kind]. Kind 1 is ChipContent's subject chip: it picks the subject's key in the
 * selection state, or clears the selection when that subject is already picked. The pending ItemContentLambda
 * (kinds 4, 10, 15, 16) and ItemRowContent (kind 5) build it as (view model, kind, item); their kinds join here with them.
 */
class OpenLessonLambda(private val target: Any?, private val kind: Int, private val arg: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            1 -> {
                val subject = target as QuestionBankFacetSubject
                val selectedState = arg as MutableState<Any?>
                selectedState.value = if (selectedState.value == subject.subject) null else subject.subject
            }
        }
    }
}
