/*
 * Draws one entry of a lazy list of selectable choices, and index picks how an item is read and
 * matched against the shared selection. The four modes are: a User matched by id against a
 * selected User, a User matched by id against a selected id string, a subject matched by name, or
 * a key/label pair matched by key. Because the class implements the composable LazyItemScope.(Int)
 * -> Unit type, an instance can be passed directly as lazy-list item content. Every click handler
 * is built through remember and writes to selectedValue, and reading selectedValue.value during
 * composition makes entries recompose when the selection changes.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.IconLabelLambda
import app.ui.TitleContent
import ltd.adamcodes.zclass.data.SchoolSubject
import ltd.adamcodes.zclass.data.User

/**
 * items and selectedValue must hold the types that index expects, otherwise the casts throw
 * ClassCastException.
 */
class ChoiceItemContent(
    private val items: List<Any?>,
    private val selectedValue: MutableState<Any?>,
    private val index: Int,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        when (index) {
            0 -> {
                val user = items[i] as User
                val sel = user.id == (selectedValue.value as User?)?.id
                FilterChip(
                    selected = sel,
                    onClick = remember(user, selectedValue) { ValueSetter3(user, selectedValue, 0) },
                    label = { TitleContent(user) },
                )
            }
            1 -> {
                val s = items[i] as User
                val label = s.displayName
                val sel = (selectedValue.value as String?) == s.id
                ChoiceRow(
                    label = label,
                    selected = sel,
                    onClick = remember(s) { ValueSetter3(s, selectedValue, 1) },
                )
            }
            2 -> {
                val sub = items[i] as SchoolSubject
                val sel = (selectedValue.value as String?) == sub.name
                FilterChip(
                    selected = sel,
                    onClick = remember(sub) { CallbackAction(sub, 11, selectedValue) },
                    label = {
                        IconLabelLambda(
                            label = sub.name,
                        )
                    },
                )
            }
            else -> {
                // The pair's first element is the stored key and the second is the shown label;
                // for example, ("math", "Mathematics") is selected when selectedValue holds
                // "math".
                val pair = items[i] as Pair<*, *>
                val k = pair.first as String
                val lab = pair.second as String
                val sel = (selectedValue.value as String?) == k
                FilterChip(
                    selected = sel,
                    onClick = remember(k) { ToggleSelection(k, selectedValue, 2) },
                    label = { IconLabelLambda(label = lab) },
                )
            }
        }
    }
}
