package ltd.adamcodes.zclass

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.content.ContentLambda
import app.localization.LocaleStrings
import app.school.MainViewModel

/** The root UI: the screen for the view model's state, in the user's language (right to left in Persian) and organization wording. */
@Composable
fun App(viewModel: MainViewModel) {
    val strings = LocaleStrings(viewModel.language, viewModel.school?.tenant_type ?: "")
    val wide = LocalConfiguration.current.screenWidthDp >= 600
    CompositionLocalProvider(LocalLayoutDirection provides if (strings.isPersian) LayoutDirection.Rtl else LayoutDirection.Ltr) {
        ContentLambda(LocalContext.current as MainActivity, wide, strings).Root()
    }
}
