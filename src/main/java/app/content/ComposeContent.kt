package app.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.theme.ThemeColors
import app.ui.home.DashboardComposables
import app.widgets.ViewModelActions
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.LearningHealth
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.SchoolStats

/**
 * Composable lambda content, switched on the case index.
 * Cases 0 to 6, 8 and the last branch wait in src/pending/java/app/content/ComposeContent.2.kt
 * until their callees are in the build; until then they draw nothing.
 */
class ComposeContent {
    /**
     * Chooses which branch invoke() runs. Values 0 to 8 each have their own branch, and any other
     * value falls through to the last branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Its type depends on the branch. Most branches cast it to LocaleStrings, while branches 1 and
     * 3 cast it to String. A cast that does not match what the constructor stored throws
     * ClassCastException during composition, not at construction.
     */
    @JvmField
    val resources: Any?

    @JvmField
    val data: Any?

    @JvmField
    val settings: Any?

    constructor(strings: LocaleStrings, data: Any?, colors: ThemeColors, caseIndex: Int) {
        this.caseIndex = caseIndex
        resources = strings
        this.data = data
        settings = colors
    }

    @Composable
    operator fun invoke() {
        when (caseIndex) {
            7 -> {
                    val schoolStats: SchoolStats? = data as SchoolStats?
                    val onlineSessionsLive: Int? =
                        if (schoolStats != null) schoolStats.online_sessions_live else null
                    // Falls back to the learning stats, then to zero
                    val liveCount: Int = if (onlineSessionsLive != null) {
                        onlineSessionsLive
                    } else {
                        val learning: LearningHealth? =
                            if (schoolStats != null) schoolStats.learning else null
                        if (learning != null) learning.online_sessions_live ?: 0 else 0
                    }
                    val mainViewModel: MainViewModel = settings as MainViewModel
                    // The callback is rebuilt only for a different view model. The `13` is passed
                    // to ViewModelActions unchanged.
                    val onOpen = remember(mainViewModel) { ViewModelActions(mainViewModel, 13) }
                    DashboardComposables.LiveSessionsCard(
                        liveCount,
                        resources as LocaleStrings,
                        onOpen
                    )
            }
            else -> {}
        }
    }

    /**
     * This general form takes the arguments in the order data, resources, settings. The caller
     * must choose types that match the casts in the branch for `caseIndex`.
     */
    constructor(data: Any?, resources: Any?, settings: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.data = data
        this.resources = resources
        this.settings = settings
    }

    /**
     * Always selects branch 8. The client goes into `settings` and the strings into `resources`,
     * which matches the casts in that branch.
     */
    constructor(response: JoinResponse, client: SchoolApiClient, strings: LocaleStrings) {
        caseIndex = 8
        data = response
        settings = client
        resources = strings
    }
}