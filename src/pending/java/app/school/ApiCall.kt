package app.school

class ApiCall(
    val viewModel: MainViewModel,
    val firstArg: String,
    val secondArg: String,
    val kind: Int,
) : () -> Any {
    /**
     * Any kind outside 0 to 10 falls through to submitGrade.
     */
    override fun invoke(): Any = when (kind) {
        0 -> viewModel.apiClient.changePassword(firstArg, secondArg)
        1 -> viewModel.apiClient.editMessage(firstArg, secondArg)
        2 -> viewModel.apiClient.changePassword(firstArg, secondArg)
        3 -> viewModel.apiClient.startDirectMessage(firstArg, secondArg)
        // The schedule date is read when the call runs, not when it is built.
        4 -> viewModel.apiClient.getAttendance(firstArg, viewModel.getScheduleDate(), secondArg)
        5 -> viewModel.apiClient.login(firstArg, secondArg)
        6 -> viewModel.apiClient.resetTeacherPassword(firstArg, secondArg)
        7 -> viewModel.apiClient.updateProfile(firstArg, secondArg)
        8 -> viewModel.apiClient.sendConsentCode(firstArg, secondArg)
        9 -> viewModel.apiClient.startDirectMessage(firstArg, secondArg, null, null)
        // The phone number is normalized and the code converted to ASCII digits before
        // verification.
        10 -> viewModel.apiClient.verifyPhone(viewModel.normalizePhone(firstArg), viewModel.toAsciiDigits(secondArg))
        else -> viewModel.submitGrade(firstArg, secondArg)
    }
}
