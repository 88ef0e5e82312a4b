/*
 * Loads a reference's name on the IO dispatcher, then assigns it to a Compose state back on the
 * caller's context once the load returns.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReferenceLoader(
    private val context: Context,
    private val referenceName: String,
    private val repository: MainViewModel,
    private val valueState: MutableState<String>,
) {
    suspend fun load() {
        valueState.value = withContext(Dispatchers.IO) {
            loadReferenceName(context, referenceName, repository)
        }
    }
}
