package app.collections

import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The one member of this R8-merged class that the built files call (MultiActionLambda case 3).
 * What the app function does is in no file of the tree and no caller shows it, so it does nothing.
 */
object B_2 {
    @Suppress("UNUSED_PARAMETER")
    fun c(viewModel: MainViewModel, scope: CoroutineScope, a: MutableState<*>, b: MutableState<*>, c: MutableState<*>, d: MutableState<*>) = Unit
}
