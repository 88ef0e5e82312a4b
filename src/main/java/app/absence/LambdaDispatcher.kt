package app.absence

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import kotlinx.serialization.json.JsonBuilder
import ltd.adamcodes.zclass.data.FeatureError
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.SessionStore

/**
 * kind picks the branch. Each branch casts p1 to its own type, so a mismatched argument throws
 * ClassCastException. Every kind other than 0, 5 and 6, negatives included, takes the last branch. Kinds 1 to 4
 * were kotlinx-serialization's own descriptor and JsonObject lambdas (merged in by R8); the library builds its own,
 * so they are left out.
 */
class LambdaDispatcher(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> p1.let {
            val d = it as DrawScope
            // Dashed horizontal line across the middle, inset 18dp on each side
            with(d) {
                // Dashes are 6dp on and 5dp off, the stroke is 1.4dp, and the colour is at 28%
                // alpha. At a width of 200dp the line runs from 18dp to 182dp.
                drawLine(
                    color = Color.White.copy(alpha = 0.28f),
                    start = Offset(18.dp.toPx(), size.height / 2f),
                    end = Offset(size.width - 18.dp.toPx(), size.height / 2f),
                    strokeWidth = 1.4f.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(6.dp.toPx(), 5.dp.toPx())),
                )
            }
            // Drawing gives no value, so this branch returns Unit.
            Unit
        }
        5 -> p1.let { SchoolApiClient.jsonConfigBody(it as JsonBuilder) }
        6 -> p1.let { SchoolApiClient.acceptUnit(it as FeatureError) }
        else -> p1.let { SessionStore.configureJson(it as JsonBuilder) }
    }
}
