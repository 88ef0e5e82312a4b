/*
 * Loads a Lottie JSON asset chosen by the ProgressType, recolours its near-black strokes to the
 * requested colour, and plays it once as a square icon that accessibility services skip.
 * LottieIcon reads and parses the asset, then passes the tree to withStrokeColor, which rebuilds
 * it recursively. The rewritten JSON string becomes the Lottie composition. LottieIconOfRawColor
 * carries the JVM name LottieIcon, takes the colour as a Long and a nullable Modifier, and
 * forwards to LottieIcon.
 */
package app.ui

import android.provider.Settings
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import app.theme.AppColorPalette
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull

@Composable
fun LottieIcon(
    type: ProgressType,
    modifier: Modifier = Modifier,
    color: Color = AppColorPalette.Amber,
    size: Float = 40f
) {
    val context = LocalContext.current
    // Keyed on type and color, so the asset is read and recoloured again only when one of them
    // changes; a new string then yields a new composition.
    val json = remember(type, color) {
        val jsonStr = context.assets.open("uicon/${type.fileName}").bufferedReader().use { it.readText() }
        val original = Json.parseToJsonElement(jsonStr)
        val r = color.red
        val g = color.green
        val b = color.blue
        // Compose colour channels are floats from 0 to 1, the same scale that the 0.05 near-black
        // threshold in withStrokeColor checks against.
        withStrokeColor(original, floatArrayOf(r, g, b)).toString()
    }
    // A system animator duration scale of 0 means animations are turned off; 1f is used when the
    // setting is absent. The value is read once and kept for as long as this call stays in the
    // composition.
    val reducedMotion = remember {
        Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        ) == 0f
    }
    val composition by rememberLottieComposition(
        LottieCompositionSpec.JsonString(json)
    )
    // Plays a single pass and then holds. With reduced motion, isPlaying is false, so the progress
    // does not advance.
    val animationState by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = !reducedMotion,
        iterations = 1
    )
    // Passing progress as a lambda defers the state read to the animation itself. Clearing
    // semantics removes the icon from the accessibility tree.
    LottieAnimation(
        composition = composition,
        progress = { animationState },
        modifier = modifier.size(size.dp).clearAndSetSemantics { }
    )
}

/** LottieIcon as the compiled-form Java bodies call it: Color's parameter mangles the JVM name, so they pass the raw Long. */
@Composable
@JvmName("LottieIcon")
fun LottieIconOfRawColor(type: ProgressType, modifier: Modifier? = Modifier, color: Long = AppColorPalette.Amber.value.toLong(), size: Float = 40f) =
    LottieIcon(type, modifier ?: Modifier, Color(color.toULong()), size)

/**
 * Replaces the colour of every stroke ("st") whose RGB parts are all near black
 * with the given RGB, keeping the stroke's alpha (1.0 when missing).
 */
fun withStrokeColor(element: kotlinx.serialization.json.JsonElement, rgb: FloatArray): kotlinx.serialization.json.JsonElement {
    // Children are rewritten before the enclosing object is checked, so nested strokes anywhere in
    // the tree are reached. Primitives and nulls come back unchanged.
    return when (element) {
        is kotlinx.serialization.json.JsonArray -> kotlinx.serialization.json.JsonArray(
            element.map { withStrokeColor(it, rgb) }
        )
        is kotlinx.serialization.json.JsonObject -> {
            val obj = kotlinx.serialization.json.JsonObject(
                element.mapValues { withStrokeColor(it.value, rgb) }
            )
            val type = (obj["ty"] as? kotlinx.serialization.json.JsonPrimitive)?.contentOrNull
            val colorArr = (obj["c"] as? kotlinx.serialization.json.JsonObject)
                ?.get("k") as? kotlinx.serialization.json.JsonArray
            // Example: ty "st" with c.k [0.02, 0, 0.01, 1] matches. Both [0.1, 0, 0] and a k made
            // of keyframe objects fail, because their first three entries are not all numbers
            // below 0.05.
            val isUserStroke = type == "st" && (colorArr?.size ?: 0) >= 3 && 
                               (colorArr?.take(3)?.all { (it as? kotlinx.serialization.json.JsonPrimitive)?.doubleOrNull?.let { value -> value < 0.05 } == true } == true)
            if (isUserStroke) {
                // The fourth entry is kept as alpha. For example, [0, 0, 0, 0.5] becomes [r, g, b,
                // 0.5]. Any entries after the fourth are dropped.
                val alpha = (colorArr!!.getOrNull(3) as? kotlinx.serialization.json.JsonPrimitive)?.doubleOrNull ?: 1.0
                val newColor = kotlinx.serialization.json.JsonArray(listOf(
                    kotlinx.serialization.json.JsonPrimitive(rgb[0].toDouble()),
                    kotlinx.serialization.json.JsonPrimitive(rgb[1].toDouble()),
                    kotlinx.serialization.json.JsonPrimitive(rgb[2].toDouble()),
                    kotlinx.serialization.json.JsonPrimitive(alpha)
                ))
                // Only k is replaced, so other keys inside c are preserved.
                val newC = kotlinx.serialization.json.JsonObject(
                    (obj["c"] as kotlinx.serialization.json.JsonObject).toMutableMap().apply {
                        put("k", newColor)
                    }
                )
                obj.toMutableMap().apply { put("c", newC) }.let { kotlinx.serialization.json.JsonObject(it) }
            } else obj
        }
        else -> element
    }
}
