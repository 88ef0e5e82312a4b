/*
 * Draws the signed-in shell and two of its panels. HomeScreen narrows the role's destinations to
 * the built ones the view model allows and hands them to the drawer menu. It picks the body from
 * one local flag and the user's password state; the notification bell flips that flag, and
 * NotificationList clears it through its onClose. SchoolsList renders the view model's current
 * section items as school rows. NotificationList loads its own list once, and each tap or
 * dismissal goes back to the view model and its API client.
 */
package app.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import app.feedback.statusMessageCoroutine
import app.ui.StatusMessageHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.consents.AnnouncementScreens
import app.content.LogoutLabel
import app.localization.LocaleStrings
import app.nav.NavState
import app.ui.ArrowRightIconCache
import app.ui.drawCountBadge
import app.nav.NavigationMenu
import app.nav.navDestinationsFor
import app.attendance.ui.attendanceScreen
import app.school.MainViewModel
import app.ui.home.PointsBreakdown
import app.ui2.GalleryScreen
import app.ui2.LessonsSection
import app.ui2.AccountScreen
import app.ui2.ChangePasswordCard
import app.screens.PrincipalsSection
import app.ui2.RolloverScreen
import settings.SchoolProfileSection
import settings.SettingsRow
import kotlinx.coroutines.launch
import androidx.compose.ui.platform.LocalContext
import app.ui2.SchoolScreenContent
import app.ui2.ScreenNavigationActions
import androidx.activity.compose.BackHandler
import ltd.adamcodes.zclass.data.UserRole
import sections.ConsentStatusScreen
import sections.MessagesScreen
import ltd.adamcodes.zclass.data.UserNotificationItem

/** Destinations whose screens are in the build; the menu offers only these. */
val screensInBuild = setOf(
    NavState.Home,
    // --- area: account ---
    NavState.Profile,

    // --- area: messaging ---
    NavState.Announcements,
    NavState.Messages,
    NavState.Consents,

    // --- area: homework ---
    NavState.Homework,

    // --- area: exams ---
    NavState.Exams,

    // --- area: questionBank ---
    NavState.QuestionBank,

    // --- area: results ---
    NavState.Results, NavState.ReportCards,

    // --- area: library ---
    NavState.Library,
    NavState.Points,
    NavState.Knowledge,
    NavState.Gallery,

    // --- area: onlineClasses ---
    NavState.Online,

    // --- area: attendance ---
    NavState.Attendance,

    // --- area: schedule ---
    NavState.Calendar,
    NavState.Schedule,
    NavState.Discipline,

    // --- area: people ---
    NavState.Classes, NavState.Teachers, NavState.Students, NavState.Parents,

    // --- area: setup ---
    NavState.Principals,
    NavState.Academic,
    NavState.School,
    NavState.Settings,

    // --- area: fees ---
    NavState.Schools,
    NavState.Fees,
)

