/*
 * Fetches a class poll for the classes' external ids and merges it into vm.translations under its
 * id; Map plus replaces an existing entry.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadClassMapJob(vm: MainViewModel, username: String, classes: List<ClassItem>) {
    runCatching {
        vm.runOnIo { vm.api.getClass(vm.session.token, username, classes.map(ClassItem::externalId)) }
    }.onSuccess { classPoll ->
        vm.translations = vm.translations + (classPoll.id to classPoll)
    }.onFailure { vm.showMessage(vm.describeError(it)) }
}
