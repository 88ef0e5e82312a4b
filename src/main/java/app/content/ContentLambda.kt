/*
 * Draws the app's root UI and picks a screen from the ordinal of the view model's screen state:
 * loading, login, home, or a suspended-school message with a logout button. All live values and
 * callbacks come from activity.viewModel, so state read there during composition drives
 * recomposition. The login branch owns a local flag that opens a bottom sheet for server settings.
 * MainScreen is composed after whichever branch is chosen, inside the same Box.
 */
package app.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ltd.adamcodes.zclass.MainActivity
import app.localization.LocaleStrings
import app.home.HomeScreen
import app.login.LoginScreen

/**
 * windowMode is passed through to the loading and home screens; loading supplies the localized
 * strings and the isPersian flag.
 */
internal class ContentLambda(private val activity: MainActivity, private val windowMode: Boolean, private val loading: LocaleStrings) {
    @Composable
    fun Root() {
        Surface(
            modifier = Modifier.fillMaxSize(),
        ) {
            Content()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        Box(modifier = Modifier.fillMaxSize()) {
            // The match is on ordinal, so reordering the enum constants changes which screen
            // shows, and any ordinal above 3 throws.
            when (activity.viewModel.screenState.ordinal) {
                0 -> LoadingScreen(windowMode)
                1 -> {
                    // The flag lives inside this branch, so it is forgotten and the sheet closes
                    // whenever the screen leaves the login state.
                    val showServerSheet = remember { mutableStateOf(false) }
                    // These casts require signingIn to be a Boolean and authMessage to be a String
                    // or null.
                    val isLoggingIn = activity.viewModel.signingIn as Boolean
                    val loginError = activity.viewModel.authMessage as String?
                    val locale = activity.viewModel.language
                    // Arguments are positional, so their order must match LoginScreen's parameter
                    // list exactly.
                    LoginScreen(
                        loading,
                        isLoggingIn,
                        loginError,
                        locale,
                        activity.viewModel::changeLocale,
                        activity.viewModel::signIn,
                        activity.viewModel::toggleHiddenServer,
                        activity.viewModel::consumeSnack,
                        { showServerSheet.value = true },
                        activity.viewModel.apiClient,
                        activity.viewModel::recoverPassword,
                    )
                    // The sheet exists only while the flag is true; dismissing it clears the flag,
                    // and ServerSheetContent gets the same state so it can also close the sheet.
                    if (showServerSheet.value) {
                        ModalBottomSheet(
                            onDismissRequest = { showServerSheet.value = false },
                            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                        ) {
                            ServerSheetContent(activity, loading, showServerSheet)
                        }
                    }
                }
                2 -> HomeScreen(activity.viewModel, loading, windowMode)
                3 -> {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(28.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Both texts show the first string when loading.isPersian is true and the
                        // English string otherwise.
                        Text(
                            if (loading.isPersian) "\u062d\u0633\u0627\u0628 \u0645\u062f\u0631\u0633\u0647 \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u0627\u0633\u062a" else "School account unavailable",
                            style = MaterialTheme.typography.headlineSmall,
                        )
                        Text(
                            if (loading.isPersian) "\u062f\u0633\u062a\u0631\u0633\u06cc \u0627\u06cc\u0646 \u0645\u062f\u0631\u0633\u0647 \u0645\u062a\u0648\u0642\u0641 \u0634\u062f\u0647 \u0627\u0633\u062a. \u0628\u0631\u0627\u06cc \u067e\u06cc\u06af\u06cc\u0631\u06cc \u0628\u0627 \u0645\u062f\u06cc\u0631 \u0645\u062f\u0631\u0633\u0647 \u06cc\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f." else "Access for this school is suspended. Contact the school manager or support.",
                            modifier = Modifier.padding(vertical = 16.dp),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        // The click handler is the view model's logout itself, so leaving this
                        // screen depends on logout changing screenState.
                        Button(onClick = activity.viewModel::logout) {
                            LogoutLabel(loading)
                        }
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Being composed last in the Box, MainScreen draws over the selected screen in every
            // state.
            MainScreen(activity.viewModel.apiClient, loading)
        }
    }
}
