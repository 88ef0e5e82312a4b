/*
 * Waits 280 ms, then asks the requester to bring its whole element into view.
 */
package app.ui2

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

class DelayedSyncTask(val syncAction: BringIntoViewRequester) {

    suspend fun run() {
        delay(280L)
        syncAction.bringIntoView(null)
    }
}
