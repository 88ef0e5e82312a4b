package app.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.assignment.QbChip

/**
 * The question bank's filter chip under the name its restart lambda (app/ui2 ContentSlotWithAction) calls: it is
 * QbChip, whose colour comes here as the raw Color value that Java passes.
 */
object ArrowRightIconCache {
    @JvmStatic
    @Composable
    fun SlotWithAction(label: String, selected: Boolean, color: Long, count: Int?, icon: ImageVector? = null, onClick: () -> Unit) =
        QbChip(label, selected, Color(color.toULong()), count, icon, onClick)
}
