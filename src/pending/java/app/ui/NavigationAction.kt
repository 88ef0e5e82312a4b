/*
 * Handles an action on a User for AppViewModel. Kind 0 makes item.id the selected class and
 * reloads what the current destination shows. Every other kind calls submitClass with item.id
 * unless isSubmitting is true.
 */
package app.ui

import app.school.AppViewModel
import ltd.adamcodes.zclass.data.User

class NavigationAction(
    val screen: AppViewModel,
    val item: User,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val itemId = item.id
                val currentOrNull = screen.getSelectedClassId()
                // Picking the class that is already selected changes nothing and triggers no
                // reload.
                if (currentOrNull != itemId) {
                    screen.selectedClassIdState.value = itemId
                    // Reload the data shown by the current destination for the newly selected class
                    when (screen.getCurrentDestination().ordinal) {
                        // Matching is by enum ordinal, so reordering the destination enum changes
                        // which reloads run. Ordinals not listed keep the new selection without
                        // reloading.
                        0 -> {
                            screen.reloadAttendance(true)
                            screen.reloadParents(true)
                            screen.reloadHall()
                            screen.reloadCalendar()
                            screen.reloadLeaderboard(true)
                            screen.reloadEntries()
                        }
                        5 -> screen.reloadEntries()
                        20 -> screen.reloadSeatPlan()
                        25 -> screen.reloadDelegations()
                        2 -> screen.reloadAttendance(true)
                        3 -> screen.reloadParents(true)
                        7 -> screen.reloadCalendar()
                        8 -> screen.reloadHall()
                    }
                }
            }
            else -> {
                if (!screen.isSubmitting.value) {
                    AppViewModel.submitClass(screen, item.id)
                }
            }
        }
    }
}
