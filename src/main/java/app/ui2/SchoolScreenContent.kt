/*
 * Builds the school section's Compose UI: a class picker list, a gallery media preview, and the
 * main screen that stacks status banners and a progress bar above the content for the view model's
 * current destination. SchoolScreenContent reads MainViewModel state each time it composes, so
 * changes to readOnly, refreshing, currentDestination or the list items redraw it. The two helper
 * composables write user choices back through MutableState holders that the caller owns and passes
 * in. Every user-facing label picks Persian or English text from strings.isPersian. Banner taps
 * and the ordinal-24 branch hand navigation to the view model instead of changing local state.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.attendance.ui.attendanceScreen
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Videocam
import components.CoverImage as RemoteImage
import app.components.SelectableListItem
import dashboard.HomeScreen
import app.consents.AnnouncementScreens
import app.nav.HomeNavCoroutine
import app.nav.NavState
import app.nav.toRouteId
import app.screens.PrincipalsSection
import app.screens.RoleOverviewScreen
import app.screens.UsersScreen
import app.ui.home.PointsBreakdown
import dashboard.HomeworkScreen
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.GalleryItem
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.UserRole
import sections.ClassScheduleScreen
import sections.ConsentStatusScreen
import sections.MessagesScreen
import sections.PaymentScreen
import sections.SchoolExamsScreen
import sections.StudentInvoicesScreen
import settings.SchoolProfileSection
import settings.SettingsRow
import app.theme.ThemeColors as AppColorScheme
import app.theme.AppColors as ThemeColors
import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope

// Class picker: one selectable row per class, or an empty-state message.
@Composable
fun ClassPickerContent(
    classes: List<SchoolClass>,
    strings: LocaleStrings,
    palette: AppColorScheme,
    showTeacherHint: Boolean,
    selectedClassId: MutableState<String?>
) {
    // An empty list shows only this message; the teacher hint sits inside the else branch, so it
    // never appears when there are no classes.
    if (classes.isEmpty()) {
        Text(
            text = if (strings.isPersian) "کلاسی برای شما ثبت نشده است." else "You have no classes yet.",
            color = palette.textSecondary,
            fontSize = 13.sp
        )
    } else {
        Column {
            for (schoolClass in classes) {
                val grade = schoolClass.grade
                // listOfNotNull drops a null grade or a null academic year, so the subtitle is
                // "grade label · year" when both exist, a single part with no separator when one
                // is missing, and an empty string when both are null.
                val subtitle = listOfNotNull(
                    if (grade != null) strings.gradeLabel(grade) else null,
                    schoolClass.academic_year
                ).joinToString(" · ")
                // Selection compares each class id with the caller's holder, and a tap writes this
                // class's id into it; that recomposes the list so the previously selected row
                // loses its highlight.
                SelectableListItem(
                    schoolClass.name,
                    subtitle,
                    selected = schoolClass.id == selectedClassId.value,
                    onClick = { selectedClassId.value = schoolClass.id }
                )
            }
        }
        // Appears only when the caller requests it and at least one class exists, directly under
        // the list.
        if (showTeacherHint) {
            Text(
                text = if (strings.isPersian)
                    "امتحان به نام معلم کلاس ثبت می\u200Cشود تا تصحیح با او باشد."
                else
                    "The exam is filed under the class teacher so grading stays with them.",
                color = palette.textSecondary,
                fontSize = 11.sp
            )
        }
    }
}

// Gallery item preview: the remote image, or a placeholder for videos and items without a file.
@Composable
fun GalleryMediaPreview(
    isVideo: Boolean,
    item: GalleryItem,
    viewModel: MainViewModel,
    aspectRatio: MutableState<Float>,
    strings: LocaleStrings
) {
    // A remote image is loaded only for items that are not videos and have a file key that is
    // neither null nor blank; every other item falls through to the placeholder box.
    if (!isVideo && !item.file_key.isNullOrBlank()) {
        // onAspectRatio stores the loaded image's ratio in the caller's state, and because the
        // modifier reads aspectRatio.value, the frame resizes to that ratio on the next
        // composition instead of keeping the starting ratio.
        RemoteImage(
            viewModel.apiClient,
            item.file_key,
            Modifier.fillMaxWidth().aspectRatio(aspectRatio.value),
            ContentScale.Crop,
            onAspectRatio = { ratio -> aspectRatio.value = ratio }
        )
    } else {
        // The placeholder uses the same full width and stored ratio as the image branch, filled
        // with the primary color at 12% alpha, so switching branches keeps the card's size.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio.value)
                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f), RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            // Every placeholder shows the same camera icon and the same "Video" description,
            // whether the item is a video or just has no file key.
            Icon(
                Icons.Outlined.Videocam,
                if (strings.isPersian) "ویدیو" else "Video",
                Modifier.size(36.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

/**
 * Assembles the main screen as a full-size column: an optional read-only banner, then either the
 * activation prompt or the admin renewal banner, a linear bar while refreshing, and finally a
 * weighted box for the destination screen. Giving the box weight 1 lets the banners keep their
 * natural height while the content fills the remaining space. Inside that box the destination
 * screen is drawn first and the loading overlay second, so the overlay is stacked on top of it.
 */
