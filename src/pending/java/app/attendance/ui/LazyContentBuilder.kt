/*
 * Fills a LazyColumn for one of three list screens and hands each row's drawing to ItemComposable
 * with a matching variant number. Each row is keyed by an id field read from its own element. The
 * list must therefore hold the type that the chosen branch casts to, or reading the key throws.
 */
package app.attendance.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.localization.LocaleStrings
import app.ui2.ComposeButtonContent
import ltd.adamcodes.zclass.data.AttendanceHistoryRow
import ltd.adamcodes.zclass.data.ReportPeriod
import ltd.adamcodes.zclass.data.StudentReportCard

// LazyColumn content for one of the list screens; [variant] picks the list and its row layout.
class LazyContentBuilder(
    val itemsRef: List<*>,
    val localeStrings: LocaleStrings,
    val variant: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        when (variant) {
            0 -> {
                // Compose requires keys to be unique within a lazy list, so two attendance rows
                // with the same id would make it throw.
                p1.items(
                    count = itemsRef.size,
                    key = { index -> (itemsRef[index] as AttendanceHistoryRow).id },
                    itemContent = { index -> ItemComposable(itemsRef, localeStrings, 0, index) }
                )
            }
            1 -> {
                // Report cards are keyed by test_id and drawn with variant 3 of ItemComposable.
                p1.items(
                    count = itemsRef.size,
                    key = { index -> (itemsRef[index] as StudentReportCard).test_id },
                    itemContent = { index -> ItemComposable(itemsRef, localeStrings, 3, index) }
                )
            }
            else -> {
                // Header row above the report periods
                p1.item(
                    content = { ComposeButtonContent(localeStrings) }
                )
                // Any variant other than 0 or 1 lands here. The single header item comes first, so
                // report periods start at list position 1, while the index passed to key and
                // itemContent still counts from 0 within itemsRef.
                p1.items(
                    count = itemsRef.size,
                    key = { index -> (itemsRef[index] as ReportPeriod).id },
                    itemContent = { index -> ItemComposable(itemsRef, localeStrings, 4, index) }
                )
            }
        }
    }

}
