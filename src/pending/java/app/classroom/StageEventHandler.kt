/*
 * Turns LiveKit room events into classroom stage state and outgoing data messages, for either a
 * teacher or a student client. StageEventHandler is a FlowCollector, so emit handles one room
 * event at a time. Connection and participant events push or request board, ink and draw-window
 * state, then recompute publishing and video layout. DataReceived events are routed by topic
 * string. Compose states and one-element arrays, used as mutable counters at index 0, are shared
 * with the helper functions called here and with whoever else holds the same objects. isTeacher
 * decides which side of each exchange runs.
 */
package app.classroom

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import ltd.adamcodes.zclass.data.JoinResponse
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every dependency is taken by reference, so writes to the MutableState fields and to index 0 of
 * seqCounter, epochCounter, strokeCounter and drawEpochs are seen by other holders of the same
 * objects.
 */
class StageEventHandler (
	val onDisconnect:()->Unit,
	val isTeacher:Boolean,
	val stageController: RotationHolder,
	val keyState: MutableState<String?>,
	val pageCounter: MutableIntState,
	val seqCounter: IntArray,
	val epochCounter: LongArray,
	val session: JoinResponse,
	val messageParser: RoomConfig,
	val room: Room,
	sender: B4.A_2,
	val strokeCounter: IntArray,
	val inkRenderer: InkSink,
	val localIdentity:String,
	val stageView:MutableState<Boolean>,
	val boardView:MutableState<Boolean>,
	val reconnectingState:MutableState<Boolean>,
	val epoch: Long,
	val senderScope:B4.A_2,
	val boardOpenState:MutableState<Boolean>,
	val viewState:MutableState<String?>,
	val drawIdState:MutableState<String?>,
	val cameraEnabled:Boolean,
	val canvasHolder:k0.q_2,
	val penState:MutableState<Boolean>,
	val strokeCountState:MutableIntState,
	val pointerHolder:T4.b_2,
	val teacherJoinedState:MutableState<Boolean>,
	val boardSyncState:MutableState<Boolean>,
	val slideState:MutableState<Boolean>,
	val cameraSyncState:MutableState<Boolean>,
	val drawEpochs: LongArray,
	val strokeCounterState:MutableIntState,
	val micState:MutableState<AttachmentInfo?>,
	val cameraState:MutableState<Boolean>,
	val boardDrawState:MutableState<Boolean?>,
	val micEnabledFlag:Boolean,
	val camEnabledFlag:Boolean,
	val pointerState:MutableState<Boolean>,
	val rangeState:MutableState<Boolean>,
	val cameraRotateState:MutableState<Boolean>,
	val rotateState:MutableState<Boolean>,
	val activeSetState:MutableState<Set<String>>,
	val micHolder:MutableState<Boolean>,
	val pointerPositionState:MutableState<Boolean>,
	val laserPositionState:MutableState<Boolean>,
	val pageStateCounter:MutableIntState,
	val pageLockState:MutableState<Boolean>,
):FlowCollector<RoomEvent> {
	// Each branch either updates shared state, sends data through the helper functions, or returns
	// early from emit.
	override suspend fun emit(event:RoomEvent) {
			when (event) {
				is RoomEvent.Disconnected -> {
					// onDisconnect runs only when neither the stageView flag nor the boardView
					// visibility reports true.
					if (!(getFlagState(stageView) || getVisibleState(boardView))) {
						onDisconnect()
					}
				}
				is RoomEvent.Reconnecting -> reconnectingState.value = true
				is RoomEvent.Reconnected -> {
					// The flag is cleared first, before the role-specific resend that follows.
					reconnectingState.value = false
					if (isTeacher) {
						stageController.dismissAcademicTitle()
						stageController.onToggle(false)
						// A null or blank key means there is no ink state to send.
						keyState.value?.let { b ->
							if (!b.isBlank()) {
								// The final target argument is null here, while the
								// ParticipantConnected branch passes the new participant's
								// identity.
								sendInkState(
									inkRenderer,
									isTeacher,
									strokeCounter,
									epoch,
									senderScope,
									room,
									b,
									pageCounter.intValue,
									null,
								)
							}
						}
						// A board snapshot is sent only while the board is open or the current
						// view is "board".
						if (isTeacherSet(boardOpenState) || getTextState(viewState) == "board") {
							sendBoardSnapshot(
								messageParser,
								seqCounter,
								isTeacher,
								strokeCounter,
								epoch,
								senderScope,
								room,
								drawIdState,
								null,
							)
						}
						// org.json drops a key whose put value is null, so JSONObject.NULL keeps
						// "id" present as JSON null.
						val drawId: Any = drawIdState.value ?: JSONObject.NULL
						// seq is read once so the draw and grant messages carry the same value.
						val seq = seqCounter[0]
						// Example payload: {"v":1,"t":"draw","id":null,"seq":3,"ep":<epoch>} when
						// no draw id is set and seqCounter[0] is 3.
						broadcastDraw(
							epoch,
							senderScope,
							room,
							JSONObject().put("v", 1).put("t", "draw").put("id", drawId).put("seq", seq).put("ep", epoch).toString(),
							isTeacher,
							strokeCounter,
						)
						// Re-grant the current draw window to everyone in the room.
						sendData(
							isTeacher,
							strokeCounter,
							epoch,
							senderScope,
							room,
							"zclass-ink",
							JSONObject().put("v", 1).put("t", "grant").put("id", drawId).put("seq", seq).toString(),
						)
					} else {
						refreshStage(
							isTeacher,
							session,
							room,
							messageParser,
							viewState,
							boardOpenState,
						)
						// Reset the ink epoch and ask the teacher for board state.
						epochCounter[0] = 0
						requestInkSync(isTeacher, epochCounter, strokeCounter, epoch, senderScope, room)
						keyState.value?.let { b ->
							if (!b.isBlank()) {
								// The teacher's "req" case under "zclass-ink" answers this with
								// sendInkState for the same key and page.
								sendData(
									isTeacher,
									strokeCounter,
									epoch,
									senderScope,
									room,
									"zclass-ink",
									JSONObject().put("v", 1).put("t", "req").put("key", b).put("page", pageCounter.intValue).toString(),
								)
							}
						}
					}
					// Both roles recompute publishing and then video layout after reconnecting.
					updatePublishing(
						senderScope,
						room,
						cameraEnabled,
						session,
						isTeacher,
						canvasHolder,
						penState,
						strokeCountState,
					)
					updateVideoLayout(room, canvasHolder, pointerHolder)
				}
				is RoomEvent.Connected -> {
					// On a first connect the teacher sends nothing extra. Only students request
					// sync here.
					reconnectingState.value = false
					if (!isTeacher) {
						// Unlike Reconnected, the ink request comes before refreshStage and
						// epochCounter is not reset.
						requestInkSync(isTeacher, epochCounter, strokeCounter, epoch, senderScope, room)
						keyState.value?.let { b ->
							if (!b.isBlank()) {
								sendData(
									isTeacher,
									strokeCounter,
									epoch,
									senderScope,
									room,
									"zclass-ink",
									JSONObject().put("v", 1).put("t", "req").put("key", b).put("page", pageCounter.intValue).toString(),
								)
							}
						}
						refreshStage(
							isTeacher,
							session,
							room,
							messageParser,
							viewState,
							boardOpenState,
						)
					}
					updatePublishing(
						senderScope,
						room,
						cameraEnabled,
						session,
						isTeacher,
						canvasHolder,
						penState,
						strokeCountState,
					)
					updateVideoLayout(room, canvasHolder, pointerHolder)
				}
				is RoomEvent.TrackPublished -> {
					// A newly published track only changes publishing and layout.
					updatePublishing(
						senderScope,
						room,
						cameraEnabled,
						session,
						isTeacher,
						canvasHolder,
						penState,
						strokeCountState,
					)
					updateVideoLayout(room, canvasHolder, pointerHolder)
				}
				is RoomEvent.ParticipantConnected -> {
					// identity can be null, and every teacher send below checks for that.
					val identity = event.participant.identity
					// The snapshot is addressed to the joining participant only.
					if (isTeacher && (isTeacherSet(boardOpenState) || getTextState(viewState) == "board") && identity != null) {
						sendBoardSnapshot(
							messageParser,
							seqCounter,
							isTeacher,
							strokeCounter,
							epoch,
							senderScope,
							room,
							drawIdState,
							identity,
						)
					}
					// Teacher sends the newly joined participant the ink state and the current draw window.
					if (isTeacher && identity != null) {
						keyState.value?.let { b ->
							if (!b.isBlank()) {
								sendInkState(
									inkRenderer,
									isTeacher,
									strokeCounter,
									epoch,
									senderScope,
									room,
									b,
									pageCounter.intValue,
									identity,
								)
							}
						}
						val drawId: Any = drawIdState.value ?: JSONObject.NULL
						val seq = seqCounter[0]
						// The draw message goes to the new participant through sendDrawTo. The
						// grant is restricted to that participant by listOf(identity).
						sendDrawTo(
							isTeacher,
							strokeCounter,
							epoch,
							senderScope,
							room,
							JSONObject().put("v", 1).put("t", "draw").put("id", drawId).put("seq", seq).put("ep", epoch).toString(),
							identity,
						)
						sendData(
							isTeacher,
							strokeCounter,
							epoch,
							senderScope,
							room,
							"zclass-ink",
							JSONObject().put("v", 1).put("t", "grant").put("id", drawId).put("seq", seq).toString(),
							listOf(identity),
						)
					}
					// Student: the teacher has (re)joined.
					if (!isTeacher && identity?.value == session.session.teacher_id) {
						teacherJoinedState.value = true
						syncTeacherState(
							senderScope,
							boardSyncState,
							room,
						)
						// On the student side, a snapshot also requires messageParser.isLoaded(),
						// and it is addressed to the teacher's identity.
						if ((isTeacherSet(boardOpenState) || getTextState(viewState) == "board") && messageParser.isLoaded()) {
							sendBoardSnapshot(
								messageParser,
								seqCounter,
								isTeacher,
								strokeCounter,
								epoch,
								senderScope,
								room,
								drawIdState,
								identity,
							)
						}
						refreshStage(
							isTeacher,
							session,
							room,
							messageParser,
							viewState,
							boardOpenState,
						)
						// Sends this student's camera sync state to the room now that the teacher
						// is present.
						sendCameraSync(
							isTeacher,
							slideState,
							cameraSyncState,
							strokeCounter,
							epoch,
							senderScope,
							room,
						)
						// The ink epoch is reset and ink is re-requested only when the board is
						// showing.
						if (isTeacherSet(boardOpenState) || getTextState(viewState) == "board") {
							epochCounter[0] = 0
							requestInkSync(isTeacher, epochCounter, strokeCounter, epoch, senderScope, room)
						}
					} else if (!isTeacher) {
						// Any other participant joining only refreshes the student's stage.
						refreshStage(
							isTeacher,
							session,
							room,
							messageParser,
							viewState,
							boardOpenState,
						)
					}
					// The teacher calls onToggle(false) on every join, after the sends above.
					if (isTeacher) {
						stageController.onToggle(false)
					}
					updatePublishing(
						senderScope,
						room,
						cameraEnabled,
						session,
						isTeacher,
						canvasHolder,
						penState,
						strokeCountState,
					)
					updateVideoLayout(room, canvasHolder, pointerHolder)
				}
				is RoomEvent.ParticipantDisconnected -> {
					// On a departure, layout is updated before publishing. This is the reverse of
					// the other branches.
					updateVideoLayout(
						room,
						canvasHolder,
						pointerHolder,
					)
					// Mirrors the join branch: the teacher calls onToggle(false) when anyone
					// leaves as well.
					if (isTeacher) {
						stageController.onToggle(false)
					}
					updatePublishing(
						senderScope,
						room,
						cameraEnabled,
						session,
						isTeacher,
						canvasHolder,
						penState,
						strokeCountState,
					)
				}
				is RoomEvent.ParticipantAttributesChanged -> {
					// Students follow the stage view from the teacher's "stage" attribute.
					if (!isTeacher && event.participant.identity?.value == session.session.teacher_id) {
						// changedAttributes is checked first, with the full attribute map as
						// fallback. A missing or blank value leaves the view unchanged.
						val attrs = event.changedAttributes
						val newView =
							attrs["stage"]
								?: event.participant.attributes["stage"]
						if (newView != null && !newView.isBlank()) {
							applyStageView(
								messageParser,
								boardOpenState,
								viewState,
								newView,
							)
						}
					}
				}
				is RoomEvent.DataReceived -> {
					// The payload is decoded as UTF-8 once, and raw is what the parsers below
					// receive.
					val raw = String(event.data, Charsets.UTF_8)
					// Every exception except CancellationException is logged and the event is
					// dropped. Cancellation is rethrown so coroutine cancellation still
					// propagates.
					try {
						val topic = event.topic
						when (topic) {
							"zclass-ctrl" -> {
								// Invalid JSON ends the whole emit call silently.
								val m = runCatching { JSONObject(raw) }.getOrNull() ?: return
								// Teacher side: a hold command only updates the set of held students.
								if (isTeacher && m.optString("t") == "hold") {
									// A hold with a blank id is ignored.
									val target = m.optString("id")
									if (!target.isBlank()) {
										val on = m.optBoolean("on")
										// Example: with held set {"a"}, target "b" and on=true,
										// the new set is {"a","b"}. With on=false, "b" is removed.
										setHeldIds(
											activeSetState,
											if (on) activeSetState.value + target else activeSetState.value - target,
										)
									}
									// On the teacher side, hold messages never fall through to the
									// student handling below.
									return
								}
								// A message applies to this student when its id is "*", the
								// resolved local id, or the raw localIdentity.
								val my = resolveLocalId(room, localIdentity)
								val target = m.optString("id")
								// Teachers ignore the rest, and students act only on messages from
								// the teacher or the server.
								if (isTeacher || !isFromTeacher(event) || (target != "*" && target != my && target != localIdentity)) return
								val on = m.optBoolean("on")
								when (m.optString("t")) {
									"mic" -> {
										setMicHeld(micHolder, on)
										applyMicState(
											camEnabledFlag,
											senderScope,
											pointerState,
											pointerPositionState,
											rangeState,
											laserPositionState,
											room,
											on,
										)
									}
									"cam" -> {
										// A "rotate" or "reel" reason sets cameraState and applies
										// boardDrawState's value if set, else on. Any other reason
										// stores on into boardDrawState and applies on directly.
										val why = m.optString("why")
										if (why == "rotate" || why == "reel") {
											cameraState.value = on
											applyCameraState(
												micEnabledFlag,
												camEnabledFlag,
												senderScope,
												pointerState,
												boardSyncState,
												rangeState,
												cameraRotateState,
												room,
												pointerHolder,
												rotateState,
												boardDrawState.value ?: on,
											)
										} else {
											setCameraHeld(
												boardDrawState,
												on,
											)
											applyCameraState(
												micEnabledFlag,
												camEnabledFlag,
												senderScope,
												pointerState,
												boardSyncState,
												rangeState,
												cameraRotateState,
												room,
												pointerHolder,
												rotateState,
												on,
											)
										}
									}
								}
								return
							}
							"cam_ctrl" -> {
								// cam_ctrl is handled only by students, and only when it comes
								// from the teacher or the server.
								if (isTeacher || !isFromTeacher(event)) return
								val m = runCatching { JSONObject(raw) }.getOrNull() ?: return
								// Only version 1 "rotate" messages are acted on.
								if (m.optInt("v") != 1 || m.optString("t") != "rotate") return
								// A missing "active" array counts as empty, which turns the camera
								// off.
								val active = m.optJSONArray("active") ?: JSONArray()
								val my = resolveLocalId(room, localIdentity)
								// Whether this participant is in the active rotation list.
								var inRotation = false
								// The loop checks every entry against both forms of the local id.
								// A single match is enough.
								for (index in 0 until active.length()) {
									val id = active.optString(index)
									if (id == my || id == localIdentity) {
										inRotation = true
									}
								}
								// cameraState records plain membership, while the applied value
								// prefers an explicit boardDrawState.
								cameraState.value = inRotation
								applyCameraState(
									micEnabledFlag,
									camEnabledFlag,
									senderScope,
									pointerState,
									boardSyncState,
									rangeState,
									cameraRotateState,
									room,
									pointerHolder,
									rotateState,
									boardDrawState.value ?: inRotation,
								)
								return
							}
							"zclass-stage" -> {
								// Student-only stage view broadcast.
								if (isTeacher || !isFromTeacher(event)) return
								// Invalid JSON or any version other than 1 is ignored. A missing
								// "view" is passed on as an empty string by optString.
								runCatching { JSONObject(raw) }.getOrNull()?.let { m ->
										if (m.optInt("v") == 1) {
											applyStageView(
												messageParser,
												boardOpenState,
												viewState,
												m.optString("view"),
											)
										}
									}
								return
							}
							"zclass-ink" -> {
								// Skip our own messages.
								val senderId = event.participant?.identity
								// Messages echoed from our own identity are dropped before
								// parsing.
								if (senderId != null && senderId == room.localParticipant.identity) {
									return
								}
								val msg = runCatching { JSONObject(raw) }.getOrNull() ?: return
								if (msg.optInt("v") != 1) {
									return
								}
								when (msg.optString("t")) {
									"req" -> {
										// Only the teacher answers. The reply targets senderId,
										// which is null for server messages. page defaults to 1.
										if (isTeacher) {
											sendInkState(
												inkRenderer,
												isTeacher,
												strokeCounter,
												epoch,
												senderScope,
												room,
												msg.optString("key"),
												msg.optInt("page", 1),
												senderId,
											)
										}
										return
									}
									"grant" -> {
										// Grants are accepted only from the teacher or the server.
										// A null or blank id becomes null, and a missing seq or ep
										// is passed as null.
										if (isFromTeacher(event)) {
											adoptDrawWindow(
												drawEpochs,
												seqCounter,
												drawIdState,
												if (!msg.isNull("id")) msg.optString("id").ifBlank { null } else null,
												if (msg.has("seq")) msg.optInt("seq") else null,
												if (msg.has("ep")) msg.optLong("ep") else null,
											)
										}
										return
									}
								}
								// The teacher counts every other non-own ink message before
								// rendering, whether or not rendering succeeds.
								if (isTeacher) {
									strokeCounter[0]++
								}
								// strokeCounterState rises only when render returns non-null.
								if (inkRenderer.render(raw) != null) {
									strokeCounterState.intValue = strokeCounterState.intValue + 1
								}
								return
							}
							"zclass-ptr" -> {
								// "hide" clears the pointer and "move" replaces it. Unknown types
								// and invalid JSON change nothing.
								val m = runCatching { JSONObject(raw) }.getOrNull() ?: return
								when (m.optString("t")) {
									"hide" -> micState.value = null
									"move" -> {
										// page defaults to 1, and a missing x or y becomes NaN
										// through optDouble.
										val page = m.optInt("page", 1)
										micState.value =
											AttachmentInfo(
												m.optDouble("x").toFloat(),
												m.optDouble("y").toFloat(),
												page,
											)
									}
								}
								return
							}
							// Untopiced and whiteboard messages are handled below.
							null, "zclass-wb" -> Unit
							else -> {
								return
							}
						}
						// peerMsg may be null. applyMessage still receives raw either way.
						val peerMsg =
							runCatching { JSONObject(raw) }.getOrNull()
						// This teacher-only filter compares the incoming sync's stroke count with
						// the stored one. A missing "strokes" array counts as 0.
						if (isTeacher && peerMsg != null && peerMsg.optString("t") == "sync") {
							val peerSeq = peerMsg.optJSONArray("strokes")?.length() ?: 0
							// A sync with fewer strokes than already seen is ignored.
							if (peerSeq < getSyncStrokeCount(pageStateCounter)) {
								return
							}
							setSyncStrokeCount(pageStateCounter, peerSeq)
						}
						// The type returned by applyMessage drives both the counter and the
						// follow-up actions.
						val type = messageParser.applyMessage(raw)
						when (type) {
							"note_add", "note_delete", "note_update", "shape_add", "shape_delete",
							"shape_update", "stroke", "stroke_start", "stroke_end",
							"clear", "undo", "sync", "open" -> {
								// Count received board operations.
								strokeCounterState.intValue = strokeCounterState.intValue + 1
							}
						}
						when (type) {
							"req" ->
								if (isTeacher && (isTeacherSet(boardOpenState) || getTextState(viewState) == "board")) {
									// A whiteboard "req" is answered with a snapshot addressed to
									// the requester, but only by the teacher and only with the
									// board showing.
									sendBoardSnapshot(
										messageParser,
										seqCounter,
										isTeacher,
										strokeCounter,
										epoch,
										senderScope,
										room,
										drawIdState,
										event.participant?.identity,
									)
								}
							"draw" -> {
								// This return exits emit, so a draw message from a non-teacher is
								// not acted on further.
								if (peerMsg == null || !isFromTeacher(event)) return
								adoptDrawWindow(
									drawEpochs,
									seqCounter,
									drawIdState,
									if (!peerMsg.isNull("id")) peerMsg.optString("id").ifBlank { null } else null,
									if (peerMsg.has("seq")) peerMsg.optInt("seq") else null,
									if (peerMsg.has("ep")) peerMsg.optLong("ep") else null,
								)
							}
							"open" ->
								applyStageView(
									messageParser,
									boardOpenState,
									viewState,
									"board",
								)
							"sync" -> {
								// sync reopens the board unless slides are showing. Students
								// switch to the board view only when the view is unset or already
								// "board".
								if (getTextState(viewState) != "slides") {
									boardOpenState.value = true
									if (!isTeacher && (getTextState(viewState) == null || getTextState(viewState) == "board")) {
										applyStageView(
											messageParser,
											boardOpenState,
											viewState,
											"board",
										)
									}
								}
								// A sync may carry the draw window under drawId, drawSeq and
								// drawEp, and these are adopted like a grant.
								if (peerMsg != null &&
									peerMsg.has("drawId")
								) {
									adoptDrawWindow(
										drawEpochs,
										seqCounter,
										drawIdState,
										if (!peerMsg.isNull("drawId")) peerMsg.optString("drawId").ifBlank { null } else null,
										if (peerMsg.has("drawSeq")) peerMsg.optInt("drawSeq") else null,
										if (peerMsg.has("drawEp")) peerMsg.optLong("drawEp") else null,
									)
								}
							}
							"close" -> {
								boardOpenState.value = false
								// When the board closes while it is the view, the view falls back
								// to "slides" if hasSlides is true, else to "camera".
								if (getTextState(viewState) ==
									"board"
								) {
									setTextState(
										viewState,
										if (hasSlides(pageLockState)) "slides" else "camera",
									)
								}
							}
							"stage" -> if (!isTeacher && peerMsg != null && isFromTeacher(event)) {
								val newView = peerMsg.optString("view")
								// wasBoard is captured before applyStageView changes the state, so
								// ink is requested only when switching into the board.
								val wasBoard =
									isTeacherSet(boardOpenState) || getTextState(viewState) == "board"
								applyStageView(
									messageParser,
									boardOpenState,
									viewState,
									newView,
								)
								if (newView == "board" && !wasBoard) {
									requestInkSync(
										isTeacher,
										epochCounter,
										strokeCounter,
										epoch,
										senderScope,
										room,
									)
								}
							}
						}
					} catch (e: Exception) {
						if (e is CancellationException) throw e
						Log.w("StageEventHandler", "Failed to handle data message on topic ${event.topic}", e)
					}
				}
				else -> {
					updateVideoLayout(
						room,
						canvasHolder,
						pointerHolder,
					)
				}
			}
		}

	// Messages without a participant come from the server; otherwise the sender must be the teacher.
	private fun isFromTeacher(event: RoomEvent.DataReceived): Boolean {
		// A missing participant counts as the server and is accepted. Otherwise the identity value
		// must equal teacher_id.
		val sender = event.participant?.identity ?: return true
		return sender.value == session.session.teacher_id
	}
}
