/*
 * Shows a padded column of tool buttons, one for each string in items, with a button marked
 * selected when its string equals selected.value. Each button's click runs a MultiStageAction
 * built from this object's shared states, flags, room and scope. The action is kept across
 * recompositions by remember and is rebuilt only when enabled, selectedIds, typeMap, room or the
 * shape changes.
 */
package app.classroom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope

class DropdownItemsContent(
    private val items: List<String>,
    private val enabled: Boolean,
    private val selectedIds: IntArray,
    private val typeMap: CoroutineScope,
    private val room: Room,
    private val selected: MutableState<String>,
    private val onSelect: MutableState<String>,
    private val onHover: MutableState<String>,
    private val onToggle: MutableState<String>,
    private val delayMillis: Long,
    private val isOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Matching uses plain string equality, so if items holds the same string twice it gets
            // two buttons and both are shown as selected together.
            items.forEach { shape ->
                toolButton(
                    shapeIcon(shape), label = shape,
                    selected = selected.value == shape,
                    onClick = remember<() -> Unit>(enabled, selectedIds, typeMap, room, shape) {
                        MultiStageAction(shape, selected, onSelect, onHover, onToggle, enabled, selectedIds, delayMillis, typeMap, room, isOpen).let { action -> { action.invoke() } }
                    },
                )
            }
        }
    }
}
