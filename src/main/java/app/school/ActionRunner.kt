/*
 * ActionRunner packs the arguments of one deferred school action into a zero-argument function
 * object, so a UI callback or API call can be built now and run later by calling it. Each
 * secondary constructor fixes a stateIndex and stores its arguments in owner and the positional
 * fields first through eleventh. invoke switches on that index and casts the fields back to the
 * types that constructor took. Branches 0 and 1 call the API client directly and return its
 * result; branch 2, branch 3 and every other index collect or validate form state, launch a
 * coroutine and return Unit. The form branches read MutableState values when invoked, so they use
 * what the form holds at that moment, not when the action was built.
 */
package app.school

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.localization.LocaleStrings
import app.ui.form.CreateTeacherTask
import app.ui.form.ProgressCallback
import app.ui.toInstantString as toIsoDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.UploadedFile
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

/**
 * The private constructor takes the branch index first. The public constructors reorder their
 * parameters into it, so a field's position in a public signature need not match its place here;
 * for example, the gallery constructor takes tenth as its third argument.
 */
class ActionRunner private constructor(
    val stateIndex: Int,
    val first: Any?,
    val owner: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?,
    val ninth: Any?,
    val tenth: Any?,
    val eleventh: Any?,
) : () -> Any? {

    /**
     * Gallery upload, index 0: eleventh holds the uploaded bytes, which are used only to derive a
     * size when the uploaded file reports none.
     */
    constructor(owner: MainViewModel, first: String, tenth: UploadedFile, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String, eighth: String, ninth: String, eleventh: ByteArray) : this(0, first, owner, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh)
    /**
     * The caller chooses the index: 3 saves a teacher, and any index other than 0 through 3 saves
     * a discipline entry. The branch decides how each field is cast; branch 3 treats eleventh as a
     * callback, while the discipline branch treats it as a MutableState.
     */
    constructor(first: Any?, owner: MainViewModel, second: Any?, third: MutableState<*>, fourth: MutableState<*>, fifth: MutableState<*>, sixth: MutableState<*>, seventh: MutableState<*>, eighth: MutableState<*>, ninth: MutableState<*>, tenth: MutableState<*>, eleventh: Any?, stateIndex: Int) : this(stateIndex, first, owner, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh)
    /**
     * Teacher create-or-update, index 1: a null first means create, and a non-null first is the id
     * passed to update.
     */
    constructor(first: String?, owner: MainViewModel, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String, eighth: String, tenth: List<*>, ninth: String, eleventh: String) : this(1, first, owner, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh)
    /**
     * Index 2: every argument is handed unchanged to a CreateTeacherTask launched on the given
     * scope.
     */
    constructor(owner: CoroutineScope, first: Function2<*, *, *>, second: LocaleStrings, third: MutableState<*>, fourth: MutableState<*>, fifth: MutableState<*>, sixth: MutableState<*>, seventh: MutableState<*>, eighth: SchoolApiClient, ninth: MutableState<*>, tenth: MutableState<*>, eleventh: MutableState<*>) : this(2, first, owner, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh)

    /**
     * Each branch casts fields back to concrete types, so a field whose runtime class does not
     * match its cast throws ClassCastException when invoked, not when the object is built.
     */
    override fun invoke(): Any? = when (stateIndex) {
        3 -> {
            val value = (third as MutableState<String>).value
            // Persian and Arabic-Indic digits are turned into ASCII digits
            val email = value
                .trim()
                .map { ch ->
                    mapOf(
                    '۰' to '0',
                    '۱' to '1',
                    '۲' to '2',
                    '۳' to '3',
                    '۴' to '4',
                    '۵' to '5',
                    '۶' to '6',
                    '۷' to '7',
                    '۸' to '8',
                    '۹' to '9',
                    '٠' to '0',
                    '١' to '1',
                    '٢' to '2',
                    '٣' to '3',
                    '٤' to '4',
                    '٥' to '5',
                    '٦' to '6',
                    '٧' to '7',
                    '٨' to '8',
                    '٩' to '9',
                ).getOrElse(ch) { ch }
                }
                .joinToString("")
                .lowercase()
            val strings = first as LocaleStrings
            val firstName = (fourth as MutableState<String>).value
            val lastName = (fifth as MutableState<String>).value
            val gradeIds = (sixth as MutableState<Set<*>>).value
            val permissionGroupIds = (seventh as MutableState<Set<*>>).value
            val directPermissionKeys = (eighth as MutableState<Set<*>>).value
            val formError = ninth as MutableState<String?>
            val formPhone = tenth as MutableState<String>
            val onSaved = eleventh as () -> Unit
            // The first failing rule wins, and its message is chosen in Persian or English by
            // strings.isPersian(). When every rule passes, the value is set to null, which clears
            // any earlier message.
            formError.value = when {
                firstName.isBlank() || lastName.isBlank() ->
                    if (strings.isPersian()) "نام و نام خانوادگی الزامی است." else "First and last name are required."
                email.isBlank() -> if (strings.isPersian()) "ایمیل الزامی است." else "Email is required."
                email.split("@").size != 2 ||
                    email.split("@")[0].isBlank() ||
                    !email.split("@")[1].contains(".") ->
                    if (strings.isPersian()) "ایمیل معتبر وارد کنید؛ مثلاً name@school.ir" else "Enter a valid email like name@school.ir"
                gradeIds.isEmpty() -> if (strings.isPersian()) "حداقل یک پایه انتخاب کنید." else "Select at least one grade."
                // Either permission groups or direct permission keys are enough; only both empty
                // is rejected.
                permissionGroupIds.isEmpty() && directPermissionKeys.isEmpty() ->
                    if (strings.isPersian()) "حداقل یک گروه یا دسترسی انتخاب کنید." else "Select a permission group or individual permissions."
                else -> null
            }
            // A save is attempted only after validation cleared the error. If a guard below fails,
            // the save is skipped and no message is set.
            if (formError.value == null) {
                // existingId is null when second holds no user, and it is forwarded as it is to
                // LoginFlow.
                val existingId = (second as User?)?.id
                val trimmedFirstName = firstName.trim()
                val trimmedLastName = lastName.trim()
                // A blank phone is sent as null rather than as an empty string.
                val phone = formPhone.value.trim().ifBlank { null }
                val gradeList = gradeIds.toList()
                val directPermissionList = directPermissionKeys.toList()
                val permissionGroupList = permissionGroupIds.toList()
                val callback = ProgressCallback(2, onSaved)
                val viewModel = owner as MainViewModel
                val user = viewModel.currentUser
                if (user != null) {
                    val schoolId = user.school_id
                    // Only a school admin may save a teacher, and only one save runs at a time
                    if (schoolId != null && viewModel.isSignedIn() && viewModel.role == UserRole.school_admin && !viewModel.isSaving) {
                        // isSaving is set before the launch, so a second invoke made before the
                        // flag is cleared fails the !isSaving guard and does nothing.
                        viewModel.isSaving = true
                        viewModel.viewModelScope.launch(
                            block = LoginFlow(
                                viewModel,
                                existingId,
                                schoolId,
                                trimmedFirstName,
                                trimmedLastName,
                                email,
                                phone,
                                gradeList,
                                directPermissionList,
                                permissionGroupList,
                                callback,
                            ),
                        )
                    }
                }
            }
            // Returns Unit whether validation failed, a guard blocked the save, or a save was
            // launched.
            Unit
        }
        2 -> {
            (owner as CoroutineScope).launch(
                block = CreateTeacherTask(
                    first as Function2<*, *, *>,
                    second as LocaleStrings,
                    third as MutableState<*>,
                    fourth as MutableState<*>,
                    fifth as MutableState<*>,
                    sixth as MutableState<*>,
                    seventh as MutableState<*>,
                    eighth as SchoolApiClient,
                    ninth as MutableState<*>,
                    tenth as MutableState<*>,
                    eleventh as MutableState<*>,
                ),
            )
            Unit
        }
        // Returns whatever createGalleryItem returns. When the uploaded file leaves them null, the
        // content type falls back to ninth and the size falls back to the byte array length; with
        // size null and 2048 bytes, 2048L is sent.
        0 -> (owner as MainViewModel).apiClient.createGalleryItem(
            first as String,
            (tenth as UploadedFile).key,
            second as String,
            third as String,
            fourth as String,
            fifth as String,
            sixth as String,
            tenth.content_type ?: ninth as String,
            tenth.size ?: (eleventh as ByteArray).size.toLong(),
        )
        1 -> {
            // These locals shadow the fields with their cast types for the rest of the branch.
            val first = first as String?
            val owner = owner as MainViewModel
            val second = second as String
            val third = third as String
            val fourth = fourth as String
            val fifth = fifth as String
            val sixth = sixth as String
            val seventh = seventh as String
            val eighth = eighth as String
            val tenth = tenth as List<*>
            val ninth = ninth as String
            val eleventh = eleventh as String
            // A create returns the client's result. After an update, the client's result is
            // discarded and the branch returns null.
            if (first == null) owner.apiClient.createTeacher(second, third, fourth, fifth, sixth, seventh, eighth, tenth, ninth, eleventh) else {
                owner.apiClient.updateTeacher(second, first, third, fourth, fifth, sixth, seventh, eighth, tenth, ninth, eleventh)
                null
            }
        }
        else -> {
            // The date is converted through toInstantString, imported as toIsoDateTime, before the
            // kind is checked, so the meeting and record paths both use the same converted value.
            val date = toIsoDateTime((third as MutableState<String>).value)
            // Only the exact string "meeting" selects a discipline meeting; any other value in
            // first builds a discipline record.
            val isMeeting = (first as String) == "meeting"
            val viewModel = owner as MainViewModel
            val onSuccess = second as () -> Unit
            val studentIdsState = fourth as MutableState<Set<*>>
            val titleState = fifth as MutableState<String>
            val detailsState = sixth as MutableState<String>
            val checkedState = eighth as MutableState<Boolean>
            // The meeting path reads seventh as notes; ninth, tenth and eleventh are read only by
            // the record path.
            if (isMeeting) {
                val studentIds = studentIdsState.value.toList()
                val title = titleState.value.trim()
                val details = detailsState.value.trim()
                val notes = (seventh as MutableState<String>).value.trim()
                val checked = checkedState.value
                val user = viewModel.currentUser
                if (user != null) {
                    val schoolId = user.school_id
                    // A task is launched for a signed-in teacher, or for any role holding
                    // "discipline.manage", and only when the user has a school id; otherwise
                    // nothing runs and no message is shown. No isSaving flag is checked or set
                    // here, so each invoke that passes the guard launches its own task.
                    if (schoolId != null && viewModel.isSignedIn() && (viewModel.role == UserRole.teacher || viewModel.hasPermission("discipline.manage"))) {
                        viewModel.viewModelScope.launch(
                            block = CreateDisciplineMeetingTask(viewModel, onSuccess, schoolId, studentIds, title, details, date, notes, checked),
                        )
                    }
                }
            } else {
                // On the record path, kind, category and severity are passed untrimmed, while
                // title and details are trimmed.
                val kind = (ninth as MutableState<String>).value
                val studentIds = studentIdsState.value.toList()
                val title = titleState.value.trim()
                val details = detailsState.value.trim()
                val category = (tenth as MutableState<String>).value
                val severity = (eleventh as MutableState<String>).value
                val checked = checkedState.value
                val user = viewModel.currentUser
                if (user != null) {
                    val schoolId = user.school_id
                    if (schoolId != null && viewModel.isSignedIn() && (viewModel.role == UserRole.teacher || viewModel.hasPermission("discipline.manage"))) {
                        viewModel.viewModelScope.launch(
                            block = CreateDisciplineRecordTask(viewModel, onSuccess, schoolId, kind, studentIds, title, details, category, severity, date, checked),
                        )
                    }
                }
            }
            // Returns Unit whichever path ran, including when no task was launched.
            Unit
        }
    }
}