/**
 * The signed-in shell: the role's menu in a drawer, the notification bell with the unread count,
 * the current destination's screen, and the view model's messages as snackbars.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(viewModel: MainViewModel, strings: LocaleStrings, windowMode: Boolean) {
    // Without a signed-in user or a role, the shell draws nothing and waits for the view model to
    // set both.
    val user = viewModel.user ?: return
    val role = viewModel.role ?: return
    // The menu offers only destinations that the tenant type, allowed list and role give, that are
    // in screensInBuild, and that canNavigate accepts.
    val screens = navDestinationsFor(user.tenant_type, user.allowed_nav, role)
        .filter { it in screensInBuild && viewModel.canNavigate(it) }
    // Menu entries are keyed by destination. A destination without an entry gets no drawer row
    // and, when there is no school name, an empty top-bar title.
    val entries = NavigationMenu.buildScreenEntries(strings).associateBy { it.state }
    val drawer = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    var notificationsOpen by remember { mutableStateOf(false) }
    // --- back closes the topmost overlay, else goes back through the history; the menu shortcut opens the drawer ---
    BackHandler { ScreenNavigationActions(viewModel, 25).invoke() }
    // Turns the view model's drawerOpen request into an open drawer, then resets the request so a
    // later one changes the key and runs again; the rerun caused by the reset finds false and does
    // nothing.
    LaunchedEffect(viewModel.drawerOpen) { if (viewModel.drawerOpen) { drawer.open(); viewModel.drawerOpen = false } }
    // Restarted whenever viewModel.toast changes; statusMessageCoroutine shows the message through
    // the snackbar host.
    LaunchedEffect(viewModel.toast) { statusMessageCoroutine(viewModel, strings, StatusMessageHost(snackbar)) }
    ModalNavigationDrawer(drawerState = drawer, drawerContent = {
        ModalDrawerSheet(Modifier.verticalScroll(rememberScrollState())) {
            // The group's position is passed to drawGroup with its rows, keeping only destinations
            // that have an entry.
            for ((index, group) in NavigationMenu.buildMenuGroups(user.tenant_type, screens, role).withIndex()) {
                // The group title is a function of the strings, cast here; a null or blank result
                // draws no heading.
                @Suppress("UNCHECKED_CAST")
                val title = (group.title as (Any?) -> Any?)(strings) as String?
                if (!title.isNullOrBlank()) Text(title, Modifier.padding(16.dp), style = MaterialTheme.typography.titleSmall)
                // each group's rows through drawGroup (app/nav GroupInvoker restarts it)
                ArrowRightIconCache.drawGroup(group.items.mapNotNull { entries[it as NavState] }, viewModel.currentDestination, index) { state ->
                    notificationsOpen = false
                    // Choosing a row first clears the notification flag, since that list would
                    // otherwise cover the new destination's screen.
                    viewModel.navigate(state)
                    // Closing the drawer suspends, so it runs in the remembered scope after
                    // navigation has been requested.
                    scope.launch { drawer.close() }
                }
            }
            // Sign-out sits after all groups and is never shown as selected.
            NavigationDrawerItem(label = { LogoutLabel(strings) }, selected = false, onClick = viewModel::logout)
        }
    }) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(viewModel.school?.name ?: entries[viewModel.currentDestination]?.label.orEmpty()) },
                    navigationIcon = {
                        IconButton(onClick = { scope.launch { drawer.open() } }) {
                            Icon(Icons.Outlined.Menu, if (strings.isPersian) "\u0645\u0646\u0648" else "Menu")
                        }
                    },
                    actions = {
                        IconButton(onClick = { notificationsOpen = !notificationsOpen }) {
                            // The badge shows the unread count, in Persian digits when the strings
                            // are Persian.
                            BadgedBox(badge = {
                                drawCountBadge(viewModel.unreadCount, persianDigits = strings.isPersian)   // app/ui ParamLambda restarts it
                            }) {
                                Icon(Icons.Outlined.Notifications, if (strings.isPersian) "\u0627\u0639\u0644\u0627\u0646\u200c\u0647\u0627" else "Notifications")
                            }
                        }
                    },
                )
            },
            snackbarHost = { SnackbarHost(snackbar) },
        ) { padding ->
            Box(Modifier.padding(padding).fillMaxSize()) {
                // The notification list takes precedence over everything, even a forced password
                // change; only when it is closed does the password card or the school screen show.
                when {
                    notificationsOpen -> NotificationList(viewModel, strings) { notificationsOpen = false }
                    // --- area: account ---
                    user.must_change_password -> Column(Modifier.padding(16.dp)) { ChangePasswordCard(viewModel, strings, true) }
                    else -> SchoolScreenContent(viewModel, strings, LocalContext.current, role, role == UserRole.teacher)
                }
            }
        }
    }
}

/** The platform's schools with their subscription and lifecycle status (NavState.Schools). */
@Composable
fun SchoolsList(viewModel: MainViewModel) {
    // Shows only the JSON objects among the section items; other entries are skipped.
    LazyColumn(Modifier.fillMaxSize().padding(16.dp)) {
        items(viewModel.sectionItems.items.filterIsInstance<kotlinx.serialization.json.JsonObject>()) { school ->
            fun field(name: String) = (school[name] as? kotlinx.serialization.json.JsonPrimitive)?.content.orEmpty()
            Column(Modifier.padding(vertical = 8.dp)) {
                // A missing field, or one that is not a JSON primitive, reads as an empty string.
                Text(field("name"), style = MaterialTheme.typography.titleMedium)
                // The two statuses are joined with a middle dot, so active and open give "active ·
                // open".
                Text(listOf(field("subscription_status"), field("lifecycle_status")).joinToString(" \u00b7 "))
            }
        }
    }
}

/** The user's latest notifications: a tap marks one read and opens its target; the cross dismisses it. */
@Composable
fun NotificationList(viewModel: MainViewModel, strings: LocaleStrings, onClose: () -> Unit) {
    // Null until the first load ends; until then nothing is drawn.
    var items by remember { mutableStateOf<List<UserNotificationItem>?>(null) }
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the list loads once each time this panel enters the composition, asking
    // for up to 30 notifications.
    LaunchedEffect(Unit) {
        // A failed load sets the view model's toast and falls back to an empty list, which shows
        // the empty label.
        items = runCatching { viewModel.onIo { viewModel.apiClient.listNotifications(30) } }
            .onFailure { viewModel.toast = viewModel.describeError(it) }
            .getOrDefault(emptyList())
    }
    val list = items ?: return
    if (list.isEmpty()) {
        Text(strings.emptyLabelMessage(), Modifier.padding(20.dp))
        return
    }
    LazyColumn(Modifier.fillMaxSize()) {
        // Rows are keyed by notification id, so removing one keeps the others' row state.
        items(list, key = { it.id }) { item ->
            Row(Modifier.fillMaxWidth().clickable {
                // Marking as read runs in the background and its failure is ignored;
                // startUnreadSync runs after it either way.
                scope.launch {
                    runCatching { viewModel.onIo { viewModel.apiClient.markNotificationRead(item.id) } }
                    viewModel.startUnreadSync()
                }
                // The panel closes and the notification is handled at once, without waiting for
                // the mark-read call. The target is ref_id, or the notification's own id when
                // ref_id is null.
                onClose()
                viewModel.handleNotification(item.kind, item.ref_id ?: item.id, emptyMap())
            }.padding(16.dp)) {
                Column(Modifier.weight(1f)) {
                    // Unread notifications, those with no read_at, get the stronger titleSmall
                    // style.
                    Text(item.title, style = if (item.read_at == null) MaterialTheme.typography.titleSmall else MaterialTheme.typography.bodyMedium)
                    Text(item.body, style = MaterialTheme.typography.bodySmall)
                }
                // Dismissal calls the view model and drops the row from the local list without
                // reloading; dismissing the last one leaves an empty list and shows the empty
                // label.
                IconButton(onClick = {
                    viewModel.dismissNotification(item.id)
                    items = list - item
                }) {
                    Icon(Icons.Outlined.Close, if (strings.isPersian) "\u062d\u0630\u0641" else "Dismiss")
                }
            }
        }
    }
}
