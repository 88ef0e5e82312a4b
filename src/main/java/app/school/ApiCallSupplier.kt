/*
 * Wraps one apiClient call as a no-argument function, so callers such as viewModel.runOnIo can run
 * it later. The integer kind picks the call, and arg is passed as its first argument. Nothing runs
 * at construction; the call happens only when invoke is called, and its result comes back untyped,
 * so callers must cast it. Any kind outside 0 to 28 falls through to scheduleConfig.
 */
package app.school

internal class ApiCallSupplier(
    private val viewModel: MainViewModel,
    private val arg: String,
    private val kind: Int
) : Function0<Any?> {
    /**
     * viewModel.apiClient is read at invoke time, not at construction, so whichever client the
     * view model holds when the call runs is the one used.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> viewModel.apiClient.getSchool(arg)
            1 -> viewModel.apiClient.studentAttendance(arg)
            2 -> viewModel.apiClient.getFamilyReportCards(arg)
            3 -> viewModel.apiClient.getReportTasks(arg)
            4 -> viewModel.apiClient.getReportPeriods(arg)
            5 -> viewModel.apiClient.getPrincipals(arg)
            6 -> viewModel.apiClient.getFamilyReportCards(arg)
            7 -> viewModel.apiClient.academicYears(arg)
            8 -> viewModel.apiClient.getIncidents(arg)
            9 -> viewModel.apiClient.getMeetings(arg)
            10 -> viewModel.apiClient.examSubmissions(arg)
            11 -> viewModel.apiClient.studentEnrollments(arg)
            12 -> viewModel.apiClient.homeworkSubmissions(arg)
            13 -> viewModel.apiClient.closePoll(arg)
            14 -> viewModel.apiClient.deleteCalendarEvent(arg)
            15 -> viewModel.apiClient.deleteMessage(arg)
            16 -> viewModel.apiClient.deleteExam(arg)
            17 -> viewModel.apiClient.deleteGalleryItem(arg)
            18 -> viewModel.apiClient.deleteHomework(arg)
            19 -> viewModel.apiClient.deleteLibraryBook(arg)
            20 -> viewModel.apiClient.markNotificationRead(arg)
            21 -> viewModel.apiClient.schoolSubjects(arg)
            22 -> viewModel.apiClient.getPoll(arg)
            23 -> viewModel.apiClient.joinOnlineClass(arg)
            24 -> viewModel.apiClient.currentAcademicYear(arg)
            // The schedule date is read from the view model when invoke runs, so it reflects the
            // date at call time, not when the supplier was built.
            25 -> viewModel.apiClient.getAttendanceSessions(arg, viewModel.getScheduleDate())
            26 -> viewModel.apiClient.getSchoolStats(arg)
            // Fixed paging: only page 1 with up to 100 entries is requested, so any students past
            // that page are not returned by this kind.
            27 -> viewModel.apiClient.getSchoolStudents(arg, 1, 100)
            28 -> viewModel.apiClient.scheduleSlots(arg)
            else -> viewModel.apiClient.scheduleConfig(arg)
        }
}
