/*
 * Turns a selected option string into a coroutine in scope that runs ParticipantUpdater for this
 * poll's id, passing it the page state cast to a list of polls. invoke returns before the update
 * runs.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ClassPoll
import ltd.adamcodes.zclass.data.SchoolApiClient

class OptionSelectHandler(
    private val session: ClassPoll,
    private val scope: CoroutineScope,
    private val store: SchoolApiClient,
    private val pageState: MutableState<Any?>,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val option = p1 as String
        @Suppress("UNCHECKED_CAST") scope.launch { ParticipantUpdater(store, session.id, option, pageState as MutableState<List<ClassPoll>>).update() }
    }
}
