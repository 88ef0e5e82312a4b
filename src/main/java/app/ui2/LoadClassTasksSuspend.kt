package app.ui2

import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.HomeworkItem

/**
 * Loads the user's classes, then the homework of each class in turn; a class whose
 * homework fails to load, other than by cancellation, gets an empty list.
 */
class LoadClassTasksSuspend(
    private val loading: MutableState<Boolean>,
    private val viewModel: MainViewModel,
    private val userId: String,
    private val classesState: MutableState<List<SchoolClass>>,
    private val homeworkState: MutableState<Map<String, List<HomeworkItem>>>,
    private val errorState: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This is always reset at the end, because runCatching turns a failed fetch into a result
        // instead of throwing.
        loading.value = true
        val result = runCatching {
            val classes = withContext(Dispatchers.IO) {
                fetchClasses(
                    viewModel = viewModel,
                    userId = userId
                )
            }
            classesState.value = classes
            // Homework is fetched one class at a time, in list order. If two classes share an id,
            // the later one's list wins.
            val homeworkByClass = classes.associateBy(
                keySelector = { schoolClass -> schoolClass.id },
                valueTransform = { schoolClass ->
                    val homework = runCatching {
                        withContext(Dispatchers.IO) {
                            fetchClassHomework(
                                viewModel = viewModel,
                                userId = userId,
                                schoolClass = schoolClass
                            )
                        }
                    }
                    homework.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
                }
            )
            homeworkState.value = homeworkByClass
        }
        // Only a failure outside the per-class fetches, or a cancellation, lands here; a
        // cancellation is rethrown. homeworkState is then left unchanged.
        result.exceptionOrNull()?.let {
            if (it is CancellationException) { loading.value = false; throw it }
            errorState.value = it.message
        }
        loading.value = false
    }
}
