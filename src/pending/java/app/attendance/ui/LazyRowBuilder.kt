/*
 * Hands the shared statuses list to lazyRowScope.f0, passing its size, two ExamErrorCallback
 * objects built over it with 1 and 2, and a kind 0 AttendanceRowLambda for each index's content.
 */
package app.attendance.ui

import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.DailyAttendanceMark

class LazyRowBuilder(
    val attendanceMap: k0.t_2<String, String>,
    val student: DailyAttendanceMark,
    val editable: Boolean,
    val onChange: LocaleStrings
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val lazyRowScope = p1 as E.j_2
        val statuses = FilesContentKt.statuses
        val size = statuses.size
        val key = ExamErrorCallback(statuses, 1)
        val contentType = ExamErrorCallback(statuses, 2)
        // Every index shares this one student, map, flag and strings, and only the status chosen
        // by index differs.
        val itemContent = AttendanceRowLambda(statuses, attendanceMap, student, editable, onChange)
        lazyRowScope.f0(size, key, contentType, i0.a_2(-632812321, itemContent, true))
    }
}
