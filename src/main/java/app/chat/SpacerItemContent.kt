/*
 * Lazy list item content that only adds a 4 dp vertical gap.
 */
package app.chat

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val SpacerItemContent: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(4.dp))
}
