/*
 * Three one-argument functions picked by constant. Discard returns Unit, MillisToOffset turns an
 * AnimationVector2D into an Offset, and OffsetToMillis does the reverse. The argument is cast
 * without a check, so a value of the wrong type throws ClassCastException.
 */
package app.lottie.util

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified

internal enum class SizeConverter : (Any?) -> Any? {
    Discard,
    MillisToOffset,
    OffsetToMillis;

    public override fun invoke(v: Any?): Any? {
        return when (this) {
            Discard -> Unit
            MillisToOffset -> {
                val vector = v as AnimationVector2D
                Offset(vector.v1, vector.v2)
            }
            // An unspecified offset maps to the shared unspecified vector.
            OffsetToMillis -> {
                val offset = v as Offset
                if (offset.isSpecified) AnimationVector2D(offset.x, offset.y) else OffsetAnimationDefaults.UnspecifiedVector
            }
        }
    }
}
