/*
 * Draws a fixed-width sidebar with a tab row, a thin divider, the body of the selected tab and,
 * only when guestLinksEnabled is true, a bottom toolbar. The tab row writes selectedTab and the
 * body reads it, so a tap changes the body on the next recomposition. chatMessages holds an unread
 * count: the tab row shows it as a badge and clears it when the chat tab is tapped. The toolbar
 * buttons pass their work to toggleChat, closeSlides or the PDF launcher, and forward the scope,
 * API client and slide states this function receives.
 */
package app.classroom

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient
import kotlinx.coroutines.CoroutineScope

@Composable
fun SidebarContent(
    guestLinksEnabled: Boolean,
    tabs: List<String>,
    strings: LocaleStrings,
    selectedTab: MutableState<String>,
    chatMessages: MutableIntState,
    classroom: JoinResponse,
    session: SchoolApiClient,
    chatState: MutableState<String>,
    scope: CoroutineScope,
    roomName: String,
    chatEnabled: MutableState<Boolean>,
    pdfState: MutableState<Any>,
    slidesState: MutableState<Any>,
    slideIndex: MutableState<Int>,
    handCount: MutableIntState,
    slidesOpen: Boolean,
    onPdfPicked: ActivityResultLauncher<String>,
    slideOffsetX: MutableState<Float>,
    slideOffsetY: MutableState<Float>,
    slideFontSize: MutableState<Float>,
    slideColor: MutableState<String>
) {
    // The column is 340 dp wide and full height on a 35% black background. Its content box uses
    // weight(1f), so it gets all the height the tab row, divider and toolbar leave free.
    Column(modifier = Modifier.width(340.dp).fillMaxHeight().background(Color.Black.copy(alpha = 0.35f))) {
        // Tab bar
        Row(modifier = Modifier.fillMaxWidth()) {
            // Each tab gets an equal share of the row through weight(1f); with three tabs, each is
            // about 113 dp wide.
            tabs.forEach { tab ->
                val tabLabel = when {
                    // Only "chat" and "hands" get localized labels. Any other tab string falls
                    // through to the fixed Attendance label.
                    tab == "chat" -> strings.classChatLabel()
                    tab == "hands" -> strings.raiseHandLabel()
                    else -> if (strings.isPersian()) "حضور" else "Attendance"
                }
                val isActive = selectedTab.value == tab
                Column(
                    modifier = Modifier.weight(1f)
                        .background(if (isActive) Color.White.copy(alpha = 0.08f) else Color.Transparent)
                        .clickable {
                            selectedTab.value = tab
                            // Tapping chat resets the unread count to 0. Tapping any other tab
                            // leaves the count as it is.
                            if (tab == "chat") {
                                chatMessages.intValue = 0
                            }
                        }
                        .padding(top = 12.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(text = tabLabel, color = if (isActive) Color.White else Color.White.copy(alpha = 0.55f), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        // Unread badge only while another tab is shown
                        if (tab == "chat" && chatMessages.intValue > 0 && selectedTab.value != "chat") {
                            // The badge also needs a count above zero. For example, a count of 3
                            // while hands is selected shows 3, and a count of 0 shows nothing.
                            ChatBadge(count = chatMessages.intValue)
                        }
                    }
                    // Active tab indicator
                    Box(modifier = Modifier.width(28.dp).height(3.dp).clip(RoundedCornerShape(999.dp)).background(if (isActive) Color.White else Color.Transparent))
                }
            }
        }

        // A 1 dp line that separates the tab row from the tab content.
        Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(Color.White.copy(alpha = 0.12f)))

        // Tab content
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Only "chat" shows ChatPanel. Every other value, hands included, goes to
            // SidebarTabPanel together with the selected tab name.
            if (selectedTab.value == "chat") {
                // imePadding adds padding for the on-screen keyboard so the chat input stays above
                // it. The last argument is passed as null.
                ChatPanel(chatState, guestLinksEnabled, strings, scope, session, roomName, chatEnabled, pdfState, classroom, slidesState, slideIndex, Modifier.fillMaxSize().imePadding(), null)
            } else {
                // The guest-link flag here prefers classroom.capabilities.guest_links and falls
                // back to guestLinksEnabled when capabilities or that field is null. Reading
                // handCount.intValue during composition makes this sidebar recompose whenever the
                // count changes.
                SidebarTabPanel(
                    classroom,
                    session,
                    strings,
                    handCount.intValue,
                    selectedTab.value,
                    classroom.capabilities?.guest_links ?: guestLinksEnabled,
                    Modifier.fillMaxSize()
                )
            }
        }

        // Bottom toolbar
        if (guestLinksEnabled) {
            // Unlike the tab panel, the toolbar checks only the guestLinksEnabled parameter and
            // not classroom.capabilities.
            Box(modifier = Modifier.padding(12.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The label shows the current value of chatEnabled, in Persian or English.
                    val chatLabel = if (chatEnabled.value) {
                        if (strings.isPersian()) "گفتگو روشن" else "Chat on"
                    } else {
                        if (strings.isPersian()) "گفتگو خاموش" else "Chat off"
                    }
                    // Hands the chat state, slide index, API client and classroom to toggleChat on
                    // the given scope.
                    SidebarActionButton(chatLabel, false, onClick = {
                        toggleChat(scope, strings, chatEnabled, slideIndex, session, classroom)
                    })
                    // slidesOpen chooses between the two buttons. Close passes the offset, font
                    // size and color states to closeSlides; otherwise a PDF picker is offered.
                    if (slidesOpen) {
                        SidebarActionButton(if (strings.isPersian()) "بستن اسلاید" else "Close slides", false, onClick = {
                            closeSlides(scope, session, classroom, strings, slideIndex, slideOffsetX, slideOffsetY, slideFontSize, slideColor)
                        })
                    } else {
                        // Starts the picker filtered to the PDF MIME type, and the result goes to
                        // whatever callback onPdfPicked was registered with.
                        SidebarActionButton(if (strings.isPersian()) "انتخاب PDF" else "Choose PDF", false, onClick = {
                            onPdfPicked.launch("application/pdf")
                        })
                    }
                }
            }
        }
    }
}
