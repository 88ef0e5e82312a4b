/*
 * Fetches school data for a user and publishes its school and effective settings to two held
 * values.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadSchoolJob(vm: MainViewModel, username: String) {
    runCatching {
        vm.runOnIo { vm.api.getSchool(vm.session.token, username) }
    }.onSuccess { schoolPoll ->
        vm.schoolAssociation.value = schoolPoll.school
        vm.guardianSettings.value = schoolPoll.effective
    }.onFailure { vm.showMessage(vm.describeError(it)) }
    // Outside runCatching, so loading clears after both success and failure.
    vm.setLoadingState(false)
}
