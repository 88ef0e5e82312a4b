package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowRight
import androidx.compose.ui.graphics.vector.ImageVector

/** The right-pointing arrow icon (the library's getter builds it once and keeps it). */
object ArrowRightIconCache {
    @JvmStatic fun get(): ImageVector = Icons.AutoMirrored.Filled.ArrowRight

    /** The outlined keyboard arrow that ScreenLambdas' kind 4 builds once and keeps here. */
    @JvmField var iconCache: ImageVector? = null
}
