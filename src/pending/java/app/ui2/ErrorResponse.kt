/*
 * Renders one of four unrelated Compose layouts from a single object. Each secondary constructor
 * tags the instance with a variant number and packs its own arguments into the eight shared
 * positional properties. invoke then switches on that number and casts the properties back to the
 * types that constructor stored, so a property's name says nothing about what it holds; that
 * depends wholly on the variant. The instance keeps no mutable state of its own: toggles,
 * selection targets and dialog states are MutableState objects owned by the caller and written
 * from click handlers. Only the variant 2 branch reads invoke's argument, as the list of exams to
 * show.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.OnlineClassSession
import java.util.Locale

/**
 * Composable content used by several screens; [variant] selects what is rendered:
 * 0 = bottom sheet body, 1 = question bank filter card, 2 = exam list, 3 = ended class card.
 */
class ErrorResponse private constructor(

    val variant: Int,

    val strings: Any?,

    val enableAnimations: Boolean,

    val colors: Any?,

    val onSessionRefresh: Any?,

    val errorKind: Any?,

    val onDismissError: Any?,

    val onRetryLastAction: Any?

) {

    /**
     * Exam list variant: the view model goes into strings, enableAnimations stays as is, and the
     * locale strings go into colors. The four states fill onSessionRefresh, errorKind,
     * onDismissError and onRetryLastAction in that order, and all four are handed on to
     * ExamListItem.
     */
    constructor(
        viewModel: MainViewModel,
        enableAnimations: Boolean,
        strings: LocaleStrings,
        selectionState: MutableState<*>,
        menuState: MutableState<*>,
        dialogState: MutableState<*>,
        sheetState: MutableState<*>
    ) : this(2, viewModel, enableAnimations, strings, selectionState, menuState, dialogState, sheetState)

    /**
     * Question bank filter variant: strings stays in strings, the palette goes into colors and
     * filters into onSessionRefresh. showMoreFilters goes into errorKind, and onNewQuestion and
     * onNewPack go into onDismissError and onRetryLastAction. enableAnimations decides whether the
     * action tiles and search are shown or only a hint.
     */
    constructor(
        strings: LocaleStrings,
        colors: teacherColors,
        filters: QuestionBankFilters,
        enableAnimations: Boolean,
        onNewQuestion: () -> Unit,
        onNewPack: () -> Unit,
        showMoreFilters: MutableState<Boolean>
    ) : this(1, strings, enableAnimations, colors, filters, showMoreFilters, onNewQuestion, onNewPack)

    /**
     * Bottom sheet variant: title goes into strings, confirmEnabled into enableAnimations,
     * dismissLabel into colors and confirmLabel into onSessionRefresh. content goes into
     * errorKind, and onDismiss and onConfirm go into onDismissError and onRetryLastAction.
     */
    constructor(
        title: String,
        content: @Composable ColumnScope.() -> Unit,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        confirmEnabled: Boolean,
        dismissLabel: String,
        confirmLabel: String
    ) : this(0, title, confirmEnabled, dismissLabel, confirmLabel, content, onDismiss, onConfirm)

    /**
     * Ended class card variant: session goes into strings, canWatchRecording into
     * enableAnimations, the locale strings into colors and the palette into onSessionRefresh. The
     * view model goes into errorKind, and the materials and recording targets go into
     * onDismissError and onRetryLastAction.
     */
    constructor(
        session: OnlineClassSession,
        strings: LocaleStrings,
        colors: teacherColors,
        canWatchRecording: Boolean,
        viewModel: MainViewModel,
        materialsTarget: MutableState<OnlineClassSession?>,
        recordingTarget: MutableState<OnlineClassSession?>
    ) : this(3, session, canWatchRecording, strings, colors, viewModel, materialsTarget, recordingTarget)

    /**
     * The casts here hold only because each constructor put the matching type in each slot. If a
     * constructor's argument order changes without a matching change to its branch, the code fails
     * with ClassCastException. For MutableState slots, whose element type is erased, the failure
     * comes later, when the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable

    operator fun invoke(arg: Any?) {

        // The primary constructor is private, so the secondary constructors produce only 0 to 3;
        // the else branch therefore draws the ended class card.
        when (variant) {

            0 -> {

                // errorKind holds the sheet body lambda in this variant; it is called inside the
                // scrolling column below so that it receives a ColumnScope.
                val content = errorKind as @Composable ColumnScope.() -> Unit

                // Navigation bar and keyboard insets are padded so the button row stays visible
                // while the soft keyboard is open.
                Column(
                    modifier = Modifier.fillMaxWidth().navigationBarsPadding().imePadding()
                        .padding(horizontal = 20.dp).padding(bottom = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {

                    // strings holds the title in this variant.
                    Text(strings as String, style = MaterialTheme.typography.titleLarge)

                    // Height is capped at 280dp and the column scrolls, so long content cannot
                    // push the button row off the sheet.
                    Column(
                        modifier = Modifier.fillMaxWidth().heightIn(max = 280.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        content()
                    }

                    // spacedBy with Alignment.End packs both buttons against the end edge with 8dp
                    // between them.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)
                    ) {
                        // colors holds the dismiss label and onDismissError the dismiss callback.
                        TextButton(onClick = onDismissError as () -> Unit) {
                            Text(colors as String)
                        }
                        // enableAnimations carries confirmEnabled here and onSessionRefresh the
                        // confirm label. The confirm button can be disabled while
                        // onRetryLastAction, the confirm callback, stays wired.
                        Button(onClick = onRetryLastAction as () -> Unit, enabled = enableAnimations) {
                            Text(onSessionRefresh as String)
                        }
                    }

                }

            }

            1 -> {

                // this.strings is needed because the local val shadows the property of the same
                // name.
                val strings = this.strings as LocaleStrings

                val palette = colors as teacherColors

                // onSessionRefresh holds the QuestionBankFilters; its selectedSubject, topics and
                // searchQuery decide which sections appear below.
                val filters = onSessionRefresh as QuestionBankFilters

                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {

                    // The subject section is shown in every state; only its title language depends
                    // on isPersian.
                    val arabicSect = if (strings.isPersian()) "درس" else

                        "Subject"

                    SectionTitle(arabicSect, palette) { SubjectOptions(filters, palette) }

                    // The grade section appears only after a subject is chosen; an empty
                    // selectedSubject hides it.
                    if (filters.selectedSubject.isNotEmpty()) {
                        SectionTitle(if (strings.isPersian()) "\u067e\u0627\u06cc\u0647" else "Grade", palette) {
                            GradeOptions(filters, palette)
                        }
                    }

                    // When the flag passed as enableAnimations is false, the card shows only a
                    // hint for the next choice instead of the action tiles, the search field and
                    // the other filters.
                    if (!enableAnimations) {

                        // Example: with no subject chosen the choose-a-lesson hint shows; with a
                        // subject chosen but the flag still false, the pick-a-grade hint shows.
                        val hint = if (filters.selectedSubject.isEmpty()) {
                            if (strings.isPersian()) "\u06cc\u06a9 \u062f\u0631\u0633 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f" else "Choose a lesson"
                        } else {
                            if (strings.isPersian()) "\u067e\u0627\u06cc\u0647 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f." else "Pick a grade."
                        }

                        Text(hint, color = palette.secondaryText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)

                    } else {

                        // Both tiles take weight 1f, so they split the row width equally;
                        // onDismissError and onRetryLastAction hold onNewQuestion and onNewPack.
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            ActionTile(
                                if (strings.isPersian()) "\u0633\u0624\u0627\u0644 \u062c\u062f\u06cc\u062f" else "New question",
                                false,
                                palette,
                                Modifier.weight(1f),
                                AppIcons.NewQuestion,
                                onClick = onDismissError as () -> Unit
                            )
                            ActionTile(
                                if (strings.isPersian()) "\u0628\u0633\u062a\u0647 \u062c\u062f\u06cc\u062f" else "New pack",
                                true,
                                palette,
                                Modifier.weight(1f),
                                AppIcons.NewPack,
                                onClick = onRetryLastAction as () -> Unit
                            )
                        }

                        // The query lives in filters.searchQuery, so each keystroke writes
                        // straight into the shared filter state, and any reader of it sees the new
                        // text on recomposition.
                        OutlinedTextField(
                            value = filters.searchQuery.value,
                            onValueChange = { filters.searchQuery.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = { SearchPlaceholder(strings) },
                            leadingIcon = { SearchIcon(palette) },
                            trailingIcon = { ClearSearchButton(filters, palette) },
                            singleLine = true,
                            shape = CircleShape
                        )

                        // The topic section stays hidden while filters.topics is empty.
                        if (filters.topics.isNotEmpty()) {
                            SectionTitle(if (strings.isPersian()) "\u0645\u0628\u062d\u062b" else "Topic", palette) {
                                TopicOptions(strings, filters, palette)
                            }
                        }

                        // errorKind holds the caller's showMoreFilters state; because the caller
                        // owns it, the expanded state outlives any one instance of this class.
                        val showMore = errorKind as MutableState<Boolean>

                        val toggleText = if (showMore.value) {
                            if (strings.isPersian()) "\u0628\u0633\u062a\u0646 \u0641\u06cc\u0644\u062a\u0631\u0647\u0627" else "Hide filters"
                        } else {
                            if (strings.isPersian()) "\u0633\u0627\u06cc\u0631 \u0641\u06cc\u0644\u062a\u0631\u0647\u0627" else "More filters"
                        }

                        // Tapping flips showMore, which recomposes this branch with the other
                        // label and shows or hides the extra sections below.
                        Text(
                            toggleText,
                            Modifier.clickable { showMore.value = !showMore.value },
                            color = palette.accent,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )

                        // The source, difficulty and type sections are composed only while
                        // showMore is true.
                        if (showMore.value) {
                            SectionTitle(if (strings.isPersian()) "\u0645\u0646\u0628\u0639" else "Source", palette) {
                                SourceOptions(strings, filters, palette)
                            }
                            SectionTitle(if (strings.isPersian()) "\u0633\u062e\u062a\u06cc" else "Difficulty", palette) {
                                DifficultyOptions(strings, filters, palette)
                            }
                            SectionTitle(if (strings.isPersian()) "\u0646\u0648\u0639" else "Type", palette) {
                                TypeOptions(strings, filters, palette)
                            }
                        }

                    }

                }

            }

            2 -> {

                // In this variant invoke's argument must be a List, which holds the exams to
                // display.
                val list = arg as List<Any?>

                val viewModel = strings as MainViewModel

                val localeStrings = colors as LocaleStrings

                // Each item's key is its hashCode. The load-more flag passed here is hasMore and a
                // non-empty list, so it stays false for an empty list even when hasMore is true.
                // Refresh and load-more go to refreshExams and loadMoreExams. A click calls
                // openExam with the whole list and the enableAnimations flag.
                PagedList(
                    list,
                    { it.hashCode() },
                    Modifier.padding(16.dp),
                    viewModel.uiState.hasMore && list.isNotEmpty(),
                    viewModel.uiState.isRefreshing,
                    viewModel.uiState.isLoadingMore,
                    { viewModel.refreshExams() },
                    viewModel::loadMoreExams,
                    onItemClick = { exam -> openExam(viewModel, localeStrings, list, enableAnimations, exam) }
                ) { exam ->
                    ExamListItem(
                        exam,
                        viewModel,
                        localeStrings,
                        onSessionRefresh as MutableState<*>,
                        errorKind as MutableState<*>,
                        onDismissError as MutableState<*>,
                        onRetryLastAction as MutableState<*>
                    )
                }

            }

            else -> {

                // The session, locale strings and palette come from strings, colors and
                // onSessionRefresh; errorKind holds the view model used for recordings.
                val session = strings as OnlineClassSession

                val localeStrings = colors as LocaleStrings

                val palette = onSessionRefresh as teacherColors

                // This Row and the Spacer, Text and Row after it are emitted as siblings with no
                // wrapping Column, so the caller's container decides how they stack.
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {

                    Box(
                        Modifier.size(42.dp).clip(RoundedCornerShape(14.dp))
                            .background(palette.accent.copy(alpha = 0.12f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(AppIcons.OnlineClass, contentDescription = null, tint = palette.accent)
                    }

                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {

                        Text(session.title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)

                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {

                            StatusPill(
                                if (localeStrings.isPersian()) "\u067e\u0627\u06cc\u0627\u0646 \u06cc\u0627\u0641\u062a\u0647" else "Ended",
                                palette.secondaryText,
                                0L
                            )

                            // A null recording_status becomes "none", and the text is lowercased
                            // with Locale.ROOT. So "Processing" and "PROCESSING" reach the same
                            // branch whatever the device locale.
                            val status = (session.recording_status ?: "none").lowercase(Locale.ROOT)

                            // recording_available equal to true wins over any status; null or
                            // false falls through to the status check. Example: available null
                            // with status "Expired" gives "expired" and the expired label, while
                            // available true with status "failed" still shows the available label.
                            val statusText = if (session.recording_available == true){

                                if (localeStrings.isPersian()) "\u0636\u0628\u0637 \u0645\u0648\u062c\u0648\u062f (\u06f2\u06f4 \u0633\u0627\u0639\u062a)" else "Recording available (24h)"

                            } else when (status) {

                                "starting" -> if (localeStrings.isPersian()) "\u062f\u0631 \u062d\u0627\u0644 \u0622\u0645\u0627\u062f\u0647\u200c\u0633\u0627\u0632\u06cc \u0636\u0628\u0637\u2026" else "Recording processing…"

                                "active" -> if (localeStrings.isPersian()) "\u062f\u0631 \u062d\u0627\u0644 \u0622\u0645\u0627\u062f\u0647\u200c\u0633\u0627\u0632\u06cc \u0636\u0628\u0637\u2026" else "Recording processing…"

                                "processing" -> if (localeStrings.isPersian()) "\u062f\u0631 \u062d\u0627\u0644 \u0622\u0645\u0627\u062f\u0647\u200c\u0633\u0627\u0632\u06cc \u0636\u0628\u0637\u2026" else "Recording processing…"

                                "failed" -> if (localeStrings.isPersian()) "\u0636\u0628\u0637 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a" else "Recording unavailable"

                                "expired" -> if (localeStrings.isPersian()) "\u0636\u0628\u0637 \u0645\u0646\u0642\u0636\u06cc \u0634\u062f\u0647" else "Recording expired"

                                else -> if (localeStrings.isPersian()) "\u0628\u062f\u0648\u0646 \u0636\u0628\u0637" else "No recording"

                            }

                            // The second pill is coloured AppColors.Success only when
                            // canWatchRecording, held in enableAnimations, is true.
                            StatusPill(statusText, if (enableAnimations) AppColors.Success else palette.secondaryText, 0L)

                        }

                    }

                }

                Spacer(Modifier.height(8.dp))

                // listOfNotNull drops a null class_name, so the separator appears only between
                // parts that are present; a session with no class name shows just the formatted
                // start time.
                Text(
                    listOfNotNull(session.class_name, formatSessionTime(session.starts_at, localeStrings.isPersian()))
                        .joinToString(" \u00b7 "),
                    color = palette.secondaryText,
                    style = MaterialTheme.typography.bodySmall
                )

                Spacer(Modifier.height(10.dp))

                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {

                    // Clicking only writes this session into the materials target held by
                    // onDismissError; nothing is opened from here.
                    SessionActionButton(
                        if (localeStrings.isPersian()) "\u0645\u0633\u062a\u0646\u062f\u0627\u062a \u06a9\u0644\u0627\u0633" else "Class materials",
                        false,
                        palette,
                        onClick = { (onDismissError as MutableState<OnlineClassSession?>).value = session }
                    )

                    // canWatchRecording is passed in two argument positions of
                    // SessionActionButton; clicking writes the session into the recording target
                    // held by onRetryLastAction.
                    SessionActionButton(
                        if (localeStrings.isPersian()) "\u062a\u0645\u0627\u0634\u0627\u06cc \u0636\u0628\u0637" else "Watch recording",
                        enableAnimations,
                        palette,
                        enableAnimations,
                        onClick = { (onRetryLastAction as MutableState<OnlineClassSession?>).value = session }
                    )

                    // The recording panel, given the view model's recordings along with the
                    // session id and title, is composed only when recordings can be watched.
                    if (enableAnimations) {
                        RecordingPanel(
                            (errorKind as MainViewModel).recordings,
                            session.id,
                            session.title,
                            localeStrings,
                            palette.accent
                        )
                    }

                }

            }

        }

    }

}
