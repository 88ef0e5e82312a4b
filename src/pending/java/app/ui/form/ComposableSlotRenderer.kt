/*
 * Draws one row of a lazy list by switching on an integer kind and casting the untyped constructor
 * arguments to the types that kind needs. The caller fixes items, kind and three state slots
 * (stateHolder, context, selection) at construction. Each invoke call then reads items[index],
 * casts the slots for its branch, and builds click handlers as remembered action objects that
 * capture those slots. Kinds 0 to 5 draw a country row, a type chip, a question pack card, a grid
 * of navigation destinations, an online class card and an exam submission card, and any other kind
 * draws a roster student card. Nothing checks at construction that the slots suit the kind; a
 * mismatch shows up only when a cast in invoke fails.
 */
package app.ui.form

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings
import app.nav.NavGroup
import app.nav.NavItemInfo
import app.nav.NavSource
import app.school.MainViewModel
import app.ui.common.CardShape
import app.ui.common.QuestionPackCard
import app.ui.common.SurfaceCard
import app.ui.common.TypeChip
import app.ui.common.formatScore
import app.ui.theme.AppColors
import app.ui.theme.AppFontFamily
import app.ui.theme.SuccessColor
import app.ui.theme.WarningColor
import app.ui.theme.appColors
import app.ui2.CallbackAction
import app.ui2.OnlineClassCardContent
import app.ui2.PackStateAction
import app.ui2.RosterStudentCardContent
import app.ui2.ScoreCardContent
import app.ui2.typeIcon
import app.ui2.typeLabel
import ltd.adamcodes.zclass.data.ExamSubmissionDetail
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.QuestionPack
import ltd.adamcodes.zclass.data.RosterStudent
import ltd.adamcodes.zclass.data.SubjectRoster

/**
 * Item content for the app's lazy lists. [kind] picks the row drawn for
 * `items[index]`; the other arguments are the state that row works with.
 */
