/*
 * Builds the Compose body of an announcement card in one of two layouts chosen by photoMode. In
 * photo mode, a cropped 168dp attachment image carries the Pinned, New and Photo badges, and the
 * lower row holds only the date. Otherwise, a 46dp icon tile sits beside the text, and the lower
 * row holds the Pinned, New, Text and attachment badges. Both layouts show the title, non-blank
 * content and the publish time, with dates localized. Every label follows localizer.isPersian().
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.school.MainViewModel
import app.localization.LocaleStrings
import app.theme.ThemeColors
import app.theme.accent
import app.ui.attachmentPhoto
import app.ui.drawTintedBadgeText
import app.ui.formatDateTime
import app.ui.localizeDatesInText
import ltd.adamcodes.zclass.data.Announcement

class ItemCardContent(
    val photoMode: Boolean, val repository: MainViewModel,
    val item: Announcement, val pinned: Boolean, val localizer: LocaleStrings,
    val isNew: Boolean, val styles: ThemeColors
) {
    /**
     * The ColumnScope receiver is never used, because everything is placed in an inner Column.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Column {
            if (photoMode) {
                // photo header with the badges drawn over it
                Box {
                    val api = repository.schoolApi
                    // The !! makes photoMode valid only for items that have an attachment key,
                    // because a null key throws NullPointerException during composition.
                    val attachmentKey = item.attachment_key!!
                    attachmentPhoto(
                        api,
                        attachmentKey,
                        Modifier.fillMaxWidth(1f).height(168.dp).clip(RoundedCornerShape(14.dp)),
                        ContentScale.Crop
                    )
                    // The Row comes after the image inside the Box, so the badges are drawn over
                    // the photo's top-start corner, inset by 8dp.
                    Row(
                        modifier = Modifier.padding(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // The Photo badge always appears here, while Pinned and New appear only
                        // when their flags are set.
                        if (pinned) {
                            drawTintedBadgeText(if (localizer.isPersian()) "\u0633\u0646\u062c\u0627\u0642\u200c\u0634\u062f\u0647" else "Pinned", accent, Color.Transparent)
                        }
                        if (isNew) {
                            drawTintedBadgeText(if (localizer.isPersian()) "\u062c\u062f\u06cc\u062f" else "New", styles.shadowColor, Color.Transparent)
                        }
                        drawTintedBadgeText(if (localizer.isPersian()) "\u0628\u0627 \u0639\u06a9\u0633" else "Photo", styles.surfaceText, Color.Transparent)
                    }
                }
                Spacer(Modifier.height(10.dp))
            }

            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // In text mode, a rounded square filled with styles.shadowColor, holding a white
                // icon, takes the photo's place.
                if (!photoMode) {
                    Box(
                        modifier = Modifier.size(46.dp).clip(RoundedCornerShape(14.dp)).background(styles.shadowColor),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(h3.a_2.J(), contentDescription = null, tint = Color.White)
                    }
                }
                // weight(1f) gives the text column all the width left after the icon tile, or the
                // full row in photo mode.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    val title = localizeDatesInText(item.title, localizer.isPersian())
                    Text(
                        text = title,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // Content that is empty or whitespace-only is skipped. Otherwise it is cut to
                    // three lines with an ellipsis.
                    if (!item.content.isBlank()) {
                        Text(
                            text = localizeDatesInText(item.content, localizer.isPersian()),
                            color = styles.secondaryText,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The !photoMode checks keep Pinned and New from appearing twice, since
                        // photo mode already draws them over the image.
                        if (pinned && !photoMode) {
                            drawTintedBadgeText(if (localizer.isPersian()) "\u0633\u0646\u062c\u0627\u0642\u200c\u0634\u062f\u0647" else "Pinned", accent, Color.Transparent)
                        }
                        if (isNew && !photoMode) {
                            drawTintedBadgeText(if (localizer.isPersian()) "\u062c\u062f\u06cc\u062f" else "New", styles.shadowColor, Color.Transparent)
                        }
                        if (!photoMode) {
                            drawTintedBadgeText(if (localizer.isPersian()) "\u0645\u062a\u0646" else "Text", styles.surfaceText, Color.Transparent)
                        }
                        // The attachment badge needs a key that is both non-null and non-blank, so
                        // an empty key or one of only spaces shows no badge. A null key is
                        // tolerated here, unlike on the photo path.
                        if (!photoMode) {
                            val key = item.attachment_key
                            if (key != null && !key.isBlank()) {
                                drawTintedBadgeText(localizer.attachLabel(), styles.shadowColor, Color.Transparent)
                            }
                        }
                        // The weighted spacer pushes the timestamp to the row's far end, whether
                        // or not any badges come before it.
                        Spacer(Modifier.weight(1f))
                        Text(
                            text = formatDateTime(item.published_at, localizer.isPersian()),
                            color = styles.secondaryText,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}
