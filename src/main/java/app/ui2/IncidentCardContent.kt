/*
 * Renders one card body for either a question-bank item or a discipline incident, chosen by a kind
 * code fixed at construction. Each public constructor pairs a kind with its matching item type,
 * and invoke casts the stored item back by that kind. Kind 0 draws a colored difficulty badge. Any
 * other kind draws the incident layout: an accent bar, chips, texts and a footer line.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.ui.formatDate
import app.ui2.QuizTypes.difficultyLabel
import app.util.formatDateOrTime
import ltd.adamcodes.zclass.data.DisciplineIncident
import ltd.adamcodes.zclass.data.QuestionBankItem

/**
 * The item is held as Any, so kind is the only record of its real type; because this constructor
 * is private, no caller can pass a mismatched pair.
 */
class IncidentCardContent private constructor(
    private val kind: Int,
    private val tint: Color,
    private val strings: LocaleStrings,
    private val item: Any
) {

    /**
     * Incidents take kind 1 and question-bank items take kind 0, so every instance carries an item
     * whose type matches its kind.
     */
    constructor(tint: Color, item: DisciplineIncident, strings: LocaleStrings) : this(1, tint, strings, item)
    constructor(item: QuestionBankItem, strings: LocaleStrings, tint: Color) : this(0, tint, strings, item)

    /**
     * The scope argument is never read; the output depends only on the constructor values.
     */
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
            item as QuestionBankItem
            // The color comes from the raw difficulty string: "easy" and "hard" have their own
            // colors, and any other value, blank or unknown, falls back to DefaultColor.
            FlatBadge(
                difficultyLabel(item.difficulty, strings),
                when(item.difficulty) {
                                "easy" -> EasyColor
                                "hard" -> HardColor
                                else -> DefaultColor
                            },
                tint
            )
            }
            else -> {
            item as DisciplineIncident
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Colored accent bar on the card's leading edge
                Box(
                    Modifier
                        .width(4.dp)
                        .height(56.dp)
                        .clip(RoundedCornerShape(99))
                        .background(tint)
                )
                // weight(1f) gives the text column all the row width left after the 4 dp bar and
                // the 10 dp gap.
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // Each chip appears only for a non-blank value, so an incident with blank
                        // severity and category leaves this row empty.
                        if (!item.severity.isBlank()) {
                            FlatChip(
                                strings.priorityLabel(item.severity),
                                tint,
                                Color.Transparent
                            )
                        }
                        if (!item.category.isBlank()) {
                            FlatChip(
                                strings.disciplineCategoryLabel(item.category),
                                MaterialTheme.colorScheme.primary,
                                Color.Transparent
                            )
                        }
                    }
                    Text(
                        text = formatDateOrTime(item.title, strings.isPersian()),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall
                    )
                    if (!item.description.isBlank()) {
                        Text(
                            text = formatDateOrTime(item.description, strings.isPersian()),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 3,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    val userZClassId = item.class_name
                    val str = formatDate(item.incident_at, strings.isPersian())
                    // listOfNotNull drops null parts, and a blank formatted date is turned into
                    // null first. So class "A" with date "D" shows "A · D", and with a blank date
                    // it shows just "A".
                    Text(
                        text = listOfNotNull(userZClassId, if (str.isBlank()) null else str).joinToString(" · "),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
            }
        }
    }
}
