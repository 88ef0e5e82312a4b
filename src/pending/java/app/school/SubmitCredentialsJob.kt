/*
 * Persists the onboarding identity through vm.runOnIo, loads homework, shows a success key, then
 * calls the caller's callback; any exception shows a described error.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.submitCredentialsJob(
    vm: MainViewModel,
    onSuccess: () -> Unit,
    email: String,
    password: String,
    firstName: String,
    lastName: String,
    schoolCode: String,
    schoolAssociation: Boolean
) {
    runCatching {
        vm.runOnIo { persistOnboardingIdentity(vm, email, password, firstName, lastName, schoolCode, schoolAssociation) }
        vm.loadHomework()
        vm.showMessage("ok")
        // Runs last, so a throw in any earlier step means the callback never fires.
        onSuccess()
    }.onFailure { vm.showMessage(vm.describeError(it)) }
}
