/*
 * Draws one list entry per index, and kind chooses among three layouts: a status choice for one
 * student (0), a card per student (1), or the options of one poll (2). Each public constructor
 * fills the same six fields with its own meaning, so invoke reads items, attendanceMap, holder,
 * editable and callback back with different casts for each kind. invoke receives an item scope, an
 * index, a composer and an int of flags. It works the flags into a skip test and otherwise builds
 * the entry from items[index]. Click and select handlers come from composer.K() and are passed to
 * composer.e0 only when they have to be rebuilt.
 */
package app.attendance.ui

import app.classroom.HomeworkSubmission
import app.classroom.RoomActions
import app.localization.LocaleStrings
import app.ui.SectionCards
import kotlin.jvm.internal.Lambda
import ltd.adamcodes.zclass.data.ClassPoll
import ltd.adamcodes.zclass.data.DailyAttendanceMark
import ltd.adamcodes.zclass.data.SchoolApiClient

/**
 * The constructor is private, and only kind decides which casts invoke applies, so a field holding
 * the wrong type fails with ClassCastException at its first read.
 */
class AttendanceRowLambda private constructor(
    val kind: Int,
    val items: List<Any?>,
    val attendanceMap: Any?,
    val holder: Any?,
    val editable: Boolean,
    val callback: Any?
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {
    /**
     * Kind 0: items holds the status strings, holder holds the one student, and callback holds the
     * LocaleStrings passed on to StatusLabelContent.
     */
    constructor(
        statuses: List<String>,
        attendanceMap: k0.t_2<String, String>,
        student: DailyAttendanceMark,
        editable: Boolean,
        onChange: LocaleStrings
    ) : this(0, statuses, attendanceMap, student, editable, onChange)

    /**
     * Kind 1: items holds the students and the notes map goes into holder, so both maps reach
     * StudentRowContent.
     */
    constructor(
        students: List<DailyAttendanceMark>,
        attendanceMap: k0.t_2<String, String>,
        editable: Boolean,
        onChange: LocaleStrings,
        notesMap: k0.t_2<String, String>
    ) : this(1, students, attendanceMap, notesMap, editable, onChange)

    /**
     * Kind 2: permissions travels in the attendanceMap field, content in holder and roomSession in
     * callback, while isMutationBusy is stored in editable.
     */
    constructor(
        groupedOptions: List<ClassPoll>,
        isMutationBusy: Boolean,
        permissions: B4.A_2,
        content: SchoolApiClient,
        roomSession: a0.W_2<*>
    ) : this(2, groupedOptions, permissions, content, isMutationBusy, roomSession)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> {
                val itemScope = p1 as E.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as a0.p_2
                val changed = (p4 as Number).toInt()
                // If changed has neither bit 2 nor bit 4 set, one of them is added according to
                // composer.f(itemScope), and the next line does the same for bits 16 and 32 with
                // composer.d(index). For example, changed = 128 with both calls false gives
                // 128|2|16 = 146, and 146 and 0x93 = 146, so the skip branch runs if composer.B()
                // is true. With changed = 0 the result is 18, which never matches.
                val dirty = if ((changed and 6) == 0) (if (composer.f(itemScope)) 4 else 2) or changed else changed
                val dirtyIndex = if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty
                // Nothing changed and the composer allows skipping
                if ((dirtyIndex and 0x93) == 146 && composer.B()) {
                    composer.O()
                } else {
                    val status = items[index] as String
                    composer.U(1687610163)
                    val student = holder as DailyAttendanceMark
                    val studentId = student.student_id
                    @Suppress("UNCHECKED_CAST")
                    val map = attendanceMap as k0.t_2<String, String>
                    val selectedStatus = map.get(studentId)
                    // A student with no map entry counts as "present", so on the first draw the
                    // "present" status is the selected one. A stored value equal to another status
                    // moves the selection to that status.
                    val selected = (selectedStatus ?: "present") == status
                    composer.U(-1469577162)
                    val enabled = editable
                    val invalid = composer.g(enabled) or composer.f(map) or composer.f(student) or composer.f(status)
                    var onClick = composer.K()
                    // The four inputs are checked with composer.g and composer.f. If any check is
                    // true, or composer.K() returns a0.l_2.a, a new StatusSelectAction is built
                    // from the current values and handed to composer.e0.
                    if (invalid || onClick === a0.l_2.a) {
                        onClick = StatusSelectAction(enabled, map, student, status)
                        composer.e0(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val clickAction = onClick as () -> Unit
                    // Each of the two composer.U calls in this branch is matched by one
                    // composer.p(false): this one and the one after W.T.a.
                    composer.p(false)
                    val strings = callback as LocaleStrings
                    W.T.a(
                        selected,
                        clickAction,
                        i0.f_2.b(2002566852, StatusLabelContent(status, strings, 0), composer),
                        null,
                        editable,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        384,
                        4072
                    )
                    composer.p(false)
                }
            }
            1 -> {
                val itemScope = p1 as E.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as a0.p_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.f(itemScope)) 4 else 2) or changed else changed
                val dirtyIndex = if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty
                if ((dirtyIndex and 0x93) == 146 && composer.B()) {
                    composer.O()
                } else {
                    // Here index selects a student rather than a status, and the card content gets
                    // that student plus both maps, the flag and onChange.
                    val student = items[index] as DailyAttendanceMark
                    composer.U(844838657)
                    val onChange = callback as LocaleStrings
                    @Suppress("UNCHECKED_CAST")
                    val notesMap = holder as k0.t_2<String, String>
                    @Suppress("UNCHECKED_CAST")
                    val map = attendanceMap as k0.t_2<String, String>
                    val enabled = editable
                    SectionCards.sectionCard(
                        null,
                        null,
                        null,
                        i0.f_2.b(-1955806062, StudentRowContent(student, map, enabled, onChange, notesMap), composer),
                        composer,
                        3072,
                        7
                    )
                    // Only one composer.U call opens this branch, so a single composer.p(false)
                    // closes it.
                    composer.p(false)
                }
            }
            else -> {
                val itemScope = p1 as E.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as a0.p_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.f(itemScope)) 4 else 2) or changed else changed
                val dirtyIndex = if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty
                if ((dirtyIndex and 0x93) == 146 && composer.B()) {
                    composer.O()
                } else {
                    val inQuestion = items[index] as ClassPoll
                    composer.U(1482932309)
                    composer.U(47837456)
                    val answered = attendanceMap as B4.A_2
                    val answeredChanged = composer.h(answered)
                    val onChange = holder as SchoolApiClient
                    // HomeworkSubmission is rebuilt when composer.h is true for answered, onChange
                    // or inQuestion, or when composer.K() returns a0.l_2.a.
                    val invalid = answeredChanged or composer.h(onChange) or composer.h(inQuestion)
                    var onSelect = composer.K()
                    if (invalid || onSelect === a0.l_2.a) {
                        val strings = callback as a0.W_2<*>
                        onSelect = HomeworkSubmission(inQuestion, answered, onChange, strings)
                        composer.e0(onSelect)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val selectAction = onSelect as (Any?) -> Unit
                    composer.p(false)
                    // The editable passed here holds the isMutationBusy value from the kind 2
                    // constructor.
                    RoomActions.renderPollOptions(inQuestion, editable, selectAction, composer, 0)
                    // This is the second composer.p(false), matching the second of the two
                    // composer.U calls at the start of this branch.
                    composer.p(false)
                }
            }
        }
    }
}
