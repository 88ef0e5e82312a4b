/*
 * Wraps one of several view-model actions as a function with no arguments, chosen by caseIndex.
 * Indices 0 to 8 call the API client for the given person and return the result. Index 9 and above
 * change view-model state and return Unit. The secondary constructor fixes the index at 2, the
 * results case.
 */
package app.school

import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

class RepositoryCall(
    private val viewModel: MainViewModel,
    private val person: User,
    private val caseIndex: Int
) : () -> Any? {
    constructor(person: User, viewModel: MainViewModel) : this(viewModel, person, 2)

    override fun invoke(): Any? = when (caseIndex) {
        0 -> viewModel.apiClient.studentAttendance(person.id)
        1 -> viewModel.apiClient.getStudentReportCards(person.id)
        2 -> when (person.parsedRole) {
            UserRole.parent -> {
                // A parent's results come from the selected child, or else the first listed child;
                // the school is used only when neither exists.
                val studentId = viewModel.selectedChildId ?: viewModel.children.firstOrNull()?.id
                if (studentId != null) {
                    viewModel.apiClient.getResults(studentId)
                } else {
                    val schoolId = person.school_id
                    // With neither a child id nor a school id, the result is an empty list.
                    if (schoolId == null) {
                        emptyList<Any?>()
                    } else {
                        ArrayList<Any?>().also { sink ->
                            viewModel.apiClient.getFamilyReportCards(schoolId).forEach {
                                // A failure for one student is swallowed and adds nothing, so the
                                // other students still contribute; an error from
                                // getFamilyReportCards itself still propagates.
                                sink.addAll(runCatching { viewModel.apiClient.getResults(it.student_id) }.getOrDefault(emptyList()))
                            }
                        }
                    }
                }
            }
            else -> viewModel.apiClient.getResults(person.id)
        }
        3 -> viewModel.apiClient.getOnlineClasses(person, "past", viewModel.findActiveStudent()?.id)
        4 -> viewModel.apiClient.getHomework(person, viewModel.findActiveStudent()?.id)
        5 -> viewModel.apiClient.getOnlineClasses(person, studentId = viewModel.findActiveStudent()?.id)
        6 -> viewModel.apiClient.getOnlineClasses(person, studentId = viewModel.findActiveStudent()?.id)
        7 -> viewModel.apiClient.unreadCount(person.school_id)
        8 -> viewModel.apiClient.getOnlineClasses(person, studentId = viewModel.findActiveStudent()?.id)
        9 -> {
            viewModel.selectedStudent = person
            // selectedStudent is set for every role, but openStudent is called only for students.
            if (person.parsedRole == UserRole.student) viewModel.openStudent(person.id)
            Unit
        }
        10 -> {
            // Only this case calls closeStudent before openDirectThread.
            viewModel.closeStudent()
            viewModel.openDirectThread(person.id)
            Unit
        }
        11 -> {
            viewModel.openDirectThread(person.id)
            Unit
        }
        else -> {
            viewModel.openDirectThread(person.id)
            Unit
        }
    }
}
