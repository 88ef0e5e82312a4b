/*
 * Pairs a screen state with the label and icon shown for it.
 */
package app.nav

import androidx.compose.ui.graphics.vector.ImageVector

data class NavSource(val state: NavState, val label: String, val icon: ImageVector)
