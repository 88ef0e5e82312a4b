package app.motion

import androidx.compose.runtime.State

/** The animated scale that a graphics layer reads on both axes. */
class ScaleAnimation(val scale: State<Float>)
