/*
 * Confirms a phone code, then refetches the user and stores it on the view model and in the
 * session cache, reporting failures as messages.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.submitPhoneCodeJob(vm: MainViewModel, phone: String, code: String) {
    runCatching {
        vm.runOnIo { vm.api.confirmPhone(vm.session.getToken(), phone, code) }
        // Reached only when confirmPhone returns without throwing; a throw skips straight to
        // onFailure.
        vm.runOnIo { vm.api.getMe(vm.session.getToken()) }.let { refreshedUser ->
            vm.currentUser = refreshedUser
            vm.session.setCachedUser(refreshedUser)
        }
        vm.showMessage("ok-phone-verified")
    }.onFailure { vm.showMessage(vm.describeError(it)) }
}
