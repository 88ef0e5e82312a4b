/*
 * Renders one row of a lazy list by casting the item at the given index, and the shared state, to
 * the types its location code expects. Locations 0 to 2 treat state as a MutableState holding the
 * selected class id. Each row shows as active when its id matches and writes its own id back when
 * tapped, giving single selection across the list. Location 3 and any higher value treat state as
 * the MainViewModel and render a task status card instead.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.runtime.internal.composableLambda
import app.ui.home.DashboardComposables
import app.ui.home.Task
import actions.ViewModelAction
import ltd.adamcodes.zclass.data.SchoolClass
import app.school.MainViewModel
import app.screens.ScreenComponentsKt

/** Item content for the class pickers (0-2) and the status cards (3). */
class ListItemContent(items: ArrayList<Any?>, location: Int, state: Any) :
        Function4<LazyItemScope, Int, Composer, Int, Unit> {

    private val location: Int = location
    private val items: ArrayList<Any?> = items
    /**
     * Untyped so that one class can serve both kinds of list. If location and the real state type
     * do not match, invoke fails at the cast with a ClassCastException.
     */
    private val state: Any = state

    override operator fun invoke(
            lazy: LazyItemScope,
            index: Int,
            composer: Composer,
            changed: Int
    ) {
        when (location) {
            0 -> {
                val location2 = items[index] as SchoolClass
                val supermap = location2.name
                val supercontinent =
                        (state as MutableState<String?>)
                                .value == location2.id
                // The tap lambda is cached against the class object and is rebuilt only when a
                // different class lands in this slot. Example: with the selected id "a" and this
                // row's id "b", a tap sets the state to "b", and the row for "a" turns inactive on
                // recomposition.
                val supermapHasAFlag = composer.cache(composer.changed(location2)) {
                    {
                        (state as MutableState<String?>).value = location2.id
                    }
                }
                ScreenComponentsKt.LabeledToggleRow(
                        supermap,
                        supercontinent,
                        supermapHasAFlag,
                        composer,
                        0
                )
            }
            1 -> {
                val comparison = items[index] as SchoolClass
                val component = comparison.name
                val component2 =
                        ((state as MutableState<String?>)
                                        .value == comparison.id)
                val item = composer.cache(composer.changed(comparison)) {
                    {
                        (state as MutableState<String?>).value = comparison.id
                    }
                }

                ScreenComponentsKt.LabeledToggleRow(
                        component,
                        component2,
                        item,
                        composer,
                        0
                )
            }
            2 -> {
                val schoolClass = items[index] as SchoolClass
                val active = (state as MutableState<String?>).value == schoolClass.id
                val item = composer.cache(composer.changed(schoolClass)) {
                    {
                        (state as MutableState<String?>).value = schoolClass.id
                    }
                }
                // Same select-on-tap pattern as the rows above, but the label is passed as a
                // composable lambda built from the class instead of a plain name.
                W.T.a(
                        active,
                        item,
                        composableLambda(composer, -445620480, true, SchoolClassLabel(schoolClass, 0)),
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        384,
                        4088
                )
            }
            else -> {
                val task = items[index] as Task
                val host = state as MainViewModel
                // The action is cached per view model instance, so it is recreated only when the
                // host instance changes.
                val item = composer.cache(composer.changedInstance(host)) {
                    ViewModelAction(2, host)
                }
                DashboardComposables.renderStatusCard(task, item, composer, 0)
            }
        }
    }
}
