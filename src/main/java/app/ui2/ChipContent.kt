/*
 * Draws one chip in a lazy list for the entry at index, and kind picks how entries are read. With
 * kind 0, entries are QuestionBankFacetSubject values, and a chip counts as selected when
 * selectedState holds that subject's subject string. With any other kind, entries are numbers
 * compared as Int with the state. Each click handler is remembered per entry, so recomposition
 * reuses it instead of building a new one.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.assignment.QbChip
import app.theme.ThemeColors
import ltd.adamcodes.zclass.data.QuestionBankFacetSubject

class ChipContent(
    private val items: List<Any?>,
    private val resources: ThemeColors,
    private val selectedState: MutableState<Any?>,
    private val kind: Int,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        if (kind == 0) {
            val d1 = items[index] as QuestionBankFacetSubject
            val subjectFa = d1.subject_fa
            // The subject_fa label is shown when it has text; null or blank falls back to subject.
            val s = if (subjectFa.isNullOrBlank()) d1.subject else subjectFa
            val a = selectedState.value == d1.subject
            val onClick = remember(d1) { OpenLessonLambda(d1, 1, selectedState) }
            QbChip(s, a, resources.accent, null, onClick = onClick)
        } else {
            val intValue2 = (items[index] as Number).toInt()
            // In this mode selectedState must hold null or an Int; null never matches, so no chip
            // is selected.
            val value = selectedState.value as Int?
            val z = value != null && value == intValue2
            val d = remember(intValue2) { ToggleSelection2(intValue2, selectedState) }
            QbChip(intValue2, z, false, resources) { d() }
        }
    }
}
