package app.consents

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.outlined.School
import androidx.compose.ui.graphics.vector.ImageVector

/** Shared icons that the compiled-form bodies fetch by name. */
object IconSet {
    @JvmStatic val closeIcon: ImageVector get() = Icons.Filled.Close

    @JvmStatic val playIcon: ImageVector get() = Icons.Filled.PlayArrow

    /** Beside the school's name on the profile card. */
    @JvmStatic fun school(): ImageVector = Icons.Outlined.School

    /** The small accent mark of ScreenLambdas' kind 0: no caller names its picture, so a plain dot stands in. */
    @JvmStatic fun smallIcon(): ImageVector = Icons.Filled.Circle

    /** A chip that shows [label] for [subject] (the key it stands for, the caller's to act on), in [colors]' accent while [selected] (app/ui ChipContent restarts it). */
    @androidx.compose.runtime.Composable
    @JvmStatic
    fun SelectableChip(label: String, subject: String, selected: Boolean, colors: app.theme.ThemeColors, onClick: () -> Unit) =
        app.assignment.QbChip(label, selected, colors.accent, null, onClick = onClick)

    /** The attachment cards' paper clip (AnswerSectionContent). */
    @JvmStatic fun attachIcon(): ImageVector = Icons.Filled.AttachFile
}
