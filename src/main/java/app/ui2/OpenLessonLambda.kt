package app.ui2

import androidx.compose.runtime.MutableState
import ltd.adamcodes.zclass.data.QuestionBankFacetSubject

/** A subject chip's tap (ChipContent, kind 0): picks the subject's key, or clears the selection when it is already picked. */
class OpenLessonLambda(private val subject: QuestionBankFacetSubject, private val kind: Int, private val selectedState: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        selectedState.value = if (selectedState.value == subject.subject) null else subject.subject
    }
}
