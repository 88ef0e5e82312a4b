/*
 * Wraps one of two school form actions as a function with no arguments. Branch 0 creates an
 * incident from plain values and returns the client's result. Branch 1 reads a parent form from
 * Compose states and creates the parent in a view model coroutine. The two public constructors fix
 * the branch and place their arguments into shared untyped slots, so the slot names describe
 * branch 1 and mean something else in branch 0, where onSuccess and loading carry strings.
 */
package app.school

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.User

/** Action that either creates an incident (branch 0) or submits the parent form (branch 1). */
class FormSubmitAction private constructor(
    val branch: Int,
    val viewModel: MainViewModel,
    val onSuccess: Any?,
    val loading: Any?,
    val isActive: Any?,
    val studentState: Any?,
    val firstName: Any?,
    val lastName: Any?,
    val note: Any?,
    val extra: Any?,
    val enabled: Boolean
) : () -> Any? {

    /**
     * Branch 0 passes every value straight to createIncident, in slot order.
     */
    constructor(
        viewModel: MainViewModel,
        onSuccess: String,
        loading: String,
        isActive: List<String>,
        studentState: String,
        firstName: String,
        lastName: String,
        note: String,
        extra: String,
        enabled: Boolean
    ) : this(0, viewModel, onSuccess, loading, isActive, studentState, firstName, lastName, note, extra, enabled)

    /**
     * For branch 1, the states are read only when invoke runs, not when the action is built.
     */
    constructor(
        enabled: Boolean,
        viewModel: MainViewModel,
        onSuccess: () -> Unit,
        loading: MutableState<Boolean>,
        studentState: MutableState<User?>,
        firstName: MutableState<String>,
        lastName: MutableState<String>,
        note: MutableState<String>,
        extra: MutableState<String>,
        isActive: MutableState<Boolean>
    ) : this(1, viewModel, onSuccess, loading, isActive, studentState, firstName, lastName, note, extra, enabled)

    override fun invoke(): Any? {
        when (branch) {
            0 -> {
                return viewModel.apiClient.createIncident(
                    onSuccess as String,
                    loading as String,
                    isActive as List<String>,
                    studentState as String,
                    firstName as String,
                    lastName as String,
                    note as String,
                    extra as String,
                    enabled
                )
            }

            else -> {
                (loading as MutableState<Boolean>).value = true
                if (!enabled) return Unit

                // Requires a selected student; a null value throws NullPointerException here.
                val studentId = (studentState as MutableState<User?>).value!!.id
                val firstNameValue = (firstName as MutableState<String>).value
                val lastNameValue = (lastName as MutableState<String>).value
                val noteValue = (note as MutableState<String>).value
                val extraValue = (extra as MutableState<String>).value
                val activeValue = (isActive as MutableState<Boolean>).value
                val callback = onSuccess as () -> Unit
                // Each of these guards returns Unit without showing a message: when there is no
                // school id, when canAct fails, when the "parents.create" permission is missing,
                // or when auto sync is on.
                val schoolId = viewModel.currentUser?.school_id ?: return Unit
                if (!viewModel.canAct()) return Unit
                if (!viewModel.hasPermission("parents.create")) return Unit
                if (viewModel.isAutoSync()) return Unit

                // Turned on before the launch and turned off after the request, whether the
                // request succeeded or failed.
                viewModel.setAiEnabled(true)
                viewModel.viewModelScope.launch {
                    runCatching {
                        viewModel.runOnIo {
                            viewModel.apiClient.createParent(
                                schoolId,
                                studentId,
                                firstNameValue,
                                lastNameValue,
                                noteValue,
                                extraValue,
                                activeValue
                            )
                        }
                    }.onSuccess {
                        // The caller's callback runs only on success; failures go to showMessage.
                        callback()
                    }.onFailure { viewModel.showMessage(viewModel.describeError(it)) }
                    viewModel.setAiEnabled(false)
                }
                return Unit
            }
        }
    }
}