@Composable
fun SchoolScreenContent(
    viewModel: MainViewModel,
    strings: LocaleStrings,
    context: Context,
    role: UserRole,
    teacherMode: Boolean
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Read-only banner
        if (viewModel.readOnly) {
            // This banner has no click handler; it only tells the user that the school is in
            // read-only mode.
            Text(
                text = if (strings.isPersian)
                    "مدرسه در حالت فقط\u200Cخواندنی است؛ مشاهده آزاد است اما تغییرات موقتاً ثبت نمی\u200Cشود."
                else
                    "The school is read-only. You can browse, but changes are temporarily disabled.",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ThemeColors.banner, RectangleShape)
                    .padding(12.dp),
                color = ThemeColors.warning,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Account activation prompt
        if (viewModel.isActivationPending()) {
            // The whole prompt is one clickable column, so a tap on either text line calls
            // activatePayNow, which only asks the view model to navigate to payment.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ThemeColors.banner, RectangleShape)
                    .clickable(onClick = { activatePayNow(viewModel, strings, context) })
                    .padding(12.dp)
            ) {
                Text(
                    text = if (strings.isPersian) "فعال\u200Cسازی حساب" else "Activate account",
                    color = ThemeColors.accent,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = if (strings.isPersian)
                        "پرداخت فعلاً ممکن نیست. لطفاً کمی بعد دوباره تلاش کنید."
                    else
                        "Payment is not available yet. Please try again later.",
                    color = ThemeColors.accent,
                    fontWeight = FontWeight.Medium
                )
            }
        // School admins get a renewal banner.
        } else if (role == UserRole.school_admin && viewModel.school?.needsPayment == true) {
            // Because this is an else-if, a school admin whose activation is pending sees only the
            // activation prompt. needsPayment must be exactly true, so a null school hides the
            // renewal banner.
            Text(
                text = if (strings.isPersian)
                    "اشتراک مدرسه نیاز به تمدید دارد. از پنل وب مدیریت کنید."
                else
                    "School subscription needs renewal. Manage it on the web panel.",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ThemeColors.cardFill, RectangleShape)
                    .clickable(onClick = { viewModel.navigateToPayment() })
                    .padding(12.dp),
                color = Color.Red,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // Loading indicator
        if (viewModel.refreshing) {
            // The bar appears for every destination while refreshing, whether or not the overlay
            // below is also shown.
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }

        // Main content area for the current destination
        Box(modifier = Modifier.weight(1.0f).fillMaxWidth()) {
            // Screens are chosen by the destination enum's ordinal, so each number depends on the
            // order in which that enum declares its values, and reordering it would remap screens.
            // Ordinals 0 through 29 each have a branch; any other ordinal throws
            // NoWhenBranchMatchedException during composition.
            when (viewModel.currentDestination.ordinal) {
                0 -> HomeScreen(viewModel, strings)
                4 -> MessagesScreen(viewModel, strings)
                6 -> CalendarScreen(viewModel, strings)
                7 -> ClassScheduleScreen(viewModel, strings)
                21 -> DisciplineSection(viewModel, strings)
                25 -> attendanceScreen(viewModel, strings)
                29 -> PointsBreakdown(viewModel, strings)
                // Ordinal 28 is split by role: students and parents see their invoices, while
                // every other role sees the payment screen.
                28 -> if (role == UserRole.student || role == UserRole.parent) StudentInvoicesScreen(viewModel, strings) else PaymentScreen(viewModel, strings)
                2 -> HomeworkScreen(viewModel, strings)
                10 -> GalleryScreen(viewModel, strings)
                13 -> UsersScreen(viewModel, strings)
                // Two ordinals share one screen, which tells them apart by the route id derived
                // from the current destination.
                14, 15 -> RoleOverviewScreen(viewModel, strings, viewModel.currentDestination.toRouteId())
                23 -> AccountScreen(viewModel, strings)
                18 -> SettingsRow(viewModel, strings)
                19 -> ConsentStatusScreen(viewModel, strings)
                3 -> SchoolExamsScreen(viewModel, strings)
                27 -> RolloverScreen(viewModel, strings)
                17 -> SchoolProfileSection(viewModel, strings)
                12 -> AnnouncementScreens.ClassesScreen(viewModel, strings)
                1 -> AnnouncementScreens.AnnouncementsScreen(viewModel, strings)
                5 -> AnnouncementScreens.showResults(viewModel, strings)
                8 -> AnnouncementScreens.OnlineClassesScreen(viewModel, strings)
                9 -> LibraryScreen(viewModel, strings)
                11 -> LessonsSection(viewModel, strings)
                16 -> PrincipalsSection(viewModel, strings)
                20 -> AnnouncementScreens.showReportCards(viewModel, strings)
                22 -> app.home.SchoolsList(viewModel)
                26 -> QuestionBankScreen(viewModel, strings)
                // More has no screen of its own; reaching it leads back Home.
                24 -> LaunchedEffect(Unit, HomeNavCoroutine(NavState.More, { state: NavState -> viewModel.navigate(state) }, null) as suspend CoroutineScope.() -> Unit)
                else -> throw NoWhenBranchMatchedException()
            }

            // Loading overlay while the current destination has no data yet
            if (viewModel.refreshing) {
                // Decides per destination whether content is already on screen. Ordinals 0, 2, 12,
                // 17, 18, 23 and 28 always count as loaded, list-backed destinations check their
                // items, and every other ordinal counts as empty, so it is covered while a refresh
                // is running.
                val hasData = when (viewModel.currentDestination.ordinal) {
                    0, 2, 12, 17, 18, 23, 28 -> true
                    4 -> viewModel.messageThreads.items.isNotEmpty()
                    25 -> viewModel.attendance.items.isNotEmpty()
                    29 -> viewModel.leaderboardEntries.value.isNotEmpty()
                    27 -> viewModel.academicYears.items.isNotEmpty()
                    10 -> viewModel.gallery.items.isNotEmpty()
                    13, 14, 15 -> viewModel.people.items.isNotEmpty()
                    16 -> viewModel.principals.items.isNotEmpty()
                    19 -> viewModel.consents.items.isNotEmpty()
                    // Exams count as loaded when either of their lists is non-empty; the overlay
                    // appears only when both are empty.
                    3 -> !(viewModel.exams.items.isEmpty()
                            && viewModel.examStats.items.isEmpty())
                    else -> false
                }
                // For example, on ordinal 4 with zero message threads during a refresh, the
                // overlay covers the screen; once one thread exists, the same refresh shows only
                // the linear bar at the top.
                if (!hasData) {
                    // The overlay fills the whole content box with the theme background at 55%
                    // alpha, dimming the screen beneath while keeping it visible.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                MaterialTheme.colorScheme.background.copy(alpha = 0.55f),
                                RectangleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // A 3 dp spinner sits 10 dp above the localized loadingLabel, both
                        // centered in the overlay.
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            CircularProgressIndicator(strokeWidth = 3.dp)
                            Spacer(modifier = Modifier.height(10.dp))
                            Text(
                                text = strings.loadingLabel,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }
        }
    }
}

/** The activation banner's tap: payment can't be made in the app, so it opens the subscription's status. */
fun activatePayNow(viewModel: MainViewModel, strings: LocaleStrings, context: Context) = viewModel.navigateToPayment()
