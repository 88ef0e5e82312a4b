/*
 * Compose pieces for a schedule form, a class materials list and account settings. Each one reads
 * and writes the MutableState holders its caller passes in, so the caller owns the field values
 * and error text and sees every edit at once. Actions go to MainViewModel, and each visible text
 * is chosen with strings.isPersian().
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.DateTimeField
import app.components.SectionCard
import app.listitems.ActionRow
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.theme.AppColors
import app.theme.Palette
import ltd.adamcodes.zclass.data.ClassMaterials
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.ScheduledEvent
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

/**
 * Edits the title, start and end in the caller's state. It does no checking itself and only shows
 * whatever error text the caller puts in error.
 */
@Composable
fun ScheduleForm(
    strings: LocaleStrings,
    existing: ScheduledEvent?,
    title: MutableState<String>,
    startsAt: MutableState<String>,
    endsAt: MutableState<String>,
    optionSelected: MutableState<Boolean>,
    error: MutableState<String?>
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            value = title.value,
            onValueChange = { title.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { TitleLabel(strings) }
        )
        DateTimeField(
            startsAt.value,
            { startsAt.value = it },
            if (strings.isPersian()) "شروع" else "Starts",
            strings,
            Modifier.fillMaxWidth()
        )
        DateTimeField(
            endsAt.value,
            { endsAt.value = it },
            if (strings.isPersian()) "پایان" else "Ends",
            strings,
            Modifier.fillMaxWidth()
        )
        // Only offered when creating a new entry
        if (existing == null) {
            // Each tap flips optionSelected. When editing an existing event the chip is hidden,
            // and the state keeps the value the caller set.
            FilterChip(
                selected = optionSelected.value,
                onClick = { optionSelected.value = !optionSelected.value },
                label = { ChipLabel(strings) }
            )
        }
        // Copied to a local so that the null check and the Text read the same non-null value.
        val errorText = error.value
        if (errorText != null) {
            Text(errorText, color = MaterialTheme.colorScheme.error)
        }
    }
}

/**
 * Shows exactly one state, checked in this order: the error, loading while materials is null, a
 * no-materials text, or rows for the recording, slides and whiteboard pages.
 */
@Composable
fun ClassMaterialsSection(
    strings: LocaleStrings,
    colors: AppColors,
    onWatchRecording: () -> Unit,
    viewModel: MainViewModel,
    error: MutableState<String?>,
    materials: MutableState<ClassMaterials?>,
    session: OnlineClassSession
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            if (strings.isPersian()) "ضبط، PDF اسلایدها و صفحات تخته (۲۴ ساعت)."
            else "Recording, slides PDF, and whiteboard pages (kept 24h).",
            color = colors.secondaryText,
            style = MaterialTheme.typography.bodySmall
        )
        // An error takes priority over loaded data, so the materials stay hidden until the caller
        // clears error.
        if (error.value != null) {
            Text(error.value!!, color = MaterialTheme.colorScheme.error)
        } else if (materials.value == null) {
            Text(strings.loadingText())
        } else if (materials.value?.available != true) {
            Text(if (strings.isPersian()) "مستنداتی برای این کلاس نیست" else "No materials for this class")
        } else {
            // The recording row appears only when the recording is marked available, and it is
            // given RecordingActions for this session along with onWatchRecording.
            if (materials.value?.recording?.available == true) {
                ActionRow(
                    Icons.Outlined.Movie,
                    if (strings.isPersian()) "تماشای ضبط" else "Watch recording",
                    if (strings.isPersian()) "ضبط موجود (۲۴ ساعت)" else "Recording available (24h)",
                    colors,
                    { RecordingActions(viewModel, session, strings, colors) },
                    onWatchRecording
                )
            }
            // The click lambda captures this non-blank key, but it reads presentation_name again
            // when tapped.
            val presentationKey = materials.value?.presentation_key
            if (!presentationKey.isNullOrBlank()) {
                ActionRow(
                    app.screens.A_2.N(),
                    if (strings.isPersian()) "باز کردن اسلاید (PDF)" else "Open slides (PDF)",
                    materials.value?.presentation_name,
                    colors,
                    onClick = { viewModel.openPresentation(presentationKey, materials.value?.presentation_name) }
                )
            }
            (materials.value?.whiteboard_pages ?: emptyList()).forEachIndexed { index, page ->
                ActionRow(
                    android.support.v4.media.session.b_2.t(),
                    "${strings.pageLabel()} ${index + 1}",
                    page.name,
                    colors,
                    onClick = { viewModel.openWhiteboardPage(page, "${strings.pageLabel()} ${index + 1}") }
                )
            }
        }
    }
}

/**
 * Emits the profile card, two view-model sections, an optional children card, the password card
 * and a logout button without its own container, so the caller's layout arranges them.
 */
@Composable
fun AccountContent(
    viewModel: MainViewModel,
    strings: LocaleStrings,
    user: User,
    profileName: MutableState<String>,
    profileContact: MutableState<String>,
    currentPassword: MutableState<String>,
    newPassword: MutableState<String>
) {
    SectionCard { ProfileSection(strings, profileName, profileContact, viewModel) }
    app.collections.B_2.g(viewModel, strings)
    app.collections.B_2.j(viewModel, strings)
    // Parents also see the section for their children
    if (user.parsedRole == UserRole.parent && viewModel.children.isNotEmpty()) {
        SectionCard { ChildrenSection(viewModel, strings) }
    }
    SectionCard { PasswordSection(strings, viewModel, currentPassword, newPassword) }
    // Logs out straight through viewModel.logout, styled with the danger colors.
    Button(
        onClick = viewModel::logout,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = Palette.danger, contentColor = Palette.onDanger)
    ) {
        LogoutLabel(strings)
    }
}
