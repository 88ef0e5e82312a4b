/*
 * Searches the current user's school for students that match a query and reports the outcome
 * through three Compose states: the result list, a loading flag (state2) and an error flag
 * (state3). An empty query clears all three states without a request. Otherwise it waits briefly,
 * fetches one page on the IO dispatcher, keeps only active students who have a class, and clears
 * the loading flag at the end.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.User

private suspend fun loadActiveClasses(
    query: String,
    mainViewModel: MainViewModel,
    state: MutableState<List<User>>,
    state2: MutableState<Boolean>,
    state3: MutableState<Boolean>
) {
    when {
        // An empty query resets every state at once, so no delay or request happens.
        query.length == 0 -> {
            state.value = emptyList()
            state2.value = false
            state3.value = false
        }

        else -> {
            state2.value = true
            state3.value = false
            // If the calling coroutine is cancelled during this 280 ms pause, delay throws and no
            // later state is written.
            delay(280L)
            val schoolId: String? = mainViewModel.currentUser?.school_id
            when {
                // A missing or blank school id is reported as an error (state3 true) rather than
                // as an empty search.
                schoolId == null || schoolId.isBlank() -> {
                    state.value = emptyList()
                    state2.value = false
                    state3.value = true
                    return
                }

                else -> {
                    try {
                        val result = withContext(Dispatchers.IO) {
                            // Requests page 1 with at most 50 students, so any matches beyond that
                            // never reach the filter.
                            mainViewModel.apiClient.getSchoolStudents(schoolId, 1, 50, query)
                        }
                        val list = ArrayList<User>()
                        for (item in result) {
                            when {
                                // For example, an active student whose class_id is " " is dropped,
                                // as is an inactive student who has a class.
                                item.is_active && !item.class_id.isNullOrBlank() -> list.add(
                                    element = item
                                )
                            }
                        }
                        state.value = list
                        state3.value = false
                    } catch (e: Exception) {
                        // Cancellation is rethrown so it keeps propagating, and the states keep
                        // their current values; any other exception empties the list and sets the
                        // error flag.
                        when (e) {
                            is CancellationException -> throw e
                            else -> {
                                state.value = emptyList()
                                state3.value = true
                            }
                        }
                    }
                    // Reached after a success and after any non-cancellation failure.
                    state2.value = false
                }
            }
        }
    }
}
