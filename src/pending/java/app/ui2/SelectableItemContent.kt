/*
 * Draws one FilterChip for each SchoolSubject in a lazy list. A chip is selected when
 * selectedState holds a name that TextUtils.sameText matches to the subject's name.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.collections.TextUtils
import ltd.adamcodes.zclass.data.SchoolSubject

class SelectableItemContent(
    private val options: List<SchoolSubject>,
    private val multiple: Boolean,
    private val selectedState: MutableState<List<String>>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val b1 = options[index]
        val value = selectedState.value
        val z = value.any { TextUtils.sameText(it, b1.name) }
        val b2 = multiple
        // The click handler is rebuilt only when multiple or the subject changes, so
        // recompositions reuse it.
        val onClick = remember(b2, b1) {
            ParticipantRemovedEvent(0, b1, selectedState, b2)
        }
        // When multiple is false, the chip is disabled: it still shows whether it is selected but
        // does not take clicks.
        FilterChip(z, onClick, { NameLabel(b1, 0) }, enabled = multiple)
    }
}
