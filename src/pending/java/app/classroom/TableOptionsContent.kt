/*
 * Draws the control strip of a classroom table card in Compose, choosing between two layouts by
 * table.enabled. A disabled table gets a single chip that requests 10 tables. An enabled table
 * gets a grid/list toggle, a table-count stepper, an options dropdown, an apply chip, quit and
 * gather chips, and a table-name field. All UI state sits in MutableState holders passed in by the
 * caller, so each tap writes straight into state the caller also reads. Each action chip hands its
 * suspend callback to runTableAction along with the same shared holders.
 */
package app.classroom

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings
import app.ui.AppColorPalette
import app.ui.AppFonts
import ltd.adamcodes.zclass.data.VirtualTablesView

/**
 * Holds no state of its own: every MutableState and MutableIntState here is created and owned by
 * the caller, so writes made by the card (gridView, the count, the menu flag, the name text)
 * recompose whatever else reads them.
 */
class TableOptionsContent(
    val table: VirtualTablesView,
    val s: LocaleStrings,
    val readOnly: Boolean,
    val vm: ClassroomViewModel,
    val onSelectForSend: (ClassroomViewModel.RosterPerson, Int?) -> Unit,
    val onRequestRemote: suspend (Int) -> Unit,
    val onQuitTable: suspend () -> Unit,
    val onGatherAllAtTable: suspend () -> Unit,
    val expandedTableId: MutableState<Int?>,
    val sendTargetId: MutableState<String?>,
    val gridView: MutableState<Boolean>,
    val tablesRequestedLocal: MutableIntState,
    val showTableOptions: MutableState<Boolean>,
    val tableNameInput: MutableState<String>,
) {

    @Composable
    fun TableCardContent() {
        // A disabled table draws only this chip; the toggle, stepper, menu and name field appear
        // only once table.enabled is true.
        if (!table.enabled) {
            AppChip(if (s.isFa) "۱۰ میز باز کن" else "Open 10 tables", emphasized = true, enabled = !readOnly) {
                // Like the other action chips, it does not call onRequestRemote directly but
                // passes it to runTableAction with readOnly, the view model and the shared
                // selection states.
                runTableAction(readOnly, vm, expandedTableId, onSelectForSend, sendTargetId, s) { onRequestRemote(10) }
            }
        } else {
            // Bordered segmented toggle over gridView, with one icon per mode.
            Row(
                Modifier.clip(RoundedCornerShape(8.dp)).background(Color.White)
                    .border(1.dp, AppColorPalette.border, RoundedCornerShape(8.dp)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                    // Each label uses the Persian text when s.isFa is true and English otherwise.
                    val gridLabel = if (s.isFa) "شبکه" else "Grid"

                // Tapping this icon sets gridView to false, and it shows as selected
                // (selectedBackground, primary tint) while gridView is false; the list icon below
                // does the same for true.
                Icon(ClassroomScreens.getGridViewIcon(),
                    contentDescription = gridLabel,
                    modifier = Modifier.clickable { gridView.value = false }
                        .background(if (!gridView.value) AppColorPalette.selectedBackground else Color.Transparent)
                        .padding(6.dp).size(16.dp),
                    tint = if (gridView.value) AppColorPalette.onSurfaceVariant else AppColorPalette.primary)
                    val listLabel = if (s.isFa) "فهرست" else "List"

                // The list icon is built once and kept in android.support.v4.media.session.b_2.f;
                // while that field is non-null, later compositions skip the builder and reuse the
                // stored vector.
                var listIcon = android.support.v4.media.session.b_2.f
                if (listIcon == null) {
                    // A 24 by 24 viewport at 24dp, auto-mirrored so the icon flips in
                    // right-to-left layouts.
                    val builder = ImageVector.Builder(
                        "AutoMirrored.Outlined.List", 24.dp, 24.dp, 24f, 24f, autoMirror = true,
                    )
                    // Each subpath is a closed rectangle: moveTo(3,13), right 2, up 2, back to
                    // (3,11), down 2 traces the 2 by 2 square spanning x 3 to 5 and y 11 to 13,
                    // and the paths starting at x 7 are 14-wide bars in the same rows.
                    val path = PathBuilder()
                    // The outline is added to the path twice.
                    path.moveTo(3f, 13f).horizontalLineToRelative(2f).verticalLineToRelative(-2f)
                        .lineTo(3f, 11f).verticalLineToRelative(2f).close()
                    path.moveTo(3f, 17f).horizontalLineToRelative(2f).verticalLineToRelative(-2f)
                        .lineTo(3f, 15f).verticalLineToRelative(2f).close()
                    // This square closes through (5,7) and (3,7), so it covers y 7 to 9, the top
                    // row.
                    path.moveTo(3f, 9f).horizontalLineToRelative(2f).lineTo(5f, 7f)
                        .lineTo(3f, 7f).verticalLineToRelative(2f).close()
                    path.moveTo(7f, 13f).horizontalLineToRelative(14f).verticalLineToRelative(-2f)
                        .lineTo(7f, 11f).verticalLineToRelative(2f).close()
                    path.moveTo(7f, 17f).horizontalLineToRelative(14f).verticalLineToRelative(-2f)
                        .lineTo(7f, 15f).verticalLineToRelative(2f).close()
                    // Top bar: from (7,7) down to (7,9), right to (21,9), up to (21,7), then back
                    // to the start.
                    path.moveTo(7f, 7f).verticalLineToRelative(2f).horizontalLineToRelative(14f)
                        .lineTo(21f, 7f).lineTo(7f, 7f).close()
                    path.moveTo(3f, 13f).horizontalLineToRelative(2f).verticalLineToRelative(-2f)
                        .lineTo(3f, 11f).verticalLineToRelative(2f).close()
                    path.moveTo(3f, 17f).horizontalLineToRelative(2f).verticalLineToRelative(-2f)
                        .lineTo(3f, 15f).verticalLineToRelative(2f).close()
                    path.moveTo(3f, 9f).horizontalLineToRelative(2f).lineTo(5f, 7f)
                        .lineTo(3f, 7f).verticalLineToRelative(2f).close()
                    path.moveTo(7f, 13f).horizontalLineToRelative(14f).verticalLineToRelative(-2f)
                        .lineTo(7f, 11f).verticalLineToRelative(2f).close()
                    path.moveTo(7f, 17f).horizontalLineToRelative(14f).verticalLineToRelative(-2f)
                        .lineTo(7f, 15f).verticalLineToRelative(2f).close()
                    path.moveTo(7f, 7f).verticalLineToRelative(2f).horizontalLineToRelative(14f)
                        .lineTo(21f, 7f).lineTo(7f, 7f).close()
                    // All subpaths go into one path filled black with the NonZero rule; the Icon
                    // tint below replaces the black.
                    builder.addPath(
                        pathData = path.nodes,
                        pathFillType = PathFillType.NonZero,
                        fill = SolidColor(Color.Black),
                    )
                    listIcon = builder.build()
                    // Storing the vector makes the null check above fail on the next composition.
                    android.support.v4.media.session.b_2.f = listIcon
                }
                // Sets gridView to true and is highlighted while it is true, the opposite state to
                // the grid icon.
                Icon(listIcon, contentDescription = listLabel,
                    modifier = Modifier.clickable { gridView.value = true }
                        .background(if (gridView.value) AppColorPalette.selectedBackground else Color.Transparent)
                        .padding(6.dp).size(16.dp),
                    tint = if (gridView.value) AppColorPalette.primary else AppColorPalette.onSurfaceVariant)
            }

            // RoundedCornerShape(999.dp) gives a pill, because Compose clamps the corner size to
            // half the shorter side.
            Row(
                modifier = Modifier.clip(RoundedCornerShape(999.dp)).background(Color.White)
                    .border(1.dp, AppColorPalette.border, RoundedCornerShape(999.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Minus is enabled only above 2 and plus only below 10, so taps alone keep the
                // count between 2 and 10: at 2 only plus works, at 10 only minus.
                Text("−", modifier = Modifier.clickable(enabled = !readOnly && tablesRequestedLocal.intValue > 2) { tablesRequestedLocal.intValue -= 1 }, color = AppColorPalette.primary, fontWeight = FontWeight.Bold)
                // Shows the local count, which can differ from table.table_count until it is
                // applied.
                Text(s.tableCountLabel(tablesRequestedLocal.intValue), color = AppColorPalette.onSurface, fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = AppFonts.body)
                Text("+", modifier = Modifier.clickable(enabled = !readOnly && tablesRequestedLocal.intValue < 10) { tablesRequestedLocal.intValue += 1 }, color = AppColorPalette.primary, fontWeight = FontWeight.Bold)
            }
            // The Box anchors the DropdownMenu to the options chip.
            Box {
                    val tableOptionsLabel = if (s.isFa) "گزینه\u200cهای میز" else "Table options"

                // This chip only opens the menu; onDismissRequest below is what closes it.
                AppChip(tableOptionsLabel, emphasized = false, enabled = !readOnly) {
                    showTableOptions.value = true
                }
                DropdownMenu(
                    expanded = showTableOptions.value,
                    onDismissRequest = { showTableOptions.value = false },
                ) {
                    // The menu content gets the same callbacks and shared states as the card,
                    // including showTableOptions and tablesRequestedLocal.
                    TableOptionsMenuContent(readOnly, vm, onSelectForSend, s, onRequestRemote, showTableOptions, tablesRequestedLocal, expandedTableId, sendTargetId)
                }
            }
                // The apply chip appears only while the local count differs from
                // table.table_count: with table_count 4 and the stepper at 6, it is labelled with
                // 6 and requests 6, and it is gone once a table with table_count 6 is passed in.
                if (tablesRequestedLocal.intValue != table.table_count) {
                    AppChip(s.tableCountLabel(tablesRequestedLocal.intValue), emphasized = false, enabled = !readOnly) {
                        runTableAction(readOnly, vm, expandedTableId, onSelectForSend, sendTargetId, s) { onRequestRemote(tablesRequestedLocal.intValue) }
                    }
                }
                    val quitLabel = if (s.isFa) "ترک میز" else "Quit table"

                // Emphasized and drawn in the error color.
                AppChip(quitLabel, emphasized = true, enabled = !readOnly, color = AppColorPalette.error) {
                    runTableAction(readOnly, vm, expandedTableId, onSelectForSend, sendTargetId, s) { onQuitTable() }
                }
                    val gatherAllLabel = if (s.isFa) "جمع کردن همه" else "Gather all"

                AppChip(gatherAllLabel, emphasized = false, enabled = !readOnly) {
                    runTableAction(readOnly, vm, expandedTableId, onSelectForSend, sendTargetId, s) { onGatherAllAtTable() }
                }
                // The style and modifier for the name field are rebuilt on each composition; the
                // 180dp pill matches the stepper's border and shape.
                val nameAppearance = TextStyle(
                    color = AppColorPalette.onSurface,
                    fontSize = 11.sp,
                    fontFamily = AppFonts.body,
                )
                val nameModifier = Modifier.width(180.dp).clip(RoundedCornerShape(999.dp)).background(Color.White)
                    .border(1.dp, AppColorPalette.border, RoundedCornerShape(999.dp))
                    .padding(horizontal = 10.dp, vertical = 6.dp)
                // The text lives in tableNameInput, and each edit writes the new value back;
                // TableNameDecoration receives innerTextField and must lay it out for the typed
                // text to show.
                BasicTextField(
                    value                 = tableNameInput.value,
                    onValueChange         = { tableNameInput.value = it },
                    modifier                = nameModifier,
                    textStyle              = nameAppearance,
                    singleLine             = true,
                    decorationBox          = { innerTextField -> TableNameDecoration(s, tableNameInput, innerTextField) },
                )
        }
    }
}
