/*
 * A suspending function object that, when invoked, animates the Offset animatable to its fixed
 * target using the shared spring spec. The scope argument is not used.
 */
package app.lottie.util

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

internal class AnimationStartCoroutine(
    private val animatable: Animatable<Offset, AnimationVector2D>,
    private val target: Offset
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the animation ends or the caller is cancelled.
        animatable.animateTo(target, OffsetAnimationDefaults.Spring)
    }
}
