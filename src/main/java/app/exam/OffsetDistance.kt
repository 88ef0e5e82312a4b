package app.exam

import androidx.compose.ui.geometry.Offset

/** Offset arithmetic for the Java stroke checks, which can't call Offset's mangled members. */
object OffsetDistance {
    @JvmStatic fun between(a: Any?, b: Any?): Float = ((a as Offset) - (b as Offset)).getDistance()
}
