/*
 * Lists the app's screens and forwards route ids and the visible screen list to NavigationMenu.
 */
package app.nav

import ltd.adamcodes.zclass.data.UserRole

enum class NavState {
    Home, Announcements, Homework, Exams, Messages, Results, Calendar, Schedule, Online, Library, Gallery, Knowledge,
    Classes, Teachers, Students, Parents, Principals, School, Settings, Consents, ReportCards, Discipline, Schools,
    Profile, More, Attendance, QuestionBank, Academic, Fees, Points,
}

fun NavState.toRouteId(): String = with(NavigationMenu) { toRouteId() }

/**
 * NavigationMenu.getVisibleScreens decides which screens show, from the org type, the route ids
 * and the role.
 */
fun navDestinationsFor(orgType: String?, routeIds: List<String>?, role: UserRole): List<NavState> =
    NavigationMenu.getVisibleScreens(orgType, routeIds, role)
