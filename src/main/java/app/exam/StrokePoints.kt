@file:JvmName("StrokePoints")

package app.exam

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.math.hypot

// Compose's Offset members stand under mangled JVM names; these give the Java stroke classes
// (DateWindowCheck, StateUpdater) the two they use.

/** The distance between two points packed as Offset packs them (x in the high 32 bits, y in the low). */
fun distanceBetween(a: Long, b: Long): Float =
    hypot(Float.fromBits((a shr 32).toInt()) - Float.fromBits((b shr 32).toInt()), Float.fromBits(a.toInt()) - Float.fromBits(b.toInt()))

/** The pointer's position, as a boxed Offset for a stroke's point list. */
fun positionOf(change: PointerInputChange): Any = change.position
