/*
 * Renders the empty state for a list of packs: a centred column with an accent-tinted icon, a
 * title, a short explanation and a button for creating a pack. Each text is chosen by the locale
 * check on the supplied strings. The class is invoked like a function during composition. Its kind
 * field picks between the bare column and the same column wrapped in ZCard. The button's click
 * handler is a PackListAction built from the view model and the onAdd state, so the work done on
 * tap sits in that object, not here.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ZCard
import app.icons.PackIcons
import app.localization.LocaleStrings
import app.screens.getAddIcon
import app.ui.PrimaryButton
import app.theme.ThemeColors

/**
 * kind 0 draws the content directly and any other value draws it inside a card. onAdd is a state
 * holding a callback that is passed on to the click handler and is not called here.
 */
class PackListContent2(
    private val theme: ThemeColors,
    private val user: LocaleStrings,
    private val listViewModel: AssignmentViewModel,
    private val onAdd: MutableState<() -> Unit>,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 28.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        imageVector = PackIcons.emptyPacksIcon(),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        tint = theme.accent,
                    )
                    // Each text has two forms: the escaped string is used when isPersian() returns
                    // true, and the English literal otherwise. The check runs again on every
                    // recomposition, so a locale change is picked up the next time this
                    // recomposes.
                    val title = if (user.isPersian()) "\u0647\u0646\u0648\u0632 \u0628\u0633\u062a\u0647\u200c\u0627\u06cc \u0646\u062f\u0627\u0631\u06cc\u062f" else "No packs yet"
                    Text(
                        text = title,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                    )
                    val body =
                        if (user.isPersian()) {
                            "\u062f\u0631 \u0628\u062e\u0634 \u06a9\u0627\u0648\u0634\u060c \u0633\u0624\u0627\u0644\u200c\u0647\u0627 \u0631\u0627 \u0628\u0647 \u0628\u0633\u062a\u0647 \u0627\u0636\u0627\u0641\u0647 \u06a9\u0646\u06cc\u062f \u0648 \u0630\u062e\u06cc\u0631\u0647 \u06a9\u0646\u06cc\u062f. \u0628\u0633\u062a\u0647\u200c\u0647\u0627 \u0631\u0627 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0627\u0631\u0647\u0627 \u0628\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u062a\u0628\u062f\u06cc\u0644 \u06a9\u0646\u06cc\u062f."
                        } else {
                            "Add questions to a pack from Explore and save it. Packs can become exams as many times as you like."
                        }
                    Text(
                        text = body,
                        color = theme.textSecondary,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                    )
                    val buttonText = if (user.isPersian()) "\u0628\u0633\u062a\u0647 \u062c\u062f\u06cc\u062f" else "New pack"
                    // remember keyed on listViewModel keeps one PackListAction across
                    // recompositions. A new one is built only when the view model instance
                    // changes, so passing a different onAdd state object alone does not rebuild
                    // it.
                    PrimaryButton(
                        buttonText,
                        true,
                        theme,
                        icon = getAddIcon(),
                        onClick = remember(listViewModel) { PackListAction(listViewModel, onAdd, 0) },
                    )
                }
            }
            else -> {
                ZCard {
                    // This recurses with kind 0, so the inner call always takes the first branch
                    // and the nesting stops after one level. The card therefore holds exactly the
                    // same column as the bare case.
                    PackListContent2(theme, user, listViewModel, onAdd, 0)()
                }
            }
        }
    }
}
