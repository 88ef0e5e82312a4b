package app.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A screen's content that a pull down refreshes, with the spinner while [isRefreshing]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullRefreshWrapper(isRefreshing: Boolean, onRefresh: () -> Unit, content: @Composable () -> Unit) {
    PullToRefreshBox(isRefreshing, onRefresh, Modifier.fillMaxSize()) { content() }
}
