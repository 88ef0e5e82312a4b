/*
 * Builds one classroom call screen in Compose from values and shared MutableState holders supplied
 * at construction, and does nothing until Content is called from a composable. Content lays out a
 * horizontal row: a participant strip, a central column with a header, the board and a bottom
 * control bar over it, and, when sidePanelVisible is true, a divider and side panel. Many holders,
 * such as pageState, focusState, panelState and sheetState, go to several places at once: the
 * header, the board, the click actions and the side panel. A write made through any of them is
 * therefore seen by the others when Compose recomposes. Constructor flags decide which control
 * buttons appear, and each button's click handler is an action object created inside remember.
 */
package app.classroom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.actions.LauncherAction
import app.close.CloseIcons
import app.glyphs.Glyphs
import app.localization.LocaleStrings
import app.media.MediaFeature
import app.mute.MuteIcons
import app.symbols.Symbols
import app.video.VideoIcons
import app.voice.VoiceIcons
import io.livekit.android.room.Room
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

/**
 * Call screen layout: the side column, the header and board with the bottom control bar,
 * and the optional side panel.
 */
class SlideControlsContent(
    private val screenState: LayoutDirection,
    private val slides: java.util.AbstractList<*>,
    private val isPresenting: Boolean,
    private val showSlideTools: Boolean,
    private val room: Room,
    private val localIdentity: String,
    private val localizer: LocaleStrings,
    private val isRecording: Boolean,
    private val pageIndices: IntArray,
    private val mediaController: B4.A_2,
    private val participant: SchoolApiClient,
    private val mediaSettings: JoinResponse,
    private val slideOrder: IntArray,
    private val slideState: BoardSession,
    private val showTables: Boolean,
    private val shareState: MutableState<Any?>,
    private val pointerState: MutableState<Any?>,
    private val micState: MutableState<Any?>,
    private val recordingState: MutableState<Any?>,
    private val tableState: MutableState<Any?>,
    private val cameraState: MutableState<Any?>,
    private val slideId: Long,
    private val pageState: MutableState<Any?>,
    private val pointerToggle: MutableState<Any?>,
    private val slidesShown: MutableState<Any?>,
    private val tablesState: MutableState<Boolean>,
    private val pageFlag: MutableState<Any?>,
    private val titleText: String,
    private val isRemote: Boolean,
    private val isPaused: Boolean,
    private val subtitle: String,
    private val screenShareState: MutableState<Any?>,
    private val cameraEnabled: MutableState<Any?>,
    private val isPinned: Boolean,
    private val handState: MutableState<Any?>,
    private val raiseHandState: MutableState<Any?>,
    private val muteState: MutableState<Any?>,
    private val stageState: MutableState<Any?>,
    private val speakerState: MutableState<Any?>,
    private val noteState: MutableState<Boolean>,
    private val overlayRenderer: MutableState<Boolean>,
    private val recordState: k0.q_2,
    private val captureState: MutableState<Any?>,
    private val slideOverlayState: MutableState<Any?>,
    private val tableOptionsState: MutableState<Any?>,
    private val videoState: MutableState<Any?>,
    private val sidePanelVisible: MutableState<Boolean>,
    private val isFullscreen: Boolean,
    private val isWide: Boolean,
    private val isCompact: Boolean,
    private val layoutMode: InkSink,
    private val pageTimestamps: LongArray,
    private val url: String,
    private val isMirrored: Boolean,
    private val label: String,
    private val caption: String,
    private val panelState: MutableState<Any?>,
    private val dialogState: a0.a0_2,
    private val sheetState: MutableState<Any?>,
    private val menuState: MutableState<Any?>,
    private val drawerState: MutableState<Any?>,
    private val toolbarState: MutableState<Any?>,
    private val visibilityState: MutableState<Any?>,
    private val lockState: MutableState<Any?>,
    private val focusState: MutableState<Any?>,
    private val scrollState: MutableState<Any?>,
    private val selectionState: MutableState<Any?>,
    private val hoverState: MutableState<Any?>,
    private val dragState: MutableState<Any?>,
    private val frameTimes: LongArray,
    private val slideSource: i.k_2,
    private val pendingState: MutableState<Any?>,
    private val showMicButton: Boolean,
    private val showCameraButton: Boolean,
    private val showRecordButton: Boolean,
    private val recordLabelState: MutableState<String>,
    private val recordToggleState: MutableState<Boolean>,
    private val pointerVisible: MutableState<Any?>,
    private val onCloseAction: Function0<Unit>,
    private val onDismissAction: MutableState<Any?>,
    private val menuItems: List<*>,
    private val tooltipState: MutableState<Any?>,
    private val confirmState: a0.a0_2,
    private val resetState: MutableState<Any?>,
    private val cancelState: MutableState<Any?>,
    private val searchState: MutableState<Any?>,
    private val filterState: MutableState<Any?>,
    private val actionState: a0.a0_2,
    private val isEnabled: Boolean
) {
    // Must run inside composition, because it emits UI and uses remember. Each call rebuilds the
    // header and side panel wrappers, but the remembered click actions survive as long as their
    // keys stay equal.
    @Composable
    fun Content() {
        // The accent colour fills the whole screen, so it shows through wherever the participant
        // strip, header, board or panel leave gaps.
        val col = CallScreenComponents.accentColor
        // Background comes before windowInsetsPadding in the modifier chain, so the colour paints
        // under the system bars while the children are inset to the safe drawing area. This Row
        // uses the surrounding layout direction, not screenState.
        Row(Modifier.fillMaxSize().background(col).windowInsetsPadding(WindowInsets.safeDrawing)) {
            // The participant strip gets the same slide, page and media state as the board further
            // down, plus a fixed height argument of 110. It is not wrapped in the screenState
            // direction provider.
            CallScreenComponents.renderParticipants(slides = slides, isPresenting = isPresenting, showSlideTools = showSlideTools, room = room, localIdentity = localIdentity, localizer = localizer, isRecording = isRecording, pageIndices = pageIndices, mediaController = mediaController, participant = participant, mediaSettings = mediaSettings, slideOrder = slideOrder, slideState = slideState, showTables = showTables,
                shareState = shareState, pointerState = pointerState, micState = micState,
                recordingState = recordingState, tableState = tableState, cameraState = cameraState, slideId = slideId, pageState = pageState,
                pointerToggle = pointerToggle, slidesShown = slidesShown,
                tablesState = tablesState, pageFlag = pageFlag, height = 110,
            )

            // Weight 1f lets this column take whatever width remains once the strip and, when
            // shown, the divider and side panel are measured. Hiding the panel therefore widens
            // the board.
            Column(Modifier.weight(1f).fillMaxHeight()) {
                // Only the header is placed under screenState, so its reading direction can differ
                // from the Row around it.
                CompositionLocalProvider(LocalLayoutDirection provides screenState) {
                    // HeaderContent is constructed anew on every recomposition of this column. It
                    // receives sidePanelVisible, the same holder that gates the side panel below,
                    // so any write to it there shows or hides the panel.
                    HeaderContent(localizer, titleText, isRemote, isPaused, mediaSettings, subtitle, screenShareState, cameraEnabled,
                        mediaController, participant, room, showSlideTools, isRecording, isPinned, handState, raiseHandState,
                        muteState, stageState, speakerState, noteState, overlayRenderer, recordState, pageState, captureState,
                        slideOverlayState, tableOptionsState, videoState, sidePanelVisible).Content()
                }

                // The board and the control bar are both children of this Box. The bar is declared
                // second, so it is drawn on top of the board rather than below it. Weight 1f gives
                // the Box the height left under the header.
                Box(Modifier.weight(1f).fillMaxWidth()) {
                    // In the board modifier, padding comes before clip. The 16 dp rounded corners
                    // are therefore cut on the inner area, inset 12 dp at the sides and 8 dp at
                    // the top and bottom, and not on the Box edge.
                    CallScreenComponents.renderCallScreen(isFullscreen, slideState, isWide, localizer, isPresenting, showSlideTools,
                        pageIndices, mediaController, room, isCompact, isPaused, layoutMode, pageTimestamps, recordState, url,
                        isMirrored, label, caption, participant, mediaSettings, isRemote, localIdentity, panelState, dialogState,
                        slideId, tableOptionsState, sheetState, menuState, drawerState, toolbarState, visibilityState, lockState,
                        focusState, scrollState, pageFlag, selectionState, hoverState, dragState, captureState, pageState,
                        videoState, screenShareState, isRecording, isPinned, slideOrder, frameTimes, slideSource, pendingState,
                        handState, raiseHandState, cameraEnabled, muteState, stageState, speakerState, noteState,
                        overlayRenderer, pointerToggle, tableState,
                        Modifier.fillMaxSize().padding(horizontal = 12.dp, vertical = 8.dp).clip(RoundedCornerShape(16.dp)))

                    // The bar is pinned to the bottom centre with a black backdrop at 35 % alpha,
                    // so the board stays partly visible behind it. Buttons are 14 dp apart and
                    // centred vertically.
                    Row(
                        Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.Black.copy(alpha = 0.35f))
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        Arrangement.spacedBy(14.dp),
                        Alignment.CenterVertically
                    ) {
                        // For the mic button, the icon comes from isMicEnabled(noteState), but the
                        // active flag and the MediaFeature read noteState.value directly.
                        if (showMicButton) {
                            val icon = if (CallScreenComponents.isMicEnabled(noteState)) VoiceIcons.mic() else MuteIcons.micOff()
                            // The Persian literal is used only when localizer.isPersian() returns
                            // true; otherwise the English word is shown. The same pattern repeats
                            // for the other hard-coded labels in this bar.
                            val text = if (localizer.isPersian()) "\u0635\u062f\u0627" else "Mic"
                            val active = noteState.value
                            val feature = if (noteState.value) MediaFeature.Voice else MediaFeature.VoiceDisabled
                            // The action is rebuilt only when mediaController, room or localizer
                            // change. noteState and pageState are captured when the action is
                            // first built.
                            val onClick = remember(mediaController, room, localizer) {
                                MediaToggleAction(mediaController, noteState, room, localizer, pageState, 4)
                            }
                            CallScreenComponents.renderIconButton(icon, text, active, feature, onClick)
                        }
                        // The camera button follows the mic pattern, using overlayRenderer as its
                        // on/off holder and Webcam or WebcamDisabled as its feature.
                        if (showCameraButton) {
                            val icon = if (CallScreenComponents.isCameraEnabled(overlayRenderer)) VideoIcons.camera() else Symbols.cameraOff()
                            val text = if (localizer.isPersian()) "\u062f\u0648\u0631\u0628\u06cc\u0646" else "Camera"
                            val active = overlayRenderer.value
                            val feature = if (overlayRenderer.value) MediaFeature.Webcam else MediaFeature.WebcamDisabled
                            val onClick = remember(mediaController, room, localizer) {
                                MediaToggleAction(mediaController, overlayRenderer, room, localizer, pageState, 5)
                            }
                            CallScreenComponents.renderIconButton(icon, text, active, feature, onClick)
                        }
                        // The record button shows the raw recordLabelState value and takes its
                        // active flag from recordToggleState. RecordToggleAction receives both
                        // holders, so it can update them together.
                        if (showRecordButton) {
                            val value = recordLabelState.value
                            val active = recordToggleState.value
                            // Only the exact string "on" selects the Stop label; every other value
                            // selects Record.
                            val text = if (recordLabelState.value == "on") {
                                if (localizer.isPersian()) "\u062a\u0648\u0642\u0641" else "Stop"
                            } else {
                                if (localizer.isPersian()) "\u0636\u0628\u0637" else "Record"
                            }
                            val onClick = remember(showSlideTools, mediaController, participant, mediaSettings) {
                                RecordToggleAction(showSlideTools, mediaController, recordToggleState, recordLabelState,
                                    participant, mediaSettings, localizer, pageState, 2)
                            }
                            // renderLabeledIcon gets an explicit 42 dp size, unlike the other
                            // buttons, which rely on renderIconButton's own sizing.
                            CallScreenComponents.renderLabeledIcon(value, active, 42.dp, text, onClick)
                        }
                        // The session button takes its label from localizer.sessionLabel() instead
                        // of an inline literal. It passes no MediaFeature, so renderIconButton's
                        // default applies.
                        if (showTables) {
                            val icon = Glyphs.session()
                            val text = localizer.sessionLabel()
                            val active = tablesState.value
                            val onClick = remember(mediaController, participant, mediaSettings, localizer) {
                                SessionToggleAction(mediaController, tablesState, participant, mediaSettings, localizer, pageState, 3)
                            }
                            CallScreenComponents.renderIconButton(icon, text, active, onClick = onClick)
                        }
                        // Whether slide tools are active is derived from pointerToggle through
                        // isSlideToolsActive, not from a Boolean read here.
                        if (showSlideTools) {
                            val icon = Symbols.slideTools()
                            val text = localizer.slideToolsLabel()
                            val active = CallScreenComponents.isSlideToolsActive(pointerToggle)
                            // Seven keys trigger a rebuild. slideId, pointerToggle and tableState
                            // are passed to the action but are not keys, so a change to them alone
                            // keeps the old instance.
                            val onClick = remember(slideState, showSlideTools, pageIndices, mediaController, room, slideOrder, frameTimes) {
                                SlideToolsAction(slideState, showSlideTools, pointerToggle, pageIndices, slideId, mediaController,
                                    room, slideOrder, tableState, frameTimes, 2)
                            }
                            CallScreenComponents.renderIconButton(icon, text, active, onClick = onClick)
                        }
                        // When slide tools are allowed, isPaused picks between two layouts. If it
                        // is true, a Close slides button and a Pointer toggle appear. If it is
                        // false, a single Slides launcher appears.
                        if (showSlideTools) {
                            if (isPaused) {
                                val closeIcon = CloseIcons.closeSlides()
                                val closeText = if (localizer.isPersian()) "\u0628\u0633\u062a\u0646 \u0627\u0633\u0644\u0627\u06cc\u062f" else "Close slides"
                                // CloseSlidesAction gets focusState, panelState, toolbarState and
                                // sheetState, the same holders handed to the board and the side
                                // panel. Changes it makes through them are seen by both.
                                val onClose = remember(mediaController, participant, mediaSettings) {
                                    CloseSlidesAction(mediaController, participant, mediaSettings, localizer, pageState,
                                        focusState, panelState, toolbarState, sheetState, 2)
                                }
                                // The close button is always rendered as active (true), whatever
                                // the state of the slides.
                                CallScreenComponents.renderIconButton(closeIcon, closeText, true, onClick = onClose)

                                val pointerIcon = Symbols.pointer()
                                val pointerText = if (localizer.isPersian()) "\u0627\u0634\u0627\u0631\u0647\u200c\u06af\u0631" else "Pointer"
                                // The pointer's active flag comes from menuState.
                                // PointerToggleAction is given menuState and sheetState, so
                                // toggling can change both.
                                val pointerActive = CallScreenComponents.isPointerActive(menuState)
                                val onPointer = remember(showSlideTools, pageIndices, mediaController, room) {
                                    PointerToggleAction(menuState, sheetState, showSlideTools, pageIndices, slideId, mediaController, room, 1)
                                }
                                CallScreenComponents.renderIconButton(pointerIcon, pointerText, pointerActive, onClick = onPointer)
                            } else {
                                val icon = Glyphs.slides()
                                val text = if (localizer.isPersian()) "\u0627\u0633\u0644\u0627\u06cc\u062f" else "Slides"
                                // The launcher is keyed only on slideSource, and the Slides button
                                // is always shown as inactive.
                                val onClick = remember(slideSource) { LauncherAction(slideSource, 6) }
                                CallScreenComponents.renderIconButton(icon, text, false, onClick = onClick)
                            }
                        }
                        // Shown only when isRemote is true. Its active flag and its toggle both go
                        // through captureState.
                        if (isRemote) {
                            val icon = Symbols.tables()
                            val text = if (localizer.isPersian()) "\u0645\u06cc\u0632\u0647\u0627" else "Tables"
                            val active = CallScreenComponents.isChecked(captureState)
                            // remember has no keys here, so one StateToggleAction is created for
                            // this slot and reused for as long as it stays in composition.
                            val onClick = remember { StateToggleAction(4, captureState) }
                            CallScreenComponents.renderIconButton(icon, text, active, onClick = onClick)
                        }

                        // The weighted Spacer takes the free width in the bar and pushes the
                        // pointer control and the leave button to the end edge.
                        Spacer(Modifier.weight(1f))

                        if (showSlideTools) {
                            // The pointer control appears only with slide tools and is given the
                            // pointerVisible holder, unlike the Pointer toggle above, which uses
                            // menuState.
                            CallScreenComponents.renderPointerControl(localizer, pointerVisible, true)
                        }
                        // The leave button is always present and always last. It receives both the
                        // onCloseAction callback and the onDismissAction holder, together with
                        // mediaController and room.
                        CallScreenComponents.leaveButton(mediaController, room, onCloseAction, onDismissAction, localizer, false)
                    }
                }
            }

            // Side panel, separated from the main column by a thin divider
            if (sidePanelVisible.value) {
                // The 1 dp divider is emitted only together with the panel, so hiding the panel
                // removes both. Its 8 % alpha keeps it faint against the accent background.
                Box(Modifier.width(1.dp).fillMaxHeight().background(Color.DarkGray.copy(alpha = 0.08f)))
                // The side panel, like the header, is laid out under screenState instead of the
                // outer direction.
                CompositionLocalProvider(LocalLayoutDirection provides screenState) {
                    // OverlayPanelContent is constructed on each recomposition while the panel is
                    // visible and gets no width modifier from here, so it sets its own width. It
                    // shares focusState, panelState, toolbarState and sheetState with the board
                    // and CloseSlidesAction.
                    OverlayPanelContent(showSlideTools, menuItems, localizer, tooltipState, confirmState, mediaSettings,
                        participant, resetState, mediaController, localIdentity, cancelState, searchState, filterState,
                        pageState, actionState, isEnabled, slideSource, focusState, panelState, toolbarState, sheetState).Content()
                }
            }
        }
    }
}
