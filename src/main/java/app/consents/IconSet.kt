package app.consents

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.School
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's icons by use. */
object IconSet {
    /** Beside the school's name on the profile card. */
    @JvmStatic fun school(): ImageVector = Icons.Outlined.School
}
