/*
 * Implements a suspend function over CoroutineScope that pauses 280 ms, then calls bringIntoView
 * with a null rectangle on the given BringIntoViewRequester.
 */
package app.ui2

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits a short moment, then runs the action.
public class DelayedRefreshAction(private val action: BringIntoViewRequester) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        delay(280L)
        action.bringIntoView(null)
    }
}
