/*
 * Switches interactive mode off through the board callbacks, but only when it is on, the mode is
 * "interactive" and the settings are not a tutor's.
 */
package app.classroom

import app.localization.LocaleStrings
import kotlinx.coroutines.CoroutineScope

class InteractiveModeToggle(
    private val interactive: Boolean,
    private val settings: LocaleStrings,
    private val mode: String,
    private val modeState: BoardCallbacks,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (interactive && !settings.isTutor && mode == "interactive") {
            modeState.onInteractiveChange(false)
        }
    }
}
