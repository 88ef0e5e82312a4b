/*
 * Renders one of four Compose content blocks, picked by the kind number stored at construction: a
 * lazy item list, a meeting invitation card, a paged class list, or a consent request card. The
 * two secondary constructors fix kind to 1 or 3 and move their arguments into the generic first
 * and second slots, while kinds 0 and 2 come only through the primary constructor. invoke picks
 * the matching lambda and passes the argument, composer and change flags through unchanged. Each
 * lambda then casts first and second back to the types its kind expects, so a kind paired with the
 * wrong slot types fails with a ClassCastException during composition.
 */
package N4

import M4.MainViewModel
import M4.ViewModelActions
import P4.PagedList
import P4.StatusPill
import P4.formatDateTime
import P4.localizeDigits
import R4.ButtonLabels
import R4.ClassItemAction
import R4.ClassListSlot
import R4.ItemKeys
import R4.MeetingResponseAction
import T4.Strings
import Z4.AttentionColor
import Z4.CardPalette
import Z4.OpenStatusColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Locale
import ltd.adamcodes.zclass.data.ConsentRequest
import ltd.adamcodes.zclass.data.Meeting

/**
 * first and second are untyped slots whose meaning depends on kind, and active is reused: it holds
 * canRespond for meeting cards and needsAttention for consent cards.
 */