@Suppress("UNCHECKED_CAST")
class ComposableSlotRenderer(
    private val items: List<Any?>,
    private val locale: LocaleStrings,
    private val stateHolder: Any?,
    private val context: Any?,
    private val selection: Any?,
    private val kind: Int
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * Shortcut for kind 4. The arguments move into the primary slots as viewModel to stateHolder,
     * firstState to context and secondState to selection, so the order here differs from the
     * primary constructor.
     */
    constructor(
        items: List<Any?>,
        viewModel: MainViewModel,
        locale: LocaleStrings,
        firstState: MutableState<*>,
        secondState: MutableState<*>
    ) : this(items, locale, viewModel, firstState, secondState, 4)

    /**
     * Same slots as the primary constructor with locale moved after them. Each argument keeps its
     * role and is only reordered.
     */
    constructor(
        items: List<Any?>,
        stateHolder: Any?,
        context: Any?,
        selection: Any?,
        locale: LocaleStrings,
        kind: Int
    ) : this(items, locale, stateHolder, context, selection, kind)

    /**
     * Called by the lazy list for each visible index. Every branch indexes items directly, so
     * index must be within items' bounds.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                // Kind 0: stateHolder is the selection callback, context is a MutableState
                // captured by the click action, and selection is the currently chosen Country.
                val country = items[index] as Country
                val onSelect = stateHolder as (Country) -> Unit
                // Keyed on both the callback and the country, so a new callback or a different
                // country at this index rebuilds the action instead of reusing a stale one.
                val onClick = remember(onSelect, country) {
                    ItemClickAction(onSelect, country, context as MutableState<*>, 0)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick)
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(country.flag, fontSize = 22.sp)
                    Spacer(Modifier.width(12.dp))
                    // Weight 1f lets the name column take the leftover width, which pushes the
                    // check mark to the row's end.
                    Column(Modifier.weight(1f)) {
                        Text(
                            if (locale.isPersian()) country.nameFa else country.name,
                            color = CountryNameColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.l,
                            fontFamily = AppFontFamily
                        )
                        Text(
                            "+" + country.dialCode,
                            color = DialCodeColor,
                            fontSize = 13.sp,
                            fontFamily = AppFontFamily
                        )
                    }
                    val selected = selection as Country
                    // Both code and dialCode must match. Two entries that share a dial code but
                    // have different codes therefore never both show the mark, and the same code
                    // with another dial code is not marked either.
                    if (country.code == selected.code && country.dialCode == selected.dialCode) {
                        Text(
                            "\u2713",
                            color = CheckMarkColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.m
                        )
                    }
                }
            }
            // Kind 1: stateHolder holds the AppColors, context is the MutableState with the chosen
            // type, and selection is a SnapshotStateList handed to the click action.
            1 -> {
                val type = items[index] as String
                val label = typeLabel(type, locale)
                val selectedType = context as MutableState<String>
                val selected = selectedType.value == type
                val colors = stateHolder as AppColors
                val icon = typeIcon(type)
                // Keyed only on type, so the action keeps the list and state objects it captured
                // the first time this type was composed, even if the caller later passes different
                // ones.
                val onClick = remember(type) {
                    ItemClickAction(type, selection as SnapshotStateList<*>, selectedType, 2)
                }
                TypeChip(
                    label = label,
                    selected = selected,
                    color = colors.accent,
                    icon = icon,
                    onClick = onClick
                )
            }
            2 -> {
                val pack = items[index] as QuestionPack
                // Kind 2: the same pack is bound once to context with 0 and once to selection with
                // 1. The card receives these two actions as its open and delete handlers.
                val onOpen = remember(pack) { PackStateAction(pack, context as MutableState<*>, 0) }
                val onDelete = remember(pack) { PackStateAction(pack, selection as MutableState<*>, 1) }
                QuestionPackCard(pack, locale, stateHolder as AppColors, onOpen, onDelete)
            }
            3 -> {
                // Kind 3: items must be an ArrayList of NavGroup. stateHolder maps each
                // destination to its display info, context is the view model and selection holds
                // the colors.
                val group = (items as ArrayList<NavGroup>)[index]
                val destinationInfo = stateHolder as LinkedHashMap<NavSource, NavItemInfo>
                val viewModel = context as MainViewModel
                val colors = selection as AppColors
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text(
                        group.title(locale),
                        modifier = Modifier.padding(horizontal = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = FontWeight.n,
                        style = MaterialTheme.typography.labelSmall
                    )
                    // Two destinations per row; a lone one keeps half the width.
                    group.destinations.chunked(2).forEach { row ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // Each destination in a row gets weight 1f, so two cards split the row
                            // evenly after the 10 dp gap.
                            row.forEach { destination ->
                                val info = destinationInfo[destination]
                                // Keyed on view model and destination, so each card keeps one
                                // action across recompositions.
                                val onClick = remember(viewModel, destination) {
                                    CallbackAction(viewModel, 8, destination)
                                }
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .clip(CardShape)
                                        .background(Color.c)
                                        .border(1.dp, MaterialTheme.colorScheme.outline, CardShape)
                                        .clickable(onClick = onClick)
                                        .padding(14.dp),
                                    verticalArrangement = Arrangement.spacedBy(10.dp)
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .size(40.dp)
                                            .clip(RoundedCornerShape(13.dp))
                                            .background(colors.iconBackground),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // A destination with no entry in the map leaves the 40 dp
                                        // box empty rather than failing.
                                        if (info != null) {
                                            Icon(
                                                info.icon,
                                                contentDescription = null,
                                                modifier = Modifier.size(18.dp),
                                                tint = colors.iconTint
                                            )
                                        }
                                    }
                                    // Without map info the label falls back to the destination's
                                    // name. Long labels wrap to two lines and then end with an
                                    // ellipsis.
                                    Text(
                                        info?.label ?: destination.name,
                                        fontWeight = FontWeight.m,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2,
                                        style = MaterialTheme.typography.labelMedium
                                    )
                                }
                            }
                            // For example, five destinations chunk into rows of 2, 2 and 1, and
                            // only the last row gets this spacer. The spacer's weight 1f matches
                            // the lone card's weight.
                            if (row.size == 1) {
                                Spacer(Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
            4 -> {
                // Kind 4: stateHolder must be the view model, and context and selection are the
                // two MutableStates passed on to the card content.
                val session = items[index] as OnlineClassSession
                val viewModel = stateHolder as MainViewModel
                // Colors come from the view model's current theme, not from a constructor slot.
                val colors = appColors(viewModel.currentTheme())
                // A null recording_available counts as false.
                val hasRecording = session.recording_available == true
                SurfaceCard(
                    content = OnlineClassCardContent(
                        session,
                        locale,
                        colors,
                        hasRecording,
                        viewModel,
                        context as MutableState<*>,
                        selection as MutableState<*>
                    )
                )
            }
            // Kind 5: stateHolder holds the colors, context is the view model and selection is a
            // String passed as the last card argument.
            5 -> {
                val submission = items[index] as ExamSubmissionDetail
                // The typed score is kept across recompositions. It resets to the formatted server
                // value when the submission id or its total_score changes.
                val scoreInput = remember(submission.id, submission.total_score) {
                    mutableStateOf(formatScore(submission.total_score))
                }
                val feedbackInput = remember(submission.id, submission.feedback) {
                    // A null feedback starts the field empty. The field resets when the id or the
                    // stored feedback changes.
                    mutableStateOf(submission.feedback ?: "")
                }
                // One requester per submission id, passed to the card content along with the
                // coroutine scope.
                val bringIntoViewRequester = remember(submission.id) { BringIntoViewRequester() }
                val coroutineScope = rememberCoroutineScope()
                // The status comparison ignores case, so "GRADED" also counts as graded.
                val graded = submission.status.equals("graded", ignoreCase = true)
                // Any answer without a score still has to be graded by hand.
                val needsGrade = submission.answers.any { it.score.isNullOrBlank() }
                // Graded wins over needsGrade. A submission with status "graded" and one blank
                // answer score still shows the graded label. The needs-grade label appears only
                // when the status is not graded and at least one score is blank; otherwise the
                // submitted label shows. Each case has a Persian and an English text chosen by
                // locale.
                val statusLabel = if (graded) {
                    if (locale.isPersian()) "\u0646\u0645\u0631\u0647\u200c\u06af\u0630\u0627\u0631\u06cc \u0634\u062f" else "Graded"
                } else if (needsGrade) {
                    if (locale.isPersian()) "\u0646\u06cc\u0627\u0632 \u0628\u0647 \u0646\u0645\u0631\u0647 \u0634\u0645\u0627" else "Needs your grade"
                } else {
                    if (locale.isPersian()) "\u062a\u062d\u0648\u06cc\u0644\u200c\u0634\u062f\u0647" else "Submitted"
                }
                val colors = stateHolder as AppColors
                // The color follows the same precedence as the label: success, then warning, then
                // the theme's secondary text color.
                val statusColor = if (graded) SuccessColor else if (needsGrade) WarningColor else colors.textSecondary
                SurfaceCard(
                    content = ScoreCardContent(
                        submission,
                        locale,
                        colors,
                        bringIntoViewRequester,
                        submission.student,
                        context as MainViewModel,
                        statusLabel,
                        statusColor,
                        scoreInput,
                        coroutineScope,
                        feedbackInput,
                        selection as String
                    )
                )
            }
            else -> {
                // Any other kind: stateHolder is a list of pairs keyed by student id, context is
                // the view model and selection is the SubjectRoster.
                val student = items[index] as RosterStudent
                val names = stateHolder as SnapshotStateList<Pair<*, *>>
                // This is a linear search by student_id over the shared list. The first matching
                // pair wins if ids repeat.
                val position = names.indexOfFirst { it.first == student.student_id }
                // With no match, position stays -1 and the name is empty. Both values go to the
                // card content along with the list itself.
                val studentName = if (position >= 0) names[position].second as String else ""
                SurfaceCard(
                    content = RosterStudentCardContent(
                        student,
                        context as MainViewModel,
                        selection as SubjectRoster,
                        studentName,
                        position,
                        names,
                        locale
                    )
                )
            }
        }
    }
}
