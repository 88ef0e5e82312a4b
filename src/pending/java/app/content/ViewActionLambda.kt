/*
 * A no-argument function object that runs one action, chosen by kind, on a single receiver. The
 * receiver is a MainViewModel in every kind except 3, where it is a View, and 4 and 5, where it is
 * a FocusableTextField. Most branches call a single view-model method and then return Unit. Kinds
 * 3 and 5 are the only ones that return a value of their own. Several kinds run the same action: 6
 * and 7, 9 and 10, 11 and 12, 13 and 18, 14 and 15, 16 and 17, 19 and 26, 20 and 21, and 28 and
 * else. A receiver whose type does not match its kind makes the cast throw.
 */
package app.content

import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import androidx.lifecycle.viewModelScope
import app.compat.ContentCaptureCompat
import app.compat.ContentCaptureFlags
import app.compat.ContentCaptureWrapper
import app.coroutines.KeyExtractor
import app.school.ChatCallbacks
import app.school.ChatTarget
import app.school.ClassStudentsPageLoader
import app.school.DeleteNoteUseCase
import app.school.DeletePostUseCase
import app.school.LoadCurrentUserJob
import app.school.MainViewModel
import app.ui.components.FocusableTextField
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.SchoolClass

/**
 * Values of kind outside 0 to 28 reach the else branch, which calls forceRefresh.
 */
class ViewActionLambda(val kind: Int, val receiver: Any) : () -> Any? {
    /**
     * Returns Unit except for kind 3, which returns a ContentCaptureWrapper or null, and kind 5,
     * which returns the field's focus bounds.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val vm = receiver as MainViewModel
                vm.javaClass
            }
            1 -> {
                val vm = receiver as MainViewModel
                vm.setSelectedItem(null)
            }
            2 -> {
                val vm = receiver as MainViewModel
                vm.dismissDialog()
            }
            3 -> {
                val view = receiver as android.view.View
                // On API 30 and above, the importance is set to 1 before the session lookup. On
                // API 29 only the lookup runs. Below 29 the view is left untouched and null is
                // returned.
                if (android.os.Build.VERSION.SDK_INT >= 30) {
                    ContentCaptureFlags.setImportance(view, 1)
                }
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                    val session: ContentCaptureSession? = ContentCaptureCompat.getSession(view)
                    // A missing session yields null instead of a wrapper.
                    if (session != null) {
                        return ContentCaptureWrapper(session, view)
                    }
                }
                return null
            }
            4 -> {
                val field = receiver as FocusableTextField
                // Focus is cleared only when the field itself or one of its descendants holds it.
                if (field.isFocused || field.hasFocus()) {
                    field.clearFocus()
                }
            }
            5 -> {
                val field = receiver as FocusableTextField
                // Returning here makes the bounds, not Unit, the result of invoke.
                return field.focusBounds()
            }
            6 -> {
                val vm = receiver as MainViewModel
                vm.refreshList()
            }
            7 -> {
                val vm = receiver as MainViewModel
                vm.refreshList()
            }
            8 -> {
                val vm = receiver as MainViewModel
                vm.refreshDetails()
            }
            9 -> {
                val vm = receiver as MainViewModel
                vm.runCatching()
            }
            10 -> {
                val vm = receiver as MainViewModel
                vm.runCatching()
            }
            11 -> {
                val vm = receiver as MainViewModel
                vm.setSelectedClass(null)
            }
            12 -> {
                val vm = receiver as MainViewModel
                vm.setSelectedClass(null)
            }
            13 -> {
                val vm = receiver as MainViewModel
                // Reloads for whichever role is active at the moment of the call, passing false as
                // the second argument.
                val role = vm.activeRole
                vm.loadData(role, false)
            }
            14 -> {
                val vm = receiver as MainViewModel
                vm.clearSearch()
            }
            15 -> {
                val vm = receiver as MainViewModel
                vm.clearSearch()
            }
            16 -> {
                val vm = receiver as MainViewModel
                vm.loadNextPage()
            }
            17 -> {
                val vm = receiver as MainViewModel
                vm.loadNextPage()
            }
            18 -> {
                val vm = receiver as MainViewModel
                val currentRole = vm.activeRole
                vm.loadData(currentRole, false)
            }
            19 -> {
                val vm = receiver as MainViewModel
                // Students load only when attendanceList holds a SchoolClass. When it is null,
                // nothing is called. The helper objects are built afresh on each call and tied to
                // this view model and class.
                val classObj = vm.attendanceList.value as SchoolClass?
                if (classObj != null) {
                    vm.loadPaged(
                        vm.studentsPager(),
                        DeletePostUseCase(vm, 1),
                        false,
                        KeyExtractor(7),
                        ClassStudentsPageLoader(vm, classObj, 1)
                    )
                }
            }
            20 -> {
                val vm = receiver as MainViewModel
                vm.loadAllData()
            }
            21 -> {
                val vm = receiver as MainViewModel
                vm.loadAllData()
            }
            22 -> {
                val vm = receiver as MainViewModel
                vm.loadAttendance()
            }
            23 -> {
                val vm = receiver as MainViewModel
                // Both message states and the chat target class are cleared before chatTarget is
                // read. The first-page load therefore gets whatever chatTarget holds after these
                // resets, which may be null.
                vm.pendingMessage.value = null
                vm.selectedMessage.value = null
                vm.setChatTargetClass(null)
                val targetClass = vm.chatTarget.value as ChatTarget?
                vm.runLoadFirstPage(
                    targetClass,
                    DeleteNoteUseCase(vm, 18),
                    ChatCallbacks(vm, 9)
                )
            }
            24 -> {
                val vm = receiver as MainViewModel
                // The job starts only when a current user exists. Because it runs in
                // viewModelScope, it is cancelled when the view model is cleared.
                if (vm.getCurrentUser() != null) {
                    vm.viewModelScope.launch(block = LoadCurrentUserJob(vm, null))
                }
            }
            25 -> {
                val vm = receiver as MainViewModel
                // forceRefresh is false here.
                val forceRefresh = false
                vm.fetchClasses(forceRefresh)
            }
            26 -> {
                val vm = receiver as MainViewModel
                // Identical to kind 19: with no SchoolClass in attendanceList, no load starts.
                val classObj = vm.attendanceList.value as SchoolClass?
                if (classObj != null) {
                    vm.loadPaged(
                        vm.studentsPager(),
                        DeletePostUseCase(vm, 1),
                        false,
                        KeyExtractor(7),
                        ClassStudentsPageLoader(vm, classObj, 1)
                    )
                }
            }
            27 -> {
                val vm = receiver as MainViewModel
                // false is passed as the only argument.
                vm.refreshStudents(false)
            }
            28 -> {
                val vm = receiver as MainViewModel
                vm.forceRefresh()
            }
            else -> {
                val vm = receiver as MainViewModel
                vm.forceRefresh()
            }
        }
        // Every branch except 3 and 5 ends here, so callers get Unit even when the called
        // view-model method returns a value.
        return Unit
    }
}
