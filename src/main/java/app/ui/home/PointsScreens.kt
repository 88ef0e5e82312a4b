/*
 * Draws the points screens in Compose: an accent summary banner, a compact balance card that opens
 * the points screen when tapped, and a full breakdown with per-category totals and recent
 * transactions. Both the card and the breakdown take the balance from the view model's loaded
 * overview first, then the signed-in user, then the stored balance. The breakdown asks the view
 * model to refresh the overview when it first appears and again on pull-to-refresh. It then draws
 * one card per entry in ACTIVITY_TYPES and one row per recent transaction. Category cards and
 * transaction rows both get their icon and colours from categoryStyle.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.LocalLibrary
import androidx.compose.material.icons.outlined.Quiz
import androidx.compose.material.icons.outlined.Stars
import androidx.compose.material.icons.outlined.VideoCall
import androidx.compose.material.icons.outlined.WorkspacePremium
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.nav.NavState
import app.school.MainViewModel as AppViewModel
import app.school.Palette
import app.util.formatDateOrTime
import ltd.adamcodes.zclass.data.PointsTransaction
import kotlin.math.abs

/**
 * Shows the balance in large white text on the accent colour, with the headings picked by
 * strings.isPersian() and the number formatted through strings.numberText.
 */
@Composable
fun PointsSummary(strings: LocaleStrings, points: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(26.dp))
            .background(Palette.colorAccent)
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 makes the text column take the leftover width, so the 56dp icon box always
        // stays at the end of the row.
        Column(Modifier.weight(1f)) {
            Text(
                text = if (strings.isPersian()) "امتیازهای شما" else "Your points",
                color = Color.White.copy(alpha = 0.75f),
                style = MaterialTheme.typography.labelMedium
            )
            Text(
                text = strings.numberText(points),
                color = Color.White,
                style = MaterialTheme.typography.displaySmall,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = if (strings.isPersian()) "امتیاز تکلیف، کلاس آنلاین، آزمون و نتیجهٔ معلم اینجاست." else "Homework, online class, exams, and teacher results add up here.",
                color = Color.White.copy(alpha = 0.78f),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Spacer(Modifier.width(12.dp))
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(Color.White.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.Outlined.Stars, null, modifier = Modifier.size(28.dp), tint = Palette.colorSummaryIcon)
        }
    }
}

@Composable
fun PointsBalanceCard(vm: AppViewModel, s: LocaleStrings) {
    // Prefer the loaded overview, then the signed-in user, then the stored balance.
    val overview = vm.principalOverview.value
    // A null at either of the first two steps falls through, so an overview whose points_balance
    // is null still shows the user's balance.
    val points = overview?.points_balance
        ?: (vm.currentUser?.points_balance ?: vm.pointsBalance.value)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(MaterialTheme.colorScheme.surface)
            .clickable { vm.navigate(NavState.Points) }
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Palette.colorHomeworkBackground),
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.Outlined.Stars, null, tint = Palette.colorHomeworkTint)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = if (s.isPersian()) "امتیازهای شما" else "Your points",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium
            )
            Text(
                text = s.numberText(points),
                color = Palette.colorAccent,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PointsBreakdown(vm: AppViewModel, s: LocaleStrings) {
    val overview = vm.principalOverview.value
    val points = overview?.points_balance
        ?: (vm.currentUser?.points_balance ?: vm.pointsBalance.value)
    // Maps each source key to its amount; if two entries share a source, associate keeps the last
    // one, and a category with no entry shows 0 below.
    val bySource = overview?.sources.orEmpty().associate { it.source to it.amount }
    // Empty when no overview is loaded, so no transaction rows are drawn in that case.
    val earned = overview?.recent.orEmpty()

    // Load the points overview when the screen opens.
    LaunchedEffect(Unit) { vm.refreshPrincipalOverview() }
    // The refresh indicator follows the view model's flag rather than local state, so it stays
    // visible until the view model clears it.
    val syncing = vm.isSyncing.value

    PullToRefreshBox(
        isRefreshing = syncing,
        onRefresh = { vm.refreshPrincipalOverview() },
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            PointsSummary(s, points)
            Spacer(Modifier.height(12.dp))
            // Cards appear in the fixed ACTIVITY_TYPES order, and only those categories get a
            // card, whatever other sources the overview holds.
            ACTIVITY_TYPES.forEach { category ->
                PointsCategoryCard(s.sourceLabel(category), s.numberText(bySource[category] ?: 0), category, Modifier.fillMaxWidth())
                Spacer(Modifier.height(8.dp))
            }
            // Transaction rows come after all category cards, in the order the overview lists
            // them.
            if (overview != null) {
                earned.forEach { PointActivityItem(s, it) }
            }
        }
    }
}

/**
 * One compact tile per category; the title is cut to a single line with an ellipsis so long labels
 * don't stretch the card.
 */
@Composable
fun PointsCategoryCard(title: String, amount: String, category: String, modifier: Modifier) {
    // Destructures the Triple from categoryStyle into icon, background colour and tint.
    val (icon, bg, tint) = categoryStyle(category)
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.surface)
            .border(1.dp, Palette.colorCardBorder, RoundedCornerShape(16.dp))
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(bg),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, null, tint = tint, modifier = Modifier.size(18.dp))
        }
        Spacer(Modifier.width(8.dp))
        Column {
            Text(
                title,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
            Text(amount, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        }
    }
}

