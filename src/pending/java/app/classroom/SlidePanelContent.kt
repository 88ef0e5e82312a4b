/*
 * Lays out one full-width header row over the slide stage, using only values and state holders
 * captured at construction. Invoking the instance inside composition reads several MutableState
 * values: the panel state, status text, slide index and total, and the panel-open flag. Compose
 * therefore redraws the row whenever any of them changes. The indicator dot, title column, mode
 * badge and sidebar button always render, while the room controls, status badge and slide counter
 * each appear only when their own condition holds. The trailing sidebar button flips panelOpen,
 * which in turn switches that button's label.
 */
package app.classroom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ViewSidebar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings
import app.theme.AppColorPalette
import io.livekit.android.room.Room
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.SessionPanel
import ltd.adamcodes.zclass.data.VirtualTablesView

/** Header row of the slide stage: session title, mode badge, room info, status, slide counter and the panel toggle. */
class SlidePanelContent(
    private val strings: LocaleStrings,
    private val slideKey: String,
    private val hasPanel: Boolean,
    private val showCounter: Boolean,
    private val session: JoinResponse,
    private val slideSubtitle: String,
    private val panelState: MutableState<SessionPanel?>,
    private val pageState: MutableState<Int?>,
    private val controller: B4.A_2,
    private val course: SchoolApiClient,
    private val room: Room,
    private val isLive: Boolean,
    private val isHost: Boolean,
    private val isMuted: Boolean,
    private val micEnabled: MutableState<Boolean>,
    private val cameraEnabled: MutableState<Boolean>,
    private val screenShared: MutableState<Boolean>,
    private val speakerMode: MutableState<Boolean>,
    private val raisedHand: MutableState<Boolean>,
    private val currentSlide: MutableState<VirtualTablesView?>,
    private val slideTotalPages: MutableState<Int>,
    private val listState: k0.q_2,
    private val focusedTile: MutableState<Tile?>,
    private val pinnedTile: MutableState<Tile?>,
    private val statusMessage: MutableState<String>,
    private val slideIndex: MutableState<Int>,
    private val slideTotal: MutableState<Int>,
    private val panelOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Children are spaced 12dp apart, and the background is built from black at 55% and 18%
        // opacity, so the row dims the slide behind it without hiding it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    t0.O_2.b(
                        listOf(
                            Color.Black.copy(alpha = 0.55f),
                            Color.Black.copy(alpha = 0.18f),
                        )
                    )
                )
                .padding(horizontal = 20.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.p,
        ) {
            // Two stacked dots: a faint outer ring and a solid inner dot.
            Box(
                modifier = Modifier.size(18.dp),
                contentAlignment = Alignment.j,
            ) {
                // The clip comes before the background, so the rectangular fill is cut to a
                // circle; with the order swapped, a square would be drawn.
                Box(
                    modifier = Modifier
                        .size(18.dp)
                        .clip(CircleShape)
                        .background(CallScreenComponents.accentColor.copy(alpha = 0.35f), RectangleShape)
                )
                // At 10dp inside the 18dp box, the solid dot leaves a 4dp band of the fainter ring
                // showing on each side.
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(CallScreenComponents.accentColor.copy(alpha = 0.9f), RectangleShape)
                )
            }
            // weight(1f) gives this column whatever width the fixed-size siblings leave, so long
            // titles shrink and ellipsize instead of pushing the badges and buttons off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.r,
            ) {
                // The title comes from the joined session and is cut to one line with an ellipsis.
                Text(
                    text = session.session.title,
                    color = Color.c,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.m,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The subtitle uses the same color as the title at 65% alpha, so it reads as
                // secondary text.
                Text(
                    text = slideSubtitle,
                    color = Color.c.copy(alpha = 0.65f),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // A 999dp corner radius is clamped to half the badge height, which turns the badge
            // into a pill whatever its text length.
            Text(
                text = strings.modeLabel(slideKey),
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(CallScreenComponents.accentColor.copy(alpha = 0.18f), RectangleShape)
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                color = AppColorPalette.highlight,
                fontSize = 12.sp,
                fontWeight = FontWeight.l,
            )
            // Room controls only while the panel state is present and enabled.
            if (hasPanel) {
                // Copying the state value into a local lets the null check smart-cast it; the
                // MutableState property itself cannot be smart-cast.
                val panel = panelState.value
                if (panel != null && panel.enabled) {
                    // The same panelState that gated this call is passed on, and the mic, camera,
                    // screen-share, speaker, hand, slide and tile states go in as holders rather
                    // than as values.
                    CallScreenComponents.showRoomInfo(
                        pageState,
                        strings,
                        controller,
                        course,
                        session,
                        room,
                        isLive,
                        isHost,
                        isMuted,
                        micEnabled,
                        panelState,
                        cameraEnabled,
                        screenShared,
                        speakerMode,
                        raisedHand,
                        currentSlide,
                        slideTotalPages,
                        listState,
                        focusedTile,
                        pinnedTile,
                    )
                }
            }
            // isBlank is true for both an empty string and whitespace only, so either one hides
            // the status badge.
            if (!statusMessage.value.isBlank()) {
                Text(
                    text = statusMessage.value,
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(AppColorPalette.statusBackground, RectangleShape)
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    color = Color.c,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.m,
                )
            }
            if (showCounter) {
                // Only the leading word is localized, Persian or English, while the numbers after
                // it stay the same in both languages.
                val lead = if (strings.isPersian()) "اسلاید" else "Slides"
                // The stored values are shown unchanged, with no offset added; for example, an
                // index of 3 and a total of 12 in English give "Slides 3/12".
                Text(
                    text = "$lead ${slideIndex.value}/${slideTotal.value}",
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .background(Color.c.copy(alpha = 0.14f), RectangleShape)
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    color = Color.c,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.l,
                )
            }
            // The label follows panelOpen: "Hide panel" while the panel is open and "Panel" while
            // it is closed, each with a Persian form.
            CallScreenComponents.renderLabeledIcon(
                Icons.Outlined.ViewSidebar,
                if (panelOpen.value) {
                    if (strings.isPersian()) "بستن پنل" else "Hide panel"
                } else {
                    if (strings.isPersian()) "پنل" else "Panel"
                },
                false,
                onClick = remember { { panelOpen.value = !panelOpen.value } },
            )
        }
    }
}
