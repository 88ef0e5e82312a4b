package app.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.nav.NavSource
import app.nav.NavState

/** The navigation drawer's pieces that the app/nav lambdas replay (GroupInvoker: drawGroup). */
object ArrowRightIconCache {
    /**
     * One menu group's [items] as drawer rows, the [current] destination selected; a tap hands the row's
     * state to [onSelect]. [index] is the group's place in the menu (the shell draws the group's title).
     */
    @Composable
    @JvmStatic
    fun drawGroup(items: List<NavSource>, current: NavState, index: Int, onSelect: (NavState) -> Unit) {
        for (entry in items) {
            NavigationDrawerItem(
                label = { Text(entry.label) },
                icon = { Icon(entry.icon, null) },
                selected = current == entry.state,
                onClick = { onSelect(entry.state) },
            )
        }
    }
}
