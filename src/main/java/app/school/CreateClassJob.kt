/*
 * Creates a class through vm.runOnIo, reloads the class list and shows a success key; any
 * exception becomes a described error message instead.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.createClassJob(vm: MainViewModel, name: String, teacher: String, schoolYear: String, room: String) {
    runCatching {
        vm.runOnIo { vm.api.createClass(vm.session.getToken(), vm.user?.username.orEmpty(), name, teacher, schoolYear, room) }
        vm.loadClasses(true)
        vm.showMessage("class-ok")
    }.onFailure { vm.showMessage(vm.describeError(it)) }
}
