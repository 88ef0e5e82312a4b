/*
 * Validates the teacher form held in Compose MutableState fields and, when every check passes,
 * launches an asynchronous save through the view model. Calling the instance first normalizes the
 * email. It then writes the first failing rule's Persian or English message into error, or null,
 * and stops if a message was set. Trimmed values then go to saveTeacher in viewModelScope together
 * with onSaved, guarded by the view model's isSaving flag, which is set to true before the launch.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.localization.LocaleStrings
import app.school.MainViewModel
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

/**
 * Submit handler of the teacher form. Validates the form fields and, when they are valid,
 * saves the teacher for the school of the signed-in school admin.
 */
internal class ProfileFormSubmitter(
    val language: LocaleStrings,
    val repository: MainViewModel,
    val currentUser: User?,
    val email: MutableState<String>,
    val firstName: MutableState<String>,
    val lastName: MutableState<String>,
    val idNumber: MutableState<String>,
    val phone: MutableState<String>,
    val address: MutableState<String>,
    val subjects: MutableState<List<String>>,
    val error: MutableState<String?>,
    val notes: MutableState<String>,
    val extra: MutableState<String>,
    val onSaved: () -> Unit,
) {
    operator fun invoke() {
        // Persian and Arabic-Indic digits are replaced by ASCII digits.
        val digits = mapOf(
            '\u06F0' to '0',
            '\u06F1' to '1',
            '\u06F2' to '2',
            '\u06F3' to '3',
            '\u06F4' to '4',
            '\u06F5' to '5',
            '\u06F6' to '6',
            '\u06F7' to '7',
            '\u06F8' to '8',
            '\u06F9' to '9',
            '\u0660' to '0',
            '\u0661' to '1',
            '\u0662' to '2',
            '\u0663' to '3',
            '\u0664' to '4',
            '\u0665' to '5',
            '\u0666' to '6',
            '\u0667' to '7',
            '\u0668' to '8',
            '\u0669' to '9',
        )
        val normalizedEmail = email.value.trim().map { digits[it] ?: it }.joinToString("").lowercase()
        // The when reports only the first failing rule in this order, and the else branch clears
        // an error left over from an earlier attempt.
        error.value = when {
            firstName.value.isBlank() || lastName.value.isBlank() ->
                if (language.isPersian()) "نام و نام خانوادگی الزامی است." else "First and last name are required."
            // With isInstitute the email is optional here, but a non-blank email still goes
            // through the format rule below.
            !language.isInstitute && normalizedEmail.isBlank() ->
                if (language.isPersian()) "ایمیل الزامی است." else "Email is required."
            normalizedEmail.isNotBlank() && normalizedEmail.split("@").let { it.size != 2 || it[0].isBlank() || !it[1].contains(".") } ->
                if (language.isPersian()) "ایمیل معتبر وارد کنید؛ مثلا\u064b name@school.ir" else "Enter a valid email like name@school.ir"
            !language.isInstitute && (idNumber.value.isBlank() || phone.value.isBlank() || address.value.isBlank()) ->
                if (language.isPersian()) "شناسه، تلفن و آدرس الزامی است." else "ID number, phone, and address are required."
            // At least one subject is required in every mode, institute or not.
            subjects.value.isEmpty() ->
                if (language.isPersian()) "حداقل یک تخصص انتخاب کنید." else "Select at least one subject / expertise."
            else -> null
        }
        if (error.value != null) return
        val id = currentUser?.id
        val first = firstName.value.trim()
        val last = lastName.value.trim()
        val idNum = idNumber.value.trim()
        val phoneNumber = phone.value.trim()
        val addressText = address.value.trim()
        val expertise = subjects.value
        // Blank notes and extra text are sent as null rather than as empty strings.
        val additionalNotes = notes.value.trim().ifBlank { null }
        val medicalInfo = extra.value.trim().ifBlank { null }

        // Without a signed-in user or a school_id, this returns silently with error already null,
        // so the user sees no message.
        val signedInUser = repository.currentUser ?: return
        val schoolId = signedInUser.school_id ?: return
        // Saving needs a signed-in school_admin, and isSaving is set before the launch so that
        // repeated calls are ignored while it stays true.
        if (repository.isSignedIn() && repository.currentRole() == UserRole.school_admin && !repository.isSaving) {
            repository.isSaving = true
            repository.viewModelScope.launch {
                repository.saveTeacher(
                    id,
                    schoolId,
                    first,
                    last,
                    normalizedEmail,
                    idNum,
                    phoneNumber,
                    addressText,
                    expertise,
                    additionalNotes,
                    medicalInfo,
                    onSaved,
                )
            }
        }
    }
}
