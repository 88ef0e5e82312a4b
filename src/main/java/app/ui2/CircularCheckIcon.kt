package app.ui2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector

/** The round check mark of an attachment card whose file is attached (AnswerSectionContent). */
@Composable
fun rememberCircularCheckIcon(): ImageVector = remember { Icons.Filled.CheckCircle }
