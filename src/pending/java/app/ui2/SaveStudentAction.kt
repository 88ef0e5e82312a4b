/*
 * Reads the add-student form fields from their Compose states and blanks out or drops the ones the
 * current user type does not send. It then starts a registration coroutine on the view model's
 * scope. It runs as a () -> Unit click handler and passes through a chain of early exits: the
 * enabled flag, a missing profile or school id, then the readiness, permission, in-progress and
 * grade checks. Only when all of these pass is RegisterStudentContinuation launched, carrying
 * onSuccess.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.school.RegisterStudentContinuation
import kotlinx.coroutines.launch

class SaveStudentAction(
    private val enabled: Boolean,
    private val user: LocaleStrings,
    private val viewModel: MainViewModel,
    private val onSuccess: () -> Unit,
    private val loading: MutableState<Boolean>,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val grade: MutableState<String>,
    private val idNumber: MutableState<String>,
    private val contact: MutableState<String>,
    private val parentEmail: MutableState<String>,
    private val parentPhone: MutableState<String>,
    private val dateOfBirth: MutableState<String>,
    private val isActive: MutableState<Boolean>,
    private val isPublic: MutableState<Boolean>,
    private val tags: MutableState<Set<String>>,
    private val description: MutableState<String>,
    private val avatarUrl: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        loading.value = true
        if (!enabled) {
            return
        }
        // tutor is true for institute or university users. For example, a university user sends an
        // empty id number, no parent email or phone, inactive and non-public flags and an empty
        // tag list.
        val tutor =
            if (user.isInstitute()) {
                true
            } else {
                user.isUniversity()
            }
        val firstName = this@SaveStudentAction.firstName.value
        val lastName = this@SaveStudentAction.lastName.value
        val grade = this@SaveStudentAction.grade.value
        val idNumber = if (tutor) {
            ""
        } else {
            this@SaveStudentAction.idNumber.value
        }
        // Contact is dropped only for institute users and does not depend on tutor, so a
        // university user still sends it.
        val contact = if (user.isInstitute()) null else this@SaveStudentAction.contact.value
        val parentEmail = if (tutor) {
            null
        } else {
            // Blank or whitespace-only input becomes null rather than an empty string. The same
            // applies to the parent phone below.
            this@SaveStudentAction.parentEmail.value.takeIf { !it.isBlank() }
        }
        val parentPhone =
            if (tutor) {
                null
            } else {
                this@SaveStudentAction.parentPhone.value.takeIf { !it.isBlank() }
            }
        // Date of birth is kept for every user type, with blank input turned into null.
        val dob = this@SaveStudentAction.dateOfBirth.value.takeIf { !it.isBlank() }
        val active = if (tutor) {
            false
        } else {
            this@SaveStudentAction.isActive.value
        }
        val public = if (tutor) {
            false
        } else {
            this@SaveStudentAction.isPublic.value
        }
        val tagList = if (tutor) {
            emptyList()
        } else {
            // Copies the set into a list in the set's iteration order.
            this@SaveStudentAction.tags.value.toList()
        }
        // Institute and isTutor() users keep the description, while isTutor() and university users
        // drop the avatar. So an institute user sends both fields and a university user sends
        // neither.
        val description = if (user.isInstitute() || user.isTutor()) {
            this@SaveStudentAction.description.value
        } else {
            null
        }
        val avatarUrl = if (user.isTutor() || user.isUniversity()) null else this@SaveStudentAction.avatarUrl.value
        // With no current profile or no school id the handler returns silently and nothing is
        // launched.
        val profile = viewModel.currentProfile() ?: return
        val schoolId = profile.school_id ?: return
        // Institute and tutor tenants skip the grade check.
        val instituteOrTutor = viewModel.currentProfile()?.tenant_type == "institute" ||
            viewModel.currentProfile()?.tenant_type == "tutor"
        // All four conditions must hold. If any fails, the handler returns without launching the
        // coroutine or calling onSuccess.
        if (viewModel.isReady() &&
            viewModel.hasPermission("students.create") &&
            !viewModel.isSaving() &&
            (instituteOrTutor || viewModel.isGradeAllowed(grade))
        ) {
            // Saving is flagged before the launch, so a second tap while the request runs fails
            // the isSaving() check and starts no duplicate registration.
            viewModel.setSaving(true)
            // The continuation runs in viewModelScope, which is cancelled when the view model is
            // cleared. It receives the values prepared above together with onSuccess.
            viewModel.viewModelScope.launch(
                block = RegisterStudentContinuation(
                    viewModel,
                    schoolId,
                    firstName,
                    lastName,
                    grade,
                    idNumber,
                    contact,
                    parentEmail,
                    parentPhone,
                    dob,
                    active,
                    public,
                    tagList,
                    description,
                    avatarUrl,
                    onSuccess,
                    null,
                ),
            )
        }
    }
}
