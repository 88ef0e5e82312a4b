package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.ui.graphics.vector.ImageVector

/** The question packs' icons. */
object PackIcons {
    /** Above the empty packs list's placeholder (PackListContent2): an empty box. */
    fun emptyPacksIcon(): ImageVector = Icons.Outlined.Inventory2
}
