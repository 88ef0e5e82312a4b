/*
 * Renders the consent-forms card for a CardScope. The card is a rounded icon tile beside a
 * semibold title and a smaller subtitle, with the text chosen by the Persian locale check and the
 * multiChild flag. The row is built once as a lambda and then either emitted bare or wrapped in a
 * ZCard, depending on kind, so both layouts show the same content. The tile background and
 * subtitle color both come from the request object in scope.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.collections.ScreenUtils
import app.ui.ZCard

@Composable
internal fun CardScope.Content() {
    // Scope properties are read into locals once per composition, and the cardRow lambda below
    // captures these locals.
    val request = request
    val settings = settings
    val multiChild = multiChild
    // Icon tile followed by the title and description; shown inside a ZCard
    val cardRow: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tile is a fixed 48dp square clipped to 16dp corners before the background is
            // drawn, so the fill follows the rounded shape instead of the square bounds.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(request.surface)
                ,
                contentAlignment = Alignment.Center,
            ) {
                // Color.Unspecified leaves the vector's own colors untinted, and a null
                // contentDescription marks the icon as decorative for accessibility.
                Icon(
                    imageVector = ScreenUtils.taskAlt,
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
            Column {
                Text(
                    if (settings.isPersian()) {
                        "رضایت\u200cنامه"
                    } else {
                        "Consent forms"
                    },
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge,
                )
                // The subtitle depends on two flags. multiChild selects the text about answering
                // per child before the conclude time; otherwise the text about sending forms and
                // tracking approvals is used. Each variant then has a Persian and an English form.
                Text(
                    if (multiChild) {
                        if (settings.isPersian()) {
                            "درخواست\u200cهای مدرسه را بخوانید و تا زمان قطعی برای هر فرزند موافقت یا مخالفت کنید — می\u200cتوانید نظرتان را عوض کنید."
                        } else {
                            "Review school requests and allow or decline for each child. You can change your answer until the conclude time."
                        }
                    } else {
                        if (settings.isPersian()) {
                            "فرم رضایت برای اردو، فعالیت و انتشار عکس بفرستید و پاسخ اولیا را ببینید."
                        } else {
                            "Send consent forms for trips, activities, and photos. Track who approved."
                        }
                    },
                    color = request.subtitleColor,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
    // A kind of 0 emits the row with no card around it; every other value, including negatives,
    // wraps the same row in ZCard.
    when (kind) {
        0 -> cardRow()
        else -> ZCard {
            cardRow()
        }
    }
}
