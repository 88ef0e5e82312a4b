/*
 * Holds reusable composable slot lambdas for lazy lists. The header and footer are identical
 * centered progress spinners with 16 dp padding, the row body is empty, and the spacer adds a
 * fixed vertical gap.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PackItemSlot {

    // Full-width progress indicator shown as a list item
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(strokeWidth = 3.dp)
        }
    }

    /**
     * Draws nothing; use it where a RowScope content slot is required but no content is wanted.
     */
    val bodyItem: @Composable RowScope.() -> Unit = {}

    /**
     * Same layout as headerItem but a separate value, so either can change without affecting the
     * other.
     */
    val footerItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(strokeWidth = 3.dp)
        }
    }

    /**
     * Adds a fixed 96 dp gap wherever it is placed as a list item.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(96.dp))
    }
}
