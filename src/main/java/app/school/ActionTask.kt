/*
 * Bundles many UI callbacks into one zero-argument function object that picks its behaviour from
 * an integer kind and reads its inputs from a view-model slot plus four untyped slots. Each
 * secondary constructor fixes the kind and places typed arguments into slots, and invoke casts
 * them back, so a slot's meaning differs from kind to kind. Some kinds call the API client
 * directly, some write Compose state, some launch coroutines on a view-model scope, and the
 * whiteboard kinds change a BoardSession under its lock before passing JSON messages to a string
 * callback.
 */
package app.school

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.absence.StartLoadFlow
import app.classroom.BoardSession
import app.classroom.WbNote
import app.classroom.WbShape
import app.classroom.WbStroke
import app.collections.ScreenUtils
import app.events.EventDispatcher
import app.localization.LocaleStrings
import app.ui.form.parsePhone
import app.ui.toInstantString as toIsoDateTime
import app.ui2.DismissStatesAction
import app.ui2.SaveBankItemJob
import app.ui2.jsonOf
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.FeeInvoice
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole
import org.json.JSONObject

/**
 * Zero-argument action whose behaviour is chosen by [kind]; [vm] and the four slots
 * hold the values captured for that kind.
 */
class ActionTask(val vm: Any?, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int) : () -> Any? {

    /**
     * Fixes kind 4: invoke launches SaveBankItemJob on the scope passed as first, handing it the
     * invoice and both state holders.
     */
    constructor(
        first: CoroutineScope,
        vm: MainViewModel,
        second: FeeInvoice,
        third: MutableState<Any?>,
        fourth: MutableState<Any?>,
    ) : this(vm as Any?, first, second, third, fourth, 4)

    // The fourth slot comes first here.
    constructor(
        vm: MainViewModel,
        fourth: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        kind: Int,
    ) : this(vm as Any?, first, second, third, fourth, kind)

    /**
     * Fixes kind 0; the options list goes into the fourth slot and the trailing string into the
     * third, matching the argument order createPoll is later given.
     */
    constructor(vm: MainViewModel, first: String, second: String, fourth: ArrayList<String?>, third: String?) : this(vm as Any?, first, second, third, fourth, 0)

    /**
     * Fixes kind 3: invoke reads the country code and phone from the two state holders only when
     * it runs, so it sees their latest values rather than those at construction.
     */
    constructor(
        vm: MainViewModel,
        second: List<UserRole>,
        first: String,
        third: MutableState<Any?>,
        fourth: MutableState<Any?>,
    ) : this(vm as Any?, first, second, third, fourth, 3)