class SectionContent(
    @JvmField val first: Any?,
    @JvmField val active: Boolean,
    @JvmField val strings: Strings,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Composer, Int, Unit> {

    /**
     * The meeting goes into first and the view model into second, matching the casts in
     * meetingCardContent.
     */
    constructor(meeting: Meeting, strings: Strings, canRespond: Boolean, viewModel: MainViewModel) :
        this(meeting, canRespond, strings, viewModel, 1)

    /**
     * The palette goes into first and the request into second, matching the casts in
     * consentCardContent.
     */
    constructor(needsAttention: Boolean, palette: CardPalette, request: ConsentRequest, strings: Strings) :
        this(palette, needsAttention, strings, request, 3)

    /**
     * Any kind outside 0 to 2 falls through to the consent card, so an unexpected value still
     * renders that card rather than failing here.
     */
    override fun invoke(arg: Any?, composer: Composer, changed: Int) {
        // Composable lambdas are compiled to (argument, Composer, changed) functions.
        @Suppress("UNCHECKED_CAST")
        val content = when (kind) {
            0 -> itemListContent
            1 -> meetingCardContent
            2 -> classListContent
            else -> consentCardContent
        } as Function3<Any?, Composer, Int, Unit>
        content.invoke(arg, composer, changed)
    }

    private val itemListContent: @Composable (List<Any?>) -> Unit = { list ->
        LazyColumn(
            contentPadding = PaddingValues(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = remember(list, first, active, strings, second) {
                // The remember keys mean LazyItemsContent is rebuilt only when the list or one of
                // the captured fields changes; otherwise the same content block is reused across
                // recompositions.
                LazyItemsContent(list, first as k0.t_2, active, strings, second as k0.t_2)
            },
        )
    }

    private val meetingCardContent: @Composable ColumnScope.() -> Unit = {
        val meeting = first as Meeting
        val viewModel = second as MainViewModel
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            Icon(Icons.Outlined.Event, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // A blank meeting status produces no pill at all rather than an empty one.
                    if (!meeting.status.isBlank()) {
                        StatusPill(strings.meetingStatus(meeting.status), MaterialTheme.colorScheme.primary, Color.Transparent)
                    }
                    // Null and blank my_status are treated alike here, so neither shows a personal
                    // status pill.
                    val myStatus = meeting.my_status?.takeUnless { it.isBlank() }
                    if (myStatus != null) {
                        StatusPill(strings.meetingStatus(myStatus), AttentionColor, Color.Transparent)
                    }
                }
                Text(
                    localizeDigits(meeting.title, strings.isFarsi()),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
                if (!meeting.description.isBlank()) {
                    Text(
                        localizeDigits(meeting.description, strings.isFarsi()),
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The date and the location are joined with a middle dot, and a missing part is
                // dropped. For example, a blank formatted date and location "Room 4" gives just
                // "Room 4", and if both are missing the text is empty.
                val scheduledAt = formatDateTime(meeting.scheduled_at, strings.isFarsi())
                Text(
                    listOfNotNull(if (scheduledAt.isBlank()) null else scheduledAt, meeting.location)
                        .joinToString(" \u00b7 "),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
                // Reply buttons only while the invitation is still unanswered.
                if (active && (meeting.my_status == null || meeting.my_status == "invited")) {
                    // A blank my_status hides these buttons as well, because only null or
                    // "invited" passes the check above.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Both actions are remembered against the view model and meeting so that
                        // recomposition does not create new click handlers. The filled button
                        // passes 0 and the outlined one passes 1.
                        Button(
                            onClick = remember(viewModel, meeting) { MeetingResponseAction(viewModel, meeting, 0) },
                            modifier = Modifier.weight(1f),
                        ) {
                            ButtonLabels(18, strings).invoke(this, currentComposer, 0)
                        }
                        OutlinedButton(
                            onClick = remember(viewModel, meeting) { MeetingResponseAction(viewModel, meeting, 1) },
                            modifier = Modifier.weight(1f),
                        ) {
                            ButtonLabels(19, strings).invoke(this, currentComposer, 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Here first must be the MainViewModel and second is cast only when the click action is first
     * built.
     */
    private val classListContent: @Composable (List<Any?>) -> Unit = { list ->
        val viewModel = first as MainViewModel
        PagedList(
            list,
            remember { ItemKeys(16) },
            Modifier.padding(16.dp),
            viewModel.classListState.hasMore && !list.isEmpty(),
            viewModel.classListState.isLoading,
            viewModel.classListState.isLoadingMore,
            remember(viewModel) { ViewModelActions(viewModel, 24) },
            viewModel::loadMoreClasses,
            onItemClick = remember(active, strings) { ClassItemAction(strings, second as a0.W_2, active) },
            itemContent = { item ->
                ClassListSlot(strings, viewModel, 4).invoke(item, currentComposer, 0)
            },
        )
    }

    private val consentCardContent: @Composable ColumnScope.() -> Unit = {
        val palette = first as CardPalette
        val request = second as ConsentRequest
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The rounded accent bar appears only when the request needs attention.
            // RoundedCornerShape(99) gives it almost fully round ends at 4 dp wide.
            if (active) {
                Spacer(
                    Modifier.width(4.dp)
                        .height(56.dp)
                        .clip(RoundedCornerShape(99))
                        .background(palette.accent, RectangleShape),
                )
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    if (!request.status.isBlank()) {
                        // Only the exact lowercase status "open" gets OpenStatusColor; every other
                        // non-blank status uses the palette's muted color.
                        StatusPill(
                            strings.translate(request.status),
                            if (request.status == "open") OpenStatusColor else palette.muted,
                            Color.Transparent,
                        )
                    }
                    // This pill shows a Farsi label when strings.isFarsi() is true and the English
                    // label otherwise.
                    if (active) {
                        StatusPill(
                            if (strings.isFarsi()) "\u0646\u06cc\u0627\u0632 \u0628\u0647 \u0634\u0645\u0627" else "Needs you",
                            AttentionColor,
                            Color.Transparent,
                        )
                    }
                    if (!request.category.isBlank()) {
                        // The category is lowercased with Locale.ROOT, so the matching does not
                        // depend on the device locale. For example, "Trip" maps to the activity
                        // label, "PHOTO" to the media label, and any unknown value such as
                        // "survey" to the custom label.
                        val categoryLabel = when (request.category.lowercase(Locale.ROOT)) {
                            "activity", "trip" ->
                                if (strings.isFarsi()) "\u0641\u0639\u0627\u0644\u06cc\u062a / \u0627\u0631\u062f\u0648" else "Activity / trip"
                            "media", "photo", "photo_media" ->
                                if (strings.isFarsi()) "\u0639\u06a9\u0633 \u0648 \u0631\u0633\u0627\u0646\u0647" else "Photo & media"
                            else ->
                                if (strings.isFarsi()) "\u0633\u0641\u0627\u0631\u0634\u06cc" else "Custom"
                        }
                        StatusPill(categoryLabel, palette.accent, Color.Transparent)
                    }
                }
                Text(
                    localizeDigits(request.title, strings.isFarsi()),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
                if (!request.description.isBlank()) {
                    Text(
                        localizeDigits(request.description, strings.isFarsi()),
                        color = palette.muted,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // A null total counts as zero and hides the progress line, and a null approved
                // count shows as 0. For example, approved 3 of total 10 renders "3/10" followed by
                // the translated word for approved.
                val totalRecipients = request.total_recipients ?: 0
                if (totalRecipients > 0) {
                    Text(
                        "${request.approved_count ?: 0}/$totalRecipients ${strings.translate("approved")}",
                        color = palette.accent,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }
    }
}
