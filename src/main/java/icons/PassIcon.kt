package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ConfirmationNumber
import androidx.compose.ui.graphics.vector.ImageVector

/** The subscription card's pass mark. */
val PassIcon: ImageVector get() = Icons.Outlined.ConfirmationNumber
