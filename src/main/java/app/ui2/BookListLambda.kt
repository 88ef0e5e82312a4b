/*
 * Composes one list cell for the element at a given index, in one of two layouts chosen by kind.
 * Kind 0 casts the element to DisciplineMeeting and shows it through EventCardContent inside a
 * ZCard. Kind 1 casts it to LibraryBook and draws a clickable card with a cover or title
 * placeholder, the title, and a one-line meta row of author, subject and grade, each swapped for
 * Persian text when resources.isPersian(). A book with a school_id also gets a TextButton that
 * calls selectBook, but only when showSchoolId is set.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.attendance.ui.EventCardContent
import components.CoverImage
import app.ui.ZCard
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.DisciplineMeeting
import ltd.adamcodes.zclass.data.LibraryBook
import app.school.MainViewModel

/**
 * kind is set only through the public constructors; a wrong element type at an index throws
 * ClassCastException in invoke.
 */
class BookListLambda private constructor(val kind: Int, val items: List<*>, val resources: LocaleStrings, val viewModel: MainViewModel, val showSchoolId: Boolean) {

    /**
     * viewModel placed before showSchoolId selects kind 1, the book card.
     */
    constructor(items: List<*>, resources: LocaleStrings, viewModel: MainViewModel, showSchoolId: Boolean) : this(1, items, resources, viewModel, showSchoolId)

    /**
     * showSchoolId placed before viewModel selects kind 0, the meeting card; the two constructors
     * differ only in argument order.
     */
    constructor(items: List<*>, resources: LocaleStrings, showSchoolId: Boolean, viewModel: MainViewModel) : this(0, items, resources, viewModel, showSchoolId)

    @Composable
    operator fun invoke(p1: Any, p2: Int) {
        if (kind == 0) {
            val meeting = items[p2] as DisciplineMeeting
            ZCard { EventCardContent(meeting, resources, showSchoolId, viewModel) }
            return
        }
        // This local shadows the kind field, and from here on it holds the LibraryBook.
        val kind = items[p2] as LibraryBook
        // A null or blank title_fa falls back to title.
        val title = if (resources.isPersian()) kind.title_fa?.takeIf { it.isNotBlank() } ?: kind.title else kind.title

        // Keyed on viewModel and the book, so the same click lambda is reused across
        // recompositions until either changes.
        val onOpen = remember(viewModel, kind) { { viewModel.openBook(kind) } }
        Column(Modifier.clip(RoundedCornerShape(18.dp)).background(MaterialTheme.colorScheme.surface).clickable(onClick = onOpen)) {
            // An aspect ratio of 0.75 makes the height width / 0.75, so a 120dp-wide cell gets a
            // 160dp cover.
            Box(Modifier.fillMaxWidth().aspectRatio(0.75f).background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)), contentAlignment = Alignment.Center) {
                val coverKey = kind.cover_key
                // With a null or blank cover_key, the title is shown inside the tinted box instead
                // of an image.
                if (coverKey != null && coverKey.isNotBlank()) {
                    CoverImage(viewModel.mediaRepository, coverKey, Modifier.fillMaxSize(), ContentScale.Crop, emptyMap())
                } else {
                    Text(title, Modifier.padding(8.dp), fontWeight = FontWeight.SemiBold, maxLines = 3, style = MaterialTheme.typography.labelMedium)
                }
            }
            Text(title, Modifier.padding(horizontal = 10.dp, vertical = 8.dp), fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 2, style = MaterialTheme.typography.titleSmall)

            var author = kind.author?.takeIf { it.isNotBlank() }
            // The whole author value is replaced when its lowercase text contains the phrase, for
            // example "Ministry of Education, Iran".
            if (author != null && resources.isPersian() && author.lowercase().contains("ministry of education")) {
                author = "\u0648\u0632\u0627\u0631\u062a \u0622\u0645\u0648\u0632\u0634 \u0648 \u067e\u0631\u0648\u0631\u0634"
            }

            var subject = kind.subject?.takeIf { it.isNotBlank() }
            if (subject != null && resources.isPersian()) {
                // The subject is matched after trimming and lowercasing, so " Math " matches; an
                // unmatched subject is kept unchanged.
                subject = when (subject.trim().lowercase()) {
                    "persian writing" -> "\u0646\u06af\u0627\u0631\u0634"
                    "persian" -> "\u0641\u0627\u0631\u0633\u06cc"
                    "math", "mathematics" -> if (resources.isPersian()) "\u0631\u06cc\u0627\u0636\u06cc" else "Math"
                    "quran" -> "\u0642\u0631\u0622\u0646"
                    "science" -> if (resources.isPersian()) "\u0639\u0644\u0648\u0645" else "Science"
                    else -> subject
                }
            }

            // Index 0 is empty, so a grade number maps directly to its own index.
            val gradeNames = listOf("", "\u0627\u0648\u0644", "\u062f\u0648\u0645", "\u0633\u0648\u0645", "\u0686\u0647\u0627\u0631\u0645", "\u067e\u0646\u062c\u0645", "\u0634\u0634\u0645", "\u0647\u0641\u062a\u0645", "\u0647\u0634\u062a\u0645", "\u0646\u0647\u0645", "\u062f\u0647\u0645", "\u06cc\u0627\u0632\u062f\u0647\u0645", "\u062f\u0648\u0627\u0632\u062f\u0647\u0645")
            var grade = kind.grade?.takeIf { it.isNotBlank() }
            if (grade != null && resources.isPersian()) {
                val number = grade.toIntOrNull()
                // Only a whole number from 1 to 12 is replaced, so "3" becomes gradeNames[3] while
                // "13" or "K" stays as typed.
                grade = if (number != null && number in 1 until gradeNames.size) gradeNames[number] else grade
            }

            // Null parts are dropped, so a book with no author, subject "Math" and grade "5" gives
            // "Math · 5" in English; with all three null the text is empty.
            val meta = listOfNotNull(author, subject, grade).joinToString(" · ")

            Text(meta, Modifier.padding(horizontal = 10.dp).padding(bottom = 10.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodySmall)
            // The button appears only when both conditions hold.
            if (showSchoolId && kind.school_id != null) {
                val onAction = remember(viewModel, kind) { { viewModel.selectBook(kind) } }
                TextButton(onAction) { ComposeButtonContent(21, resources) }
            }
        }
    }
}
