/*
 * Builds Compose pieces for a quiz editor and a school dashboard: a question editing card, the
 * dashboard's member-count stats section, and the dashboard's scrolling list. The question card
 * holds no state of its own. It renders whatever `QuestionDraft` it is given and reports every
 * edit through a callback, so the caller owns the draft and must pass back an updated one for any
 * change to show. The stats section chooses its tiles from the profile's flags and hands them to
 * `StatsGrid` with `navigator::go` as the click handler. The refresh content only wraps
 * `dashboardItems` in a padded `LazyColumn`. Every label is picked between two languages by
 * `profile.isPersian`.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.classes.ClassesIcon
import app.icons.people.PeopleIcon
import app.icons.teacher.TeacherIcon
import app.nav.Navigator
import app.profile.Profile
import app.ui.AppColorPalette
import app.ui.AppFonts
import app.ui.ComposerHelper
import app.ui.ThemeColors
import app.ui.components.ChoiceChip
import app.ui.home.SectionHeader
import app.ui.home.StatItem
import app.ui.home.StatsGrid
import app.ui.home.dashboardItems
import ltd.adamcodes.zclass.data.DashboardData
import ltd.adamcodes.zclass.data.SchoolStats
import ltd.adamcodes.zclass.ui.nav.Dest

// ════════════════════════════════════════════════════════════════════════
//  Question card — shows the question number, the question text, the answer
//  input appropriate to the chosen type (text fields, multiple-choice
//  options, a true/false pair, a number field), and the points.
// ════════════════════════════════════════════════════════════════════════
@Composable
fun ColumnScope.QuestionContent2(
    index: Int,
    draft: QuestionDraft,
    total: Int,
    profile: Profile,
    colors: ThemeColors,
    onRemove: () -> Unit,
    onUpdateQuestion: (String) -> Unit,
    onChangeType: (String) -> Unit,
    onAddOption: () -> Unit,
    onUpdateOption: (Int, String) -> Unit,
    onRemoveOption: (Int) -> Unit,
    onMarkCorrect: (String, Boolean) -> Unit,
    onSetNumberAnswer: (String) -> Unit,
    onSetFillAnswer: (String) -> Unit,
    onSetTrueFalse: (Boolean) -> Unit,
    onUpdatePoints: (String) -> Unit,
) {
    // The type string is read once and drives both the chip highlighting and the answer editor
    // below. Only five keys have an editor branch. "short_answer", "long_answer", "text" and
    // "drawing" have chips but no branch, so for those the card shows just the question text and
    // the points.
    val type = draft.type

    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge shows a one-based number, so index 0 displays "1". The 3dp top padding pushes
        // the small text down inside the 24dp circle.
        Text(
            text = "${index + 1}",
            modifier = Modifier.size(24.dp).clip(CircleShape).background(colors.primaryLight)
                .padding(top = 3.dp),
            color = colors.primary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Text(
            text = if (profile.isPersian) "پرسش" else "Question",
            color = colors.textSecondary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelMedium,
        )
        Spacer(Modifier.weight(1f))
        // The remove button appears only when total is above 1, so the last remaining question
        // offers no remove action. The weighted Spacer above still pushes this slot to the end of
        // the row, and the label stays at the start either way.
        if (total > 1) IconButton(
            onClick = onRemove, modifier = Modifier.size(32.dp),
            content = { Icon(Icons.Default.Close, contentDescription = null) }
        )
    }

    Spacer(Modifier.height(8.dp))
    // This is a controlled field: each keystroke goes to `onUpdateQuestion`, and the field shows
    // only `draft.text` as the caller passes it back.
    OutlinedTextField(
        value = draft.text, onValueChange = onUpdateQuestion,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(if (profile.isPersian) "متن پرسش" else "Question") },
        shape = AppFonts.field,
    )

    Spacer(Modifier.height(10.dp))
    // Question type picker.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Each key is the exact string that `onChangeType` receives and that is compared with
        // `draft.type`, so these keys must match the strings the `when` below and the caller use.
        val types = listOf(
            "single_choice" to (if (profile.isPersian) "تک\u200cگزینه\u200cای" else "Single choice"),
            "multiple_choice" to (if (profile.isPersian) "چندانتخابی" else "Multi choice"),
            "true_false" to (if (profile.isPersian) "درست/نادرست" else "True/false"),
            "number" to (if (profile.isPersian) "عدد" else "Number"),
            "fill_blank" to (if (profile.isPersian) "جای خالی" else "Fill the blank"),
            "short_answer" to (if (profile.isPersian) "پاسخ کوتاه" else "Short answer"),
            "long_answer" to (if (profile.isPersian) "پاسخ بلند" else "Long answer"),
            "text" to (if (profile.isPersian) "پاسخ را بنویسید" else "Type your answer"),
            "drawing" to (if (profile.isPersian) "ترسیم" else "Drawing"),
        )
        // Chips keep the list order. A chip is selected only when `draft.type` equals its key, so
        // an unrecognised type leaves every chip unselected.
        for ((key, label) in types) {
            ChoiceChip(
                label = label,
                selected = type == key,
                color = colors.accent,
                icon = QuizTypes.iconFor(key),
                onClick = { onChangeType(key) },
            )
        }
    }

    when (type) {
        "single_choice", "multiple_choice" -> {
            Spacer(Modifier.height(10.dp))
            Text(
                text = if (profile.isPersian) "گزینه(های) درست را علامت بزنید"
                      else "Mark the correct option(s)",
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(6.dp))
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                for ((i, opt) in draft.options.withIndex()) {
                    // An empty option is never marked correct. A `TextValue` answer matches by
                    // equality and a `MultipleValues` answer by membership; any other answer kind
                    // marks nothing. Matching is by text, not index. With options ["4","5","4"]
                    // and `TextValue("4")`, both index 0 and index 2 show as correct.
                    val isCorrect = opt.isNotEmpty() && when (val a = draft.answer) {
                        is TextValue -> a.value == opt
                        is MultipleValues -> opt in a.values
                        else -> false
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The badge letter comes from `optionLetter` for index i in the chosen
                        // language. It is filled with the success colour when the option counts as
                        // correct.
                        ComposerHelper.LetterBadge(
                            ComposerHelper.optionLetter(i, profile.isPersian),
                            isCorrect,
                            Modifier.clip(CircleShape).clickable(enabled = opt.isNotEmpty()) {
                                // The callback receives the option text and its current
                                // correctness, so the caller decides whether to add or remove it.
                                // The click is disabled while the option is empty, which matches
                                // the rule that empty options are never correct.
                                onMarkCorrect(opt, isCorrect)
                            },
                            32.dp,
                            AppColorPalette.success,
                        )
                        // Edits are reported by index i, not by text. The caller therefore has to
                        // keep `draft.options` in the same order for the index to hit the right
                        // option.
                        OutlinedTextField(
                            value = opt,
                            onValueChange = {
                                onUpdateOption(i, it)
                            },
                            modifier = Modifier.weight(1f),
                            placeholder = {
                                Text(if (profile.isPersian) "گزینه ${i + 1}" else "Option ${i + 1}")
                            },
                            singleLine = true,
                            shape = AppFonts.field,
                        )
                        // The remove button appears only with more than two options. At exactly
                        // two, options can no longer be removed from this card.
                        if (draft.options.size > 2) {
                            IconButton(
                                onClick = { onRemoveOption(i) },
                                modifier = Modifier.size(32.dp),
                                content = {
                                    Icon(
                                        Icons.Default.Close,
                                        contentDescription = null,
                                        tint = colors.textSecondary,
                                    )
                                }
                            )
                        }
                    }
                }
                // The add button shows only while there are fewer than six options. With 5 options
                // it appears; once the caller adds a sixth, it disappears.
                if (draft.options.size < 6) {
                    TextButton(
                        onClick = onAddOption,
                        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp),
                        content = {
                            Icon(Icons.Default.Add, contentDescription = null, tint = colors.primary)
                            Text(
                                if (profile.isPersian) "گزینه" else "Option",
                                color = colors.primary,
                            )
                        }
                    )
                }
            }
        }

        "number" -> {
            Spacer(Modifier.height(10.dp))
            // The numeric answer is read from `ArrayPairState.value`. Any other answer kind, such
            // as one left over from a previous type, shows an empty field. The decimal keyboard
            // only hints the input method; the raw text goes unparsed to `onSetNumberAnswer`.
            val numVal = (draft.answer as? ArrayPairState)?.value ?: ""
            OutlinedTextField(
                value = numVal, onValueChange = onSetNumberAnswer,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(if (profile.isPersian) "پاسخ عددی" else "Numeric answer") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                shape = AppFonts.field,
            )
        }

        "fill_blank" -> {
            Spacer(Modifier.height(8.dp))
            // This hint asks the author to put ___ in the question text. The field below holds
            // only the expected answer, read from a `TextValue` or shown empty otherwise.
            Text(
                text = if (profile.isPersian) "در جمله ___ بگذارید."
                      else "Put ___ where the student types.",
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
            val fillVal = (draft.answer as? TextValue)?.value ?: ""
            OutlinedTextField(
                value = fillVal, onValueChange = onSetFillAnswer,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(if (profile.isPersian) "پاسخ صحیح" else "Correct answer") },
                singleLine = true,
                shape = AppFonts.field,
            )
        }

        "true_false" -> {
            Spacer(Modifier.height(10.dp))
            // When the answer is not a `BooleanValue`, for example right after switching type, the
            // True chip is shown selected. No value is stored until one of the chips calls
            // `onSetTrueFalse`.
            val isTrue = (draft.answer as? BooleanValue)?.value ?: true
            // The two chips are driven by one boolean, so exactly one of them is always selected.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                ChoiceChip(
                    label = if (profile.isPersian) "درست" else "True",
                    selected = isTrue, color = AppColorPalette.success,
                    onClick = { onSetTrueFalse(true) },
                )
                ChoiceChip(
                    label = if (profile.isPersian) "نادرست" else "False",
                    selected = !isTrue, color = AppColorPalette.danger,
                    onClick = { onSetTrueFalse(false) },
                )
            }
        }
    }

    Spacer(Modifier.height(10.dp))
    // Points are kept as a string in `draft.points`. Raw text goes to `onUpdatePoints` with no
    // parsing here, and the decimal keyboard only hints the input method.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            if (profile.isPersian) "امتیاز" else "points",
            modifier = Modifier.weight(1f),
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
        OutlinedTextField(
            value = draft.points, onValueChange = onUpdatePoints,
            modifier = Modifier.width(96.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true,
            shape = AppFonts.field,
        )
    }
}

// Overview header with the member counts; each stat opens its destination.
@Composable
fun LazyItemScope.StatsSection(
    columns: Int,
    profile: Profile,
    stats: SchoolStats?,
    colors: ThemeColors,
    navigator: Navigator,
) {
    // The title is checked in order: tutor first, then institute, then school. A profile flagged
    // as both tutor and institute gets the tutor title.
    SectionHeader(
        if (profile.isTutor) {
            if (profile.isPersian) "شاگردهای شما" else "Who\u2019s with you"
        } else if (profile.isInstitute) {
            if (profile.isPersian) "ترکیب آموزشگاه شما" else "Who\u2019s at your institute"
        } else {
            if (profile.isPersian) "ترکیب مدرسه شما" else "Who\u2019s at your school"
        },
        PeopleIcon,
    )
    Spacer(Modifier.height(10.dp))
    // `listOfNotNull` drops the null entries, so the tile count varies. Students is always
    // present. Teachers and Classes are dropped for tutors, and Classes is labelled Groups for
    // institutes. Parents needs a non-institute profile and `navigator.isAvailable(Dest.Parents)`.
    // Example: a tutor with Parents available gets two tiles, Students and Parents. When stats is
    // null, every count passed is null.
    val items = listOfNotNull(
        StatItem(profile.studentsLabel, stats?.students, Dest.Students, AppColorPalette.success, PeopleIcon),
        if (profile.isTutor) null
        else StatItem(profile.teachersLabel, stats?.teachers, Dest.Teachers, AppColorPalette.teacherColor, TeacherIcon),
        if (profile.isTutor) null
        else StatItem(
            if (profile.isInstitute) {
                if (profile.isPersian) "گروه\u200cها" else "Groups"
            } else {
                if (profile.isPersian) "کلاس\u200cها" else "Classes"
            },
            stats?.classes, Dest.Classes, colors.accent, ClassesIcon,
        ),
        if (!profile.isInstitute && navigator.isAvailable(Dest.Parents))
            StatItem(
                if (profile.isPersian) "اولیا" else "Parents",
                stats?.parents, Dest.Parents, AppColorPalette.parentColor, PeopleIcon,
            )
        else null,
    )
    // The column count and language flag are passed through unchanged. `navigator::go` is handed
    // over as a function reference, so `StatsGrid` decides when to call it with a tile's
    // destination.
    StatsGrid(columns, items, navigator::go, profile.isPersian)
}

// Scrollable dashboard content shown inside the pull-to-refresh box.
@Composable
fun BoxScope.DashboardRefreshContent(
    profile: Profile,
    columns: Int,
    groups: LinkedHashMap<*, *>,
    data: DashboardData,
    items: List<*>,
) {
    // The list fills the enclosing box, with 16dp side padding and 12dp between items. All rows
    // come from `dashboardItems`; this function adds no items of its own.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // `data`, `items`, `profile`, `columns` and `groups` are forwarded exactly as received.
        // `items` and `groups` are star-projected here, so no element types are checked at this
        // level.
        dashboardItems(data, items, profile, columns, groups)
    }
}
