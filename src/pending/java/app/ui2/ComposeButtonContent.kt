/*
 * Draws one of many fixed pieces of UI, chosen by the index given at construction. Most indices
 * yield a single button label from LocaleStrings, and a few lay out headings, captions or a whole
 * scrolling list. Where no shared label exists, state.isPersian() picks between paired Persian and
 * English literals. The receiver passed to invoke is read only by indices 26 and 28, which treat
 * it as the list to show.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.attendance.ui.LazyContentBuilder
import app.localization.LocaleStrings

/** Button labels and list sections shared by several screens; [caseIndex] picks the one to draw. */
class ComposeButtonContent(
  private val caseIndex: Int,
  private val state: LocaleStrings,
) {
  /**
   * Must run inside composition. caseIndex is fixed for each instance, so one object draws the
   * same branch on every call.
   */
  @Composable
  operator fun invoke(receiver: Any?) {
    // Several indices share a label: 0, 2–5, 11, 14 and 19 all draw the back label. Any index
    // outside 0–28 falls through to the final branch.
    when (caseIndex) {
      0 -> Text(state.backLabel())
      1 -> Text(state.saveLabel())
      2 -> Text(state.backLabel())
      3 -> Text(state.backLabel())
      4 -> Text(state.backLabel())
      5 -> Text(state.backLabel())
      6 -> Text(if (state.isPersian()) "مخالفم" else "Decline")
      7 -> Text(if (state.isPersian()) "تأیید موافقت" else "Confirm approval")
      8 -> Text(state.cancelLabel())
      9 -> Text(state.confirmLabel())
      10 -> Text(state.saveLabel())
      11 -> Text(state.backLabel())
      12 -> Text(state.saveLabel())
      13 -> Text(state.cancelLabel())
      14 -> Text(state.backLabel())
      15 -> Text(state.publishLabel())
      16 -> Text(state.cancelLabel())
      17 -> Text(state.deleteLabel())
      18 -> Text(state.cancelLabel())
      19 -> Text(state.backLabel())
      20 ->
        Text(if (state.isPersian()) "افزودن کتاب" else "Add book")

      21 -> Text(state.deleteLabel())
      // Emits two Text siblings with no container of its own, so the caller's layout decides how
      // they are arranged.
      22 ->
        {
          Text(
            text = if (state.isPersian()) "بیشتر" else "More",
            style = MaterialTheme.typography.headlineSmall,
          )
          Text(
            text = if (state.isPersian()) "همه بخش\u200cها" else "All sections",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
          )
        }

      23 ->
        Text(
          text = if (state.isPersian()) "آینده / باز" else "Upcoming / open",
          style = MaterialTheme.typography.titleMedium,
        )

      24 ->
        {
          Text(
            text = if (state.isPersian()) "جلسات گذشته" else "Past sessions",
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.titleMedium,
          )
          // The 24-hour period is written into both literals, so changing it means editing each
          // one.
          Text(
            text = if (state.isPersian()) "ضبط، PDF اسلایدها و صفحات تخته (۲۴ ساعت)." else "Recording, slides PDF, and whiteboard pages (kept 24h).",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
          )
        }

      25 ->
        Text(
          text = if (state.isPersian()) "هنوز کلاس آنلاین گذشته\u200cای نیست." else "No past online classes yet.",
          color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

      26 ->
        {
          // Only the List type is checked at runtime. A receiver that is not a List throws
          // ClassCastException, and the element types are not verified.
          val list = receiver as List<Long>
          // remember keeps the builder until list or state changes by equality, so recompositions
          // reuse the same content. The last argument, 1 here and 2 in branch 28, is the only
          // difference between the builders of the two list branches.
          val content = remember(list, state) { LazyContentBuilder(list, state, 1) }
          LazyColumn(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = content,
          )
        }

      27 ->
        Text(
          text =
            if (state.isPersian()) "نمایش دوره\u200cها فقط\u200cخواندنی است؛ مدیریت دوره\u200cها در پنل وب انجام می\u200cشود." else "Periods are read-only here; manage report-card periods in the web panel.",
          color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

      28 ->
        {
          val list = receiver as List<Long>
          val content = remember(state, list) { LazyContentBuilder(list, state, 2) }
          LazyColumn(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = content,
          )
        }

      else ->
        Text(
          text = if (state.isPersian()) "تمام" else "Done",
          color = t0.w_2.c,
        )
    }
  }
}
