/*
 * Calls the slide holder's factory every 12 seconds, passing whether pageTotal is positive. It
 * runs only when enabled, for non-tutors, in interactive mode, and otherwise returns at once. The
 * loop ends when the scope is cancelled.
 */
package app.classroom

import app.localization.LocaleStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PlaybackPollLoop(
    private val enabled: Boolean,
    private val settings: LocaleStrings,
    private val mode: String,
    private val pollState: SlideStateHolder,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (enabled && !settings.isTutor() && mode == "interactive") {
            while (scope.isActive) {
                pollState.factory.invoke(pollState.pageTotal > 0)
                delay(12000L)
            }
        }
    }
}
