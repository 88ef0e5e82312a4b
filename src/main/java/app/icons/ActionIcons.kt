package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of actions. */
object ActionIcons {
    /** Removes an item, e.g. the profile photo. */
    @JvmStatic fun remove(): ImageVector = Icons.Filled.Close
}
