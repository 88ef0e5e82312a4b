/*
 * Renders color strings as circular swatches in a padded column. The variant decides how each
 * string becomes a color. Each swatch's click handler is an ItemClick built from its value and the
 * shared selected and onSelect states.
 */
package app.classroom

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.AppColorPalette

// Color swatches laid out in rows of five; the selected one gets a highlighted border.
@Composable
private fun DropdownItemsContent(variant: Int,
    entries: List<String>,
    selected: MutableState<String>,
    onSelect: MutableState<Any?>
) {
    Column(modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // chunked(5) splits 12 entries into rows of 5, 5 and 2, and an empty list draws no rows.
        entries.chunked(5).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                row.forEach { value ->
                    val color = if (variant == 0) value.parseHexColor() else AnnotationEditor.parseColor(value)
                    Box(modifier = Modifier.size(22.dp)
                        .clip(CircleShape)
                        .background(color, RectangleShape)
                        .border(2.dp,
                            if (selected.value == value) AppColorPalette.accent else t0.w_2.f,
                            CircleShape)
                        .clickable(onClick = remember(value) { ItemClick(value, selected, onSelect, variant) }))
                }
            }
        }
    }
}
