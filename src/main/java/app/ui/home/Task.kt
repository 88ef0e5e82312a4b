package app.ui.home

import app.nav.NavState

/**
 * One "needs attention" item of the managers' home (SummaryListContent): its id, its text, the
 * screen it opens and how urgent it is. KeySelector keys the list by [title].
 */
data class Task(val id: String, val title: String, val navState: NavState, val level: AlertLevel)

/** How urgent a [Task] is. */
enum class AlertLevel { Danger, Warning, Live }
