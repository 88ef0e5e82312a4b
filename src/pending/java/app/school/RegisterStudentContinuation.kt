/*
 * Sends the new student's fields to the server as one map. On success it clears the selected user
 * and opens a dialog with the returned student credentials, optional parent credentials and SMS
 * result. It then reloads the students directory and calls onComplete; a failed request shows the
 * described error instead.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.registerStudent(
    viewModel: MainViewModel,
    firstName: String,
    lastName: String,
    email: String,
    phone: String,
    address: String,
    schoolName: String,
    grade: String,
    studentCode: String,
    sourceTag: String,
    smsEnabled: Boolean,
    notifyParent: Boolean,
    children: List<ltd.adamcodes.zclass.data.ChildInput>,
    region: String,
    language: String,
    onComplete: () -> Unit
) {
    // Only the request is inside runCatching, so an exception thrown in the success handling below
    // is not caught here.
    val result = runCatching {
        viewModel.runOnIo {
            api.createStudent(
                mapOf(
                    "first_name" to firstName,
                    "last_name" to lastName,
                    "email" to email,
                    "phone" to phone,
                    "address" to address,
                    "school_name" to schoolName,
                    "grade" to grade,
                    "student_code" to studentCode,
                    "source_tag" to sourceTag,
                    "sms_enabled" to smsEnabled,
                    "notify_parent" to notifyParent,
                    "children" to children,
                    "region" to region,
                    "language" to language
                )
            )
        }
    }

    result.onSuccess { created ->
        viewModel.setSelectedUser(null)
        // The parent username and password are null when the response carries no parent.
        viewModel.setActiveDialog(
            OneTimeCredentials(
                studentName = created.student.displayName,
                studentUsername = created.username,
                studentPassword = created.password,
                parentUsername = created.parent?.username,
                parentPassword = created.parent?.password,
                smsError = created.sms_error,
                smsSent = created.sms_sent
            )
        )
        viewModel.loadDirectory("students", force = true)
        onComplete()
    }.onFailure { viewModel.showMessage(viewModel.describeError(it)) }

    // Reached after either outcome, so submitting is cleared whether the request succeeded or not,
    // and only after onComplete has run.
    viewModel.setSubmitting(false)
}
