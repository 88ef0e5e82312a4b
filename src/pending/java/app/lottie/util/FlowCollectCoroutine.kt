/*
 * A suspending function object that turns reads of the target State into a snapshot flow. It
 * collects that flow with a SwitchingCollector built from the animatable and the scope passed to
 * invoke.
 */
package app.lottie.util

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import app.common.StateReader
import app.flow.SwitchingCollector
import kotlinx.coroutines.CoroutineScope

internal class FlowCollectCoroutine(
    private val target: State<*>,
    private val animatable: Animatable<Offset, AnimationVector2D>
) : suspend (CoroutineScope) -> Unit {

    // Follows the target state and hands every new value to the animatable.
    override suspend fun invoke(scope: CoroutineScope) {
        // A snapshotFlow never completes by itself, so this call stays suspended until its
        // coroutine is cancelled.
        snapshotFlow(StateReader(25, target)).collect(SwitchingCollector(animatable, 6, scope))
    }
}
