package app.gestures

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/** The home's "needs your attention" mark (SlotRenderer case 23). */
object GestureMetrics {
    fun attentionIcon(): ImageVector = Icons.Outlined.Warning
}
