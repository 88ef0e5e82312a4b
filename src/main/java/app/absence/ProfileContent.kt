/*
 * Lays out a profile screen from caller-supplied header, actions and footer slots. On tablets it
 * uses two side-by-side columns, and on other devices a single column. Both layouts scroll
 * vertically. The subscription status card is added only when the user's parsed role is
 * school_admin.
 */
package app.absence

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.UserRole as Role
import ltd.adamcodes.zclass.data.User

@Composable
fun ProfileContent(
    isTablet: Boolean,
    header: @Composable () -> Unit,
    actions: @Composable () -> Unit,
    user: User,
    viewModel: MainViewModel,
    language: LocaleStrings,
    footer: @Composable () -> Unit
) {
    if (isTablet) {
        // In the tablet layout, header and actions go on the left and the subscription card and
        // footer on the right. The weights share the row's width 1 to 1.2, and widthIn caps the
        // columns at 360dp and 520dp.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .widthIn(max = 360.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                header()
                actions()
            }
            Column(
                modifier = Modifier
                    .widthIn(max = 520.dp)
                    .weight(1.2f),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Uses the same role check as the single-column branch, so the card's visibility
                // doesn't depend on the layout.
                if (user.parsedRole == Role.school_admin) {
                    SubscriptionStatusCard(viewModel, language)
                }
                footer()
            }
        }
    } else {
        // The single-column order is header, actions, optional subscription card, then footer.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            header()
            actions()
            if (user.parsedRole == Role.school_admin) {
                SubscriptionStatusCard(viewModel, language)
            }
            footer()
            // spacedBy also puts 14dp before this spacer. Below the footer there are 30dp of blank
            // space, plus the column's 16dp bottom padding.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