    /**
     * Kinds 0, 1 and 3 return the value from the call they make; every other kind returns Unit.
     * Any kind outside 0 to 11 takes the final branch.
     */
    override fun invoke(): Any? {
        when (kind) {
            // The fixed false argument is passed ahead of the third slot.
            0 -> return (vm as MainViewModel).apiClient.createPoll(first as String, second as String, fourth as ArrayList<String?>, false, third as String?)
            1 -> return (vm as MainViewModel).apiClient.uploadBytes(fourth as ByteArray, first as String, second as String, third as String)
            2 -> {
                (first as MutableState<Any?>).value = true
                // A user with no phone is formatted from an empty string, and the results fill the
                // country-code and national-number holders.
                val (cc, nat) = parsePhone((vm as User).phone ?: "")
                (second as MutableState<Any?>).value = cc
                (third as MutableState<Any?>).value = nat
                (fourth as MutableState<Any?>).value = ""
            }
            3 -> {
                val cc = (third as MutableState<Any?>).value as String
                val phone = (fourth as MutableState<Any?>).value as String
                return ScreenUtils.rolloverStudents(vm as MainViewModel, second as List<UserRole>, cc, phone, true, first as String)
            }
            4 -> {
                val cc = third as MutableState<Any?>
                (first as CoroutineScope).launch(block = SaveBankItemJob(vm as MainViewModel, second as FeeInvoice, cc, fourth as MutableState<Any?>))
            }
            5 -> {
                val phone = (second as MutableState<Any?>).value as String
                val t = (third as MutableState<Any?>).value as String
                val cc = (fourth as MutableState<Any?>).value as Boolean
                val model = vm as MainViewModel
                val sd = model.selectedUser.value
                // The update coroutine starts only when a user is selected, canAct and the
                // students.update permission check pass, and isAutoSync is false;
                // setAiEnabled(true) runs just before the launch.
                if (sd != null && model.canAct() && model.hasPermission("students.update") && !model.isAutoSync()) {
                    model.setAiEnabled(true)
                    model.viewModelScope.launch(
                        block = UpdateStudentStatus(model, sd, phone, t, cc)
                    )
                }
                (first as () -> Unit).invoke()
            }
            6 -> {
                val id = (first as User).id
                val updDur10 = second as MutableState<Any?>
                val wbPenColor = third as MutableState<Any?>
                val wbPenW48 = fourth as MutableState<Any?>
                val showUpdate = DismissStatesAction(updDur10, wbPenColor, wbPenW48, 0)
                val vm = vm as MainViewModel
                val schoolId = vm.currentUser?.school_id
                // Only a school admin whose current user has a school id gets the teacher load
                // launched; in every other case nothing happens.
                if (schoolId != null && vm.canAct() && vm.role == UserRole.school_admin && !vm.isAutoSync()) {
                    vm.setAiEnabled(true)
                    vm.viewModelScope.launch { teacherLoad(vm, schoolId, id, showUpdate) }
                }
            }
            7 -> {
                val vmLocal = vm as BoardSession
                val gov = first as (String) -> Unit
                val noteSelectedId = second as MutableState<String?>
                val issueNumberText = third as MutableState<String>
                val issueKind = fourth as MutableState<String>
                // With no selected item the branch returns at once, so nothing changes and no
                // message is sent.
                val id = noteSelectedId.value ?: return Unit
                // The trimmed text also chooses the action: an empty result deletes the note or
                // shape and any other text replaces its text.
                val body = issueNumberText.value.trim()
                var page = 0
                var updatedNote: WbNote? = null
                var updatedShape: WbShape? = null
                // Lists are changed and the page number is read in the same locked block, so the
                // outgoing message names the page the change was made on.
                synchronized(vmLocal.lock) {
                    vmLocal.ensurePage(vmLocal.currentPage)
                    val isNote = issueKind.value == "note"
                    if (isNote) {
                        // ensurePage was just called for this page, which is what the non-null
                        // assertion relies on.
                        val list = vmLocal.notes[vmLocal.currentPage]!!
                        val idx = list.indexOfFirst { it.id == id }
                        // An id missing from the page's list changes nothing, yet the revision is
                        // still bumped below.
                        if (idx >= 0) {
                            if (body.isEmpty()) list.removeAt(idx)
                            else {
                                val n = list[idx]
                                // Builds a new note that keeps id, position, size and colour and
                                // takes only the new text.
                                list[idx] = WbNote(n.id, n.x, n.y, n.w, n.h, n.color, body)
                                updatedNote = list[idx]
                            }
                        }
                    } else {
                        val list = vmLocal.shapes[vmLocal.currentPage]!!
                        val idx = list.indexOfFirst { it.id == id }
                        if (idx >= 0) {
                            if (body.isEmpty()) list.removeAt(idx)
                            else {
                                list[idx] = list[idx].copy(text = body)
                                updatedShape = list[idx]
                            }
                        }
                    }
                    vmLocal.bumpRevision()
                    page = vmLocal.currentPage
                }
                // Messages are built outside the lock; an update sends the item as changed under
                // the lock, so it is sent only if the item was found.
                if (issueKind.value == "note") {
                    if (body.isEmpty()) {
                        val obj = JSONObject().put("v", 1).put("t", "note_delete")
                        obj.put("page", page)
                        obj.put("id", id)
                        gov(obj.toString())
                    } else {
                        val n = updatedNote
                        if (n != null) {
                            val obj = JSONObject().put("v", 1).put("t", "note_update")
                            obj.put("page", page)
                            obj.put("note", app.classroom.noteToJson(n))
                            gov(obj.toString())
                        }
                    }
                } else {
                    if (body.isEmpty()) {
                        val obj = JSONObject().put("v", 1).put("t", "shape_delete")
                        obj.put("page", page)
                        obj.put("id", id)
                        gov(obj.toString())
                    } else {
                        val sh = updatedShape
                        if (sh != null) {
                            val obj = JSONObject().put("v", 1).put("t", "shape_update")
                            obj.put("page", page)
                            obj.put("shape", app.classroom.shapeToJson(sh))
                            gov(obj.toString())
                        }
                    }
                }
                // Clearing the selection last ends editing whichever path was taken.
                noteSelectedId.value = null
            }
            8 -> {
                val vmLocal = vm as BoardSession
                val gov = first as (String) -> Unit
                val ev = second as EventDispatcher
                val editedShape = third as Ref.ObjectRef<WbShape?>
                val pendingStroke = fourth as Ref.ObjectRef<WbStroke?>
                // A non-null shapeFilter means a shape is being drawn; it takes precedence over a
                // shape edit, and that over a pending stroke.
                val sh = vmLocal.pendingShape
                if (sh != null) {
                    // The value is the diagonal length, not an area: w 0.1 and h 0.05 give about
                    // 0.112, which passes the 0.012 threshold.
                    val area = Math.hypot(sh.w.toDouble(), sh.h.toDouble())
                    // Boxes drawn towards the top/left are normalised to a positive size.
                    val n = if (sh.kind == "line" || sh.kind == "arrow") sh else run {
                        // For w -0.1 at x 0.5 the box starts at 0.4 with width 0.1. Lines and
                        // arrows keep signed sizes because the sign gives their direction.
                        val nx = if (sh.w < 0) sh.x + sh.w else sh.x
                        val ny = if (sh.h < 0) sh.y + sh.h else sh.y
                        sh.copy(x = nx, y = ny, w = kotlin.math.abs(sh.w), h = kotlin.math.abs(sh.h))
                    }
                    var page = 0
                    synchronized(vmLocal.lock) {
                        // The drawing shape is cleared even when it is too small to keep, so a
                        // tiny drag leaves nothing behind, although the revision is still bumped.
                        vmLocal.pendingShape = null
                        if (area >= 0.012) {
                            vmLocal.ensurePage(vmLocal.currentPage)
                            vmLocal.shapes[vmLocal.currentPage]!!.add(n)
                        }
                        vmLocal.bumpRevision()
                        page = vmLocal.currentPage
                    }
                    // Only shapes that were kept are sent and recorded with the event dispatcher,
                    // using the same threshold as above.
                    if (area >= 0.012) {
                        val obj = jsonOf("v", 1, "t", "shape_add")
                        obj.put("page", page)
                        obj.put("shape", app.classroom.shapeToJson(n))
                        gov(obj.toString())
                        ev.add("shape:${n.id}")
                    }
                } else if (editedShape.element != null) {
                    // The shape is looked up by the edited shape's id on the current page, so the
                    // update carries its current stored state.
                    val (n, page) = synchronized(vmLocal.lock) { vmLocal.currentShapes().find { it.id == editedShape.element?.id } to vmLocal.currentPage }
                    if (n != null) {
                        val obj = jsonOf("v", 1, "t", "shape_update")
                        obj.put("page", page)
                        obj.put("shape", app.classroom.shapeToJson(n))
                        gov(obj.toString())
                    }
                    // Cleared even when the shape is no longer found, so the update is attempted
                    // only once.
                    editedShape.element = null
                } else {
                    val s = pendingStroke.element
                    if (s != null) {
                        var page = 0
                        synchronized(vmLocal.lock) {
                            val strokes = vmLocal.currentStrokes()
                            // Adding only when the id is absent keeps a stroke from being stored
                            // twice if it is already in the list.
                            if (strokes.none { it.id == s.id }) strokes.add(s)
                            vmLocal.activeStroke = null
                            vmLocal.bumpRevision()
                            page = vmLocal.currentPage
                        }
                        // A stroke_end message is followed by a full stroke message carrying the
                        // whole stroke for the same page.
                        val obj = jsonOf("v", 1, "t", "stroke_end")
                        obj.put("page", page)
                        obj.put("id", s.id)
                        gov(obj.toString())
                        val obj2 = JSONObject().put("v", 1).put("t", "stroke")
                        obj2.put("page", page)
                        obj2.put("stroke", app.classroom.strokeToJson(1, s))
                        gov(obj2.toString())
                        ev.add("stroke")
                        pendingStroke.element = null
                    }
                }
            }
            9 -> {
                // The date label is used only when the flag in the first slot is true; otherwise
                // it is null.
                val label = if ((first as MutableState<Any?>).value as Boolean) {
                    toIsoDateTime((second as MutableState<Any?>).value as String)
                } else null
                val t = ((third as MutableState<Any?>).value as String).trim()
                val vm = vm as MainViewModel
                if (vm.canAct()) {
                    // Creation is launched only when canAct passes and a selected thread with a
                    // class id exists; otherwise the call does nothing.
                    val u = vm.selectedThread
                    if (u != null) {
                        val profile = u.class_id
                        if (profile != null) {
                            vm.viewModelScope.launch(
                                block = CreateItemCoroutine(vm, profile, t, fourth as ArrayList<String?>, label, u)
                            )
                        }
                    }
                }
            }
            // Fills the form's state holders from the thread, using an empty name when the thread
            // or its class name is null.
            10 -> {
                (first as MutableState<Any?>).value = false
                (second as MutableState<Any?>).value = (vm as MessageThread?)?.class_name ?: ""
                (third as MutableState<Any?>).value = null
                (fourth as MutableState<Any?>).value = true
            }
            // Keeps the message itself and copies its content into the text holder, clearing the
            // other two holders.
            11 -> {
                (first as MutableState<Any?>).value = vm as ChatMessage
                (second as MutableState<Any?>).value = (vm as ChatMessage).content
                (third as MutableState<Any?>).value = null
                (fourth as MutableState<Any?>).value = null
            }
            else -> {
                val vm = vm as MainViewModel
                if (vm.canAct()) {
                    val scope = first as CoroutineScope
                    // StartLoadFlow is given the same scope it is launched on, and it runs only
                    // when canAct passes.
                    scope.launch(
                        block = StartLoadFlow(second as MutableState<Boolean>, vm, third as LocaleStrings, scope, fourth as MutableState<List<*>>)
                    )
                }
            }
        }
        return Unit
    }
}
