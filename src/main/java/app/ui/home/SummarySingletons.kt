package app.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The managers' home list's fixed first and last items: room above the header and below the end. */
object SummarySingletons {
    val header: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(8.dp)) }
    val footer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }
}