/**
 * Draws one transaction row: a category icon, a localized description, the category label with the
 * date, and a signed amount pill.
 */
@Composable
fun PointActivityItem(strings: LocaleStrings, item: PointsTransaction) {
    val category = LocaleStrings.sourceForReason(item.reason)
    val (icon, bg, tint) = categoryStyle(category)
    val date = formatDateOrTime(item.created_at, strings.isPersian())
    // Blank parts are dropped before joining, so with an empty date the title is just the label,
    // with no dangling separator.
    val title = listOf(strings.sourceLabel(category), date).filter { !it.isBlank() }.joinToString(" · ")

    val reason = item.reason
    // A null description becomes an empty string, so the steps below never deal with null.
    var detail = item.description?.trim() ?: ""
    // Drop an English prefix already present in the description so it isn't shown twice.
    for (prefix in listOf("Homework submitted:", "Exam submitted:", "Joined online class:", "Reading:", "Read an announcement")) {
        // At most one prefix is removed: "Exam submitted: Math quiz" becomes "Math quiz", and the
        // loop stops at the first match.
        if (detail.startsWith(prefix)) {
            detail = detail.removePrefix(prefix).trim()
            break
        }
    }
    // If nothing remains after stripping, the category label stands in as the detail.
    val detailText = if (detail.isBlank()) strings.sourceLabel(LocaleStrings.sourceForReason(reason)) else detail
    // Each known reason gets a localized lead-in before the detail. For example, reason
    // "homework_submit" with description "Homework submitted: Essay" becomes "Homework sent:
    // Essay" in English. Unknown reasons show the detail alone.
    val description = when (reason) {
        "homework_submit" -> (if (strings.isPersian()) "تکلیف فرستاده شد: " else "Homework sent: ") + detailText
        "homework_accepted" -> (if (strings.isPersian()) "معلم تکلیف را پذیرفت: " else "Teacher accepted homework: ") + detailText
        "exam_submit" -> (if (strings.isPersian()) "آزمون فرستاده شد: " else "Exam sent: ") + detailText
        "result_sent" -> (if (strings.isPersian()) "معلم نتیجه را ثبت کرد: " else "Teacher sent a result: ") + detailText
        "announcement_read" -> if (detail.isBlank() || detail == "Read an announcement") {
            // A description that was only the stock phrase is stripped to blank above, so it lands
            // here and gets the localized phrase instead of the category label.
            if (strings.isPersian()) "اطلاعیه خوانده شد" else "Read an announcement"
        } else {
            // Any other announcement text is shown as it is, with no lead-in.
            detailText
        }
        "book_reading" -> (if (strings.isPersian()) "مطالعه: " else "Reading: ") + detailText
        "book_complete" -> (if (strings.isPersian()) "مطالعه: " else "Reading: ") + detailText
        "online_class_join" -> (if (strings.isPersian()) "شرکت در کلاس آنلاین: " else "Joined online class: ") + detailText
        else -> detailText
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(bg),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, null, tint = tint, modifier = Modifier.size(18.dp))
        }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            // The description may wrap to two lines before it is ellipsized; the title line below
            // is held to one.
            Text(
                description,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                title,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }
        Spacer(Modifier.width(8.dp))
        val amount = item.amount
        // Negative amounts get a true minus sign and every other amount, zero included, gets "+".
        // The sign is added by hand because numberText receives the absolute value, so -5 shows as
        // "−5".
        Text(
            text = (if (amount < 0) "\u2212" else "+") + strings.numberText(abs(amount)),
            modifier = Modifier
                .clip(CircleShape)
                .background(Palette.colorHomeworkBackground)
                .padding(horizontal = 10.dp, vertical = 4.dp),
            color = Palette.colorAccent,
            fontWeight = FontWeight.Bold
        )
    }
}

// Icon, background and tint for a points category.
fun categoryStyle(category: String): Triple<ImageVector, Color, Color> {
    // Unknown categories fall back to the star icon with the result colours, and "library" reuses
    // the homework colours with its own icon.
    return when (category) {
        "homework" -> Triple(Icons.AutoMirrored.Outlined.MenuBook, Palette.colorHomeworkBackground, Palette.colorHomeworkTint)
        "exam" -> Triple(Icons.Outlined.Quiz, Palette.colorExamBackground, Palette.colorExamTint)
        "online_class" -> Triple(Icons.Outlined.VideoCall, Palette.colorOnlineBackground, Palette.colorOnlineTint)
        "result" -> Triple(Icons.Outlined.WorkspacePremium, Palette.colorResultBackground, Palette.colorResultTint)
        "library" -> Triple(Icons.Outlined.LocalLibrary, Palette.colorHomeworkBackground, Palette.colorHomeworkTint)
        else -> Triple(Icons.Outlined.Stars, Palette.colorResultBackground, Palette.colorResultTint)
    }
}

/**
 * Sets which category cards the breakdown shows and in what order; each key must match the source
 * keys in the overview and the cases in categoryStyle.
 */
val ACTIVITY_TYPES: List<String> = listOf(
    "homework",
    "online_class",
    "exam",
    "result",
)
