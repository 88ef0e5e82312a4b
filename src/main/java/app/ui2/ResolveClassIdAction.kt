package app.ui2

import ltd.adamcodes.zclass.data.QuestionPack
import ltd.adamcodes.zclass.data.SchoolClass
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Effect body: while no class id is chosen, picks the class whose grade digits
 * match [source]'s grade, falling back to the first class, and writes its id
 * (or an empty string) into [classIdState].
 */
internal class ResolveClassIdAction(
    private val classes: List<SchoolClass>,
    private val classIdState: MutableState<String>,
    private val source: QuestionPack,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs only while no id is set, so a rerun of the effect never overwrites a class already
        // chosen.
        if (classIdState.value.isEmpty()) {
            val match =
                classes.firstOrNull { c ->
                    val g = source.grade
                    // A pack with no grade matches nothing and falls back to the first class. Only
                    // digits count: "Grade 7" gives 7, "10-A" gives 10.
                    g != null &&
                        c.grade?.filter { it.isDigit() }?.toIntOrNull() == g
                }
            // With no classes the id is set to "" and stays empty.
            classIdState.value = (match ?: classes.firstOrNull())?.id ?: ""
        }
    }
}
