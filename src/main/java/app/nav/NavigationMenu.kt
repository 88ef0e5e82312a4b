/*
 * Builds the navigation menu from three pieces: a catalogue of every destination with a localized
 * label and icon, the ordered list of screens a user may open, and the grouping of such a list
 * into titled menu sections. getVisibleScreens picks screens from the user's role, then adjusts
 * them for the organization type, then narrows or extends them with an optional list of route ids.
 * buildMenuGroups takes a screen list of that kind, with the same orgType and role, and splits it
 * into sections, putting anything unplaced into a trailing "account" section. Nothing here holds
 * mutable state; the two exclusion sets are fixed read-only sets.
 */
package app.nav

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FactCheck
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Collections
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.EventNote
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material.icons.outlined.MoreHoriz
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material.icons.automirrored.outlined.Assignment
import androidx.compose.material.icons.automirrored.outlined.Chat
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.AssignmentTurnedIn
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.icons.outlined.CoPresent
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.LibraryBooks
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Quiz
import androidx.compose.material.icons.outlined.School
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.VideoCall
import app.classroom.LabelMapper
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.UserRole

/**
 * A stateless singleton, so its functions can be called from anywhere in any order; each call
 * computes its result from its arguments alone.
 */
object NavigationMenu {

    /**
     * Returns one NavSource per destination, including More, in a fixed order, and builds a new
     * list on every call. Each label comes either from a LocaleStrings method or from an inline
     * pair chosen by s.isPersian. The same school icon is reused for Classes, School and Schools.
     */
    fun buildScreenEntries(s: LocaleStrings): List<NavSource> {
        // The order here is the order of the returned list; callers that look up an entry by
        // NavState are unaffected by it, but any caller that shows this list as it is will show
        // this order.
        return listOf(
            NavSource(
                NavState.Home,
                if (s.isPersian) "خانه" else "Home",
                Icons.Outlined.Home
            ),
            NavSource(
                NavState.Announcements,
                s.announcementsLabel,
                Icons.Outlined.Campaign
            ),
            NavSource(
                NavState.Homework,
                s.homeworkLabel,
                Icons.AutoMirrored.Outlined.Assignment
            ),
            NavSource(
                NavState.Exams,
                if (s.isPersian) "امتحانات" else "Exams",
                Icons.Outlined.Quiz
            ),
            NavSource(
                NavState.QuestionBank,
                if (s.isPersian) "بانک سؤال" else "Question bank",
                Icons.Outlined.LibraryBooks
            ),
            NavSource(
                NavState.Attendance,
                if (s.isPersian) "حضور و غیاب" else "Attendance",
                Icons.AutoMirrored.Outlined.FactCheck
            ),
            NavSource(
                NavState.Messages,
                s.messagesLabel,
                Icons.AutoMirrored.Outlined.Chat
            ),
            NavSource(
                NavState.Results,
                if (s.isPersian) "نتایج" else "Results",
                Icons.Outlined.BarChart
            ),
            NavSource(
                NavState.Calendar,
                if (s.isPersian) "تقویم" else "Calendar",
                Icons.Outlined.CalendarMonth
            ),
            NavSource(
                NavState.Schedule,
                s.timetableTitle,
                Icons.Outlined.DateRange
            ),
            NavSource(
                NavState.Online,
                if (s.isPersian) "کلاس آنلاین" else "Online classes",
                Icons.Outlined.VideoCall
            ),
            NavSource(
                NavState.Library,
                if (s.isPersian) "کتابخانه" else "Library",
                Icons.AutoMirrored.Outlined.MenuBook
            ),
            NavSource(
                NavState.Points,
                if (s.isPersian) "امتیازها" else "Points",
                Icons.Outlined.Star
            ),
            NavSource(
                NavState.Gallery,
                if (s.isPersian) "گالری" else "Gallery",
                Icons.Outlined.Collections
            ),
            NavSource(
                NavState.Knowledge,
                if (s.isPersian) "پایگاه دانش" else "Knowledge",
                Icons.Outlined.Lightbulb
            ),
            NavSource(
                NavState.Classes,
                if (s.isInstitute) {
                    if (s.isPersian) "گروه\u200cها" else "Groups"
                } else {
                    // The label is chosen only from s.isInstitute and s.isPersian; the NavState
                    // stays Classes either way, so routing does not depend on the wording.
                    if (s.isPersian) "کلاس\u200cها" else "Classes"
                },
                Icons.Outlined.School
            ),
            NavSource(
                NavState.Teachers,
                s.teachersLabel,
                Icons.Outlined.CoPresent
            ),
            NavSource(
                NavState.Students,
                s.studentsLabel,
                Icons.Outlined.Groups
            ),
            NavSource(
                NavState.Parents,
                if (s.isPersian) "اولیا" else "Parents",
                Icons.Outlined.Favorite
            ),
            NavSource(
                NavState.Principals,
                if (s.isPersian) "معاونان" else "Principals",
                Icons.Outlined.VerifiedUser
            ),
            NavSource(
                NavState.Academic,
                if (s.isPersian) "سال تحصیلی" else "Academic year",
                Icons.Outlined.EventNote
            ),
            NavSource(
                NavState.Fees,
                if (s.isPersian) "شهریه" else "Tuition",
                Icons.Outlined.AccountBalanceWallet
            ),
            NavSource(
                NavState.School,
                s.myPlaceLabel,
                Icons.Outlined.School
            ),
            NavSource(
                NavState.Settings,
                if (s.isPersian) "تنظیمات" else "Settings",
                Icons.Outlined.Settings
            ),
            NavSource(
                NavState.Consents,
                if (s.isPersian) "رضایت\u200cنامه" else "Consent forms",
                Icons.Outlined.AssignmentTurnedIn
            ),
            NavSource(
                NavState.ReportCards,
                if (s.isPersian) "کارنامه" else "Report cards",
                Icons.Outlined.Description
            ),
            NavSource(
                NavState.Discipline,
                if (s.isPersian) "انضباط" else "Discipline",
                Icons.Outlined.Gavel
            ),
            NavSource(
                NavState.Schools,
                if (s.isPersian) "مشتریان" else "Tenants",
                Icons.Outlined.School
            ),
            NavSource(
                NavState.Profile,
                if (s.isPersian) "پروفایل" else "Profile",
                Icons.Outlined.Person
            ),
            NavSource(
                NavState.More,
                if (s.isPersian) "بیشتر" else "More",
                Icons.Outlined.MoreHoriz
            )
        )
    }

    /**
     * Splits screens into ordered, titled NavGroups for the given role. Each group keeps only
     * those of its listed screens that are present in screens. Every screen left over, except
     * More, goes into a final "account" group in the order of screens. Groups that end up empty
     * are dropped.
     */
    fun buildMenuGroups(
        orgType: String?,
        screens: List<NavState>,
        role: UserRole
    ): List<NavGroup> {
        // A set makes the membership checks in filterScreens cheap; the order of the output still
        // comes from the vararg lists and from screens, never from this set.
        val screenSet = screens.toSet()

        // The tutor administrator gets a single quick group instead of the role layout. For
        // example, the screens Home, Announcements, Messages, Students, Schedule, Online,
        // Homework, Calendar, Profile give "daily" = Announcements, Messages, Calendar and
        // "account" = Home, Students, Schedule, Online, Homework, Profile. Tutor organizations
        // with other roles fall through to the normal layout below.
        if (orgType == "tutor" && role == UserRole.school_admin) {
            // Only one section here; everything else the tutor administrator can open falls into
            // the "account" section built next.
            val quickGroups = listOf(
                NavGroup(
                    "daily",
                    LabelMapper(10),
                    filterScreens(
                        screenSet,
                        NavState.Announcements,
                        NavState.Messages,
                        NavState.Calendar
                    )
                )
            )
            // Collects every screen already placed, so the leftover step below never lists a
            // screen twice across groups.
            val usedInGroups = buildList {
                quickGroups.forEach { addAll(it.items) }
            }.toSet()
            // Keeps the order of screens and skips More, which is never placed in any group.
            val remaining = screens.filter { it != NavState.More && it !in usedInGroups }
            // The "account" group is only added when something is left over, so the result never
            // contains a group built from an empty list here.
            val finalGroups = if (remaining.isEmpty()) {
                quickGroups
            } else {
                quickGroups + NavGroup(
                    "account",
                    LabelMapper(26),
                    remaining
                )
            }
            // Drops the "daily" group when none of its three screens is visible, which can leave
            // an empty list if screens is empty or holds only More.
            return finalGroups.filter { it.items.isNotEmpty() }
        }

        // The when is an expression, so it must cover every UserRole value; adding a role means
        // adding a branch here.
        val groups: List<NavGroup> = when (role) {
            UserRole.platform_admin -> {
                // For example, Home, Schools, Profile gives "customers" = Home, Schools, and
                // Profile falls through to "account".
                listOf(
                    NavGroup(
                        "customers",
                        LabelMapper(25),
                        filterScreens(screenSet, NavState.Home, NavState.Schools)
                    )
                )
            }
            // Administrators and principals share one layout. Screens that a principal does not
            // have, such as Principals or School, are simply left out by filterScreens, and the
            // group disappears later if it ends up empty.
            UserRole.school_admin, UserRole.principal -> {
                // The groups appear in this order in the result, followed by "account" when
                // anything is left over, such as Profile.
                listOf(
                    NavGroup(
                        "daily",
                        LabelMapper(10),
                        filterScreens(
                            screenSet,
                            NavState.Home,
                            NavState.Announcements,
                            NavState.Messages
                        )
                    ),
                    NavGroup(
                        "people",
                        LabelMapper(21),
                        filterScreens(
                            screenSet,
                            NavState.Classes,
                            NavState.Teachers,
                            NavState.Students,
                            NavState.Parents,
                            NavState.Principals
                        )
                    ),
                    NavGroup(
                        "school",
                        LabelMapper(13),
                        filterScreens(
                            screenSet,
                            NavState.Fees,
                            NavState.Consents,
                            NavState.ReportCards,
                            NavState.Discipline,
                            NavState.Attendance,
                            NavState.Schedule,
                            NavState.Online,
                            NavState.Calendar
                        )
                    ),
                    NavGroup(
                        "content",
                        LabelMapper(23),
                        filterScreens(
                            screenSet,
                            NavState.Library,
                            NavState.Gallery,
                            NavState.Knowledge
                        )
                    ),
                    NavGroup(
                        "setup",
                        LabelMapper(24),
                        filterScreens(
                            screenSet,
                            NavState.Academic,
                            NavState.School,
                            NavState.Settings
                        )
                    )
                )
            }
            // The teacher's "daily" group reuses the id "daily" with the "today" title, so ids are
            // not unique per title across roles.
            UserRole.teacher -> {
                // No teacher group lists Profile, so a Profile in screens always lands in
                // "account".
                listOf(
                    NavGroup(
                        "daily",
                        LabelMapper(11),
                        filterScreens(
                            screenSet,
                            NavState.Home,
                            NavState.Classes,
                            NavState.Attendance,
                            NavState.Online,
                            NavState.Schedule,
                            NavState.Messages
                        )
                    ),
                    NavGroup(
                        "teaching",
                        LabelMapper(12),
                        filterScreens(
                            screenSet,
                            NavState.Homework,
                            NavState.Exams,
                            NavState.Results,
                            NavState.ReportCards
                        )
                    ),
                    NavGroup(
                        "school",
                        LabelMapper(13),
                        filterScreens(
                            screenSet,
                            NavState.Announcements,
                            NavState.Consents,
                            NavState.Discipline,
                            NavState.Library,
                            NavState.Gallery,
                            NavState.Knowledge,
                            NavState.Calendar,
                            NavState.School
                        )
                    )
                )
            }
            // Students get a "learning" group; any screen not named in these three lists ends up
            // in "account".
            UserRole.student -> {
                // Points appears only in this role's groups, matching the student visible list.
                listOf(
                    NavGroup(
                        "daily",
                        LabelMapper(11),
                        filterScreens(
                            screenSet,
                            NavState.Home,
                            NavState.Schedule,
                            NavState.Online,
                            NavState.Attendance,
                            NavState.Messages
                        )
                    ),
                    NavGroup(
                        "learning",
                        LabelMapper(15),
                        filterScreens(
                            screenSet,
                            NavState.Homework,
                            NavState.Exams,
                            NavState.Results,
                            NavState.ReportCards,
                            NavState.Library,
                            NavState.Points
                        )
                    ),
                    NavGroup(
                        "school",
                        LabelMapper(13),
                        filterScreens(
                            screenSet,
                            NavState.Fees,
                            NavState.Announcements,
                            NavState.Gallery,
                            NavState.Calendar,
                            NavState.School
                        )
                    )
                )
            }
            // Parents get a "child" group for the child's records; the group layout does not use
            // orgType.
            UserRole.parent -> {
                // Schedule, Attendance and Online stay in "daily" even for institute orgs, where
                // Attendance is filtered out earlier and simply does not appear.
                listOf(
                    NavGroup(
                        "daily",
                        LabelMapper(11),
                        filterScreens(
                            screenSet,
                            NavState.Home,
                            NavState.Schedule,
                            NavState.Attendance,
                            NavState.Online,
                            NavState.Messages
                        )
                    ),
                    NavGroup(
                        "child",
                        LabelMapper(18),
                        filterScreens(
                            screenSet,
                            NavState.Homework,
                            NavState.Results,
                            NavState.ReportCards,
                            NavState.Discipline,
                            NavState.Fees,
                            NavState.Consents
                        )
                    ),
                    NavGroup(
                        "school",
                        LabelMapper(13),
                        filterScreens(
                            screenSet,
                            NavState.Announcements,
                            NavState.Calendar,
                            NavState.School
                        )
                    )
                )
            }
        }
        // Same leftover step as in the tutor branch: every screen placed in a role group is
        // recorded so it is not repeated in "account".
        val usedInGroups = buildList {
            groups.forEach { addAll(it.items) }
        }.toSet()
        // Leftovers keep the order of screens; for a teacher whose list ends in Profile, "account"
        // is just Profile.
        val remaining = screens.filter { it != NavState.More && it !in usedInGroups }
        val finalGroups = if (remaining.isEmpty()) {
            groups
        } else {
            // "account" is always the last group when present.
            groups + NavGroup(
                "account",
                LabelMapper(26),
                remaining
            )
        }
        // Removes groups whose filtered list came out empty, so callers never receive a section
        // with no items.
        return finalGroups.filter { it.items.isNotEmpty() }
    }

    /**
     * Returns the given screens that appear in screenSet, in the vararg order, never including
     * More. For example, screenSet {Messages, Home} with Home, Announcements, Messages gives Home,
     * Messages.
     */
    fun filterScreens(screenSet: Set<NavState>, vararg screens: NavState): List<NavState> {
        return screens.filter { it in screenSet && it != NavState.More }
    }

    /**
     * Screens removed from every role's list when orgType is "tutor". Online and Homework are not
     * in this set, so the ones inserted for tutor administrators survive the filter.
     */
    val tutorExcludedScreens = setOf(
        NavState.Teachers,
        NavState.Classes,
        NavState.School,
        NavState.Parents,
        NavState.Principals,
        NavState.Academic,
        NavState.Fees,
        NavState.Consents,
        NavState.ReportCards,
        NavState.Discipline,
        NavState.Attendance,
        NavState.Settings,
        NavState.Library,
        NavState.Gallery,
        NavState.Knowledge,
        NavState.QuestionBank,
        NavState.Exams,
        NavState.Results
    )

    /**
     * Screens removed when orgType is "institute" or "university"; it is a narrower set than the
     * tutor one, so Classes, Teachers, Library and the like stay.
     */
    val instituteExcludedScreens = setOf(
        NavState.Academic,
        NavState.Parents,
        NavState.Principals,
        NavState.Fees,
        NavState.Consents,
        NavState.ReportCards,
        NavState.Discipline,
        NavState.Attendance
    )

    /**
     * Route ids are the enum name with only the first character lowercased: ReportCards gives
     * "reportCards" and QuestionBank gives "questionBank". Renaming an enum entry therefore
     * changes its route id.
     */
    fun NavState.toRouteId(): String {
        return name.replaceFirstChar { it.lowercase() }
    }

    /**
     * Produces the ordered screen list in four steps: the role's base list, insertions for school
     * administrators of some org types, removals for tutor and institute orgs, and finally
     * route-id narrowing. A null or empty routeIds skips the last step.
     */
    fun getVisibleScreens(
        orgType: String?,
        routeIds: List<String>?,
        role: UserRole
    ): List<NavState> {
        // Declared with var because the later steps replace it with new lists rather than mutate
        // it.
        var visibleScreens = when (role) {
            // For a "tutor" org this list becomes Home, Announcements, Messages, Students,
            // Schedule, Online, Homework, Calendar, Profile after the insertions and the tutor
            // exclusions.
            UserRole.school_admin -> listOf(
                NavState.Home,
                NavState.Announcements,
                NavState.Messages,
                NavState.Consents,
                NavState.ReportCards,
                NavState.Discipline,
                NavState.Attendance,
                NavState.Teachers,
                NavState.Classes,
                NavState.Students,
                NavState.Parents,
                NavState.Principals,
                NavState.Library,
                NavState.Gallery,
                NavState.Knowledge,
                NavState.Schedule,
                NavState.Calendar,
                NavState.Academic,
                NavState.Fees,
                NavState.School,
                NavState.Settings,
                NavState.Profile
            )
            // Same as the administrator list but without Principals and School.
            UserRole.principal -> listOf(
                NavState.Home,
                NavState.Announcements,
                NavState.Messages,
                NavState.Consents,
                NavState.ReportCards,
                NavState.Discipline,
                NavState.Attendance,
                NavState.Teachers,
                NavState.Classes,
                NavState.Students,
                NavState.Parents,
                NavState.Library,
                NavState.Gallery,
                NavState.Knowledge,
                NavState.Schedule,
                NavState.Calendar,
                NavState.Academic,
                NavState.Fees,
                NavState.Settings,
                NavState.Profile
            )
            // Teachers see Online and Homework directly, unlike administrators, who only get them
            // through the org-type insertions.
            UserRole.teacher -> listOf(
                NavState.Home,
                NavState.Classes,
                NavState.Online,
                NavState.Homework,
                NavState.Exams,
                NavState.Attendance,
                NavState.Library,
                NavState.Gallery,
                NavState.Knowledge,
                NavState.Announcements,
                NavState.Consents,
                NavState.ReportCards,
                NavState.Discipline,
                NavState.Results,
                NavState.Messages,
                NavState.Schedule,
                NavState.Calendar,
                NavState.Profile
            )
            UserRole.student -> listOf(
                NavState.Home,
                NavState.Online,
                NavState.Homework,
                NavState.Exams,
                NavState.Attendance,
                NavState.Library,
                NavState.Points,
                NavState.Gallery,
                NavState.Announcements,
                NavState.ReportCards,
                NavState.Results,
                NavState.Messages,
                NavState.Schedule,
                NavState.Calendar,
                NavState.Fees,
                NavState.School,
                NavState.Profile
            )
            UserRole.parent -> listOf(
                NavState.Home,
                NavState.Homework,
                NavState.Schedule,
                NavState.Online,
                NavState.Announcements,
                NavState.Consents,
                NavState.ReportCards,
                NavState.Discipline,
                NavState.Fees,
                NavState.Attendance,
                NavState.Results,
                NavState.Messages,
                NavState.Calendar,
                NavState.School,
                NavState.Profile
            )
            // The platform administrator list is not touched by the org-type steps, which only
            // check school_admin or filter by the exclusion sets, none of which contain these
            // three screens.
            UserRole.platform_admin -> listOf(
                NavState.Home,
                NavState.Schools,
                NavState.Profile
            )
        }

        // Online is absent from the administrator base list, so for these three org types it is
        // always added; the !in check stops a second copy if it were already there.
        if (
            (orgType == "institute" || orgType == "tutor" || orgType == "university") &&
            role == UserRole.school_admin &&
            NavState.Online !in visibleScreens
        ) {
            // Online goes right after Schedule: Schedule sits at index 15 of the administrator
            // list, so take(16) ends with Schedule, then Online, then Calendar onwards.
            val scheduleIndex = visibleScreens.indexOf(NavState.Schedule)
            visibleScreens = if (scheduleIndex >= 0) {
                visibleScreens.take(scheduleIndex + 1) +
                    NavState.Online +
                    visibleScreens.drop(scheduleIndex + 1)
            } else {
                // If Schedule were missing, Online would go at the end instead.
                visibleScreens + NavState.Online
            }
        }

        // Runs after the Online insertion, so the Online index below points at the screen that was
        // just inserted.
        if (
            orgType == "tutor" &&
            role == UserRole.school_admin &&
            NavState.Homework !in visibleScreens
        ) {
            // Homework goes right after Online, giving ... Schedule, Online, Homework, Calendar
            // ... before the exclusions run.
            val onlineIndex = visibleScreens.indexOf(NavState.Online)
            visibleScreens = if (onlineIndex >= 0) {
                visibleScreens.take(onlineIndex + 1) +
                    NavState.Homework +
                    visibleScreens.drop(onlineIndex + 1)
            } else {
                // Fallback when Online is absent: Homework is appended at the end.
                visibleScreens + NavState.Homework
            }
        }

        // Exclusions come after the insertions, so they also apply to inserted screens; neither
        // set contains Online or Homework. Any other orgType, including null, keeps the list
        // unchanged.
        visibleScreens = when (orgType) {
            "tutor" -> visibleScreens.filter { it !in tutorExcludedScreens }
            "institute", "university" -> visibleScreens.filter { it !in instituteExcludedScreens }
            else -> visibleScreens
        }

        // With no route ids the role-and-org list is the answer, so an empty list from the server
        // does not hide every screen.
        if (routeIds.isNullOrEmpty()) {
            return visibleScreens
        }

        val routeIdSet = routeIds.toSet()
        // Keeps, in role order, only the visible screens whose route id was sent.
        val filtered = visibleScreens.filter { it.toRouteId() in routeIdSet }
        // Maps every route id to its NavState, skipping More, so any sent id can be resolved even
        // for screens the role list left out.
        val allScreenRouteIds =
            NavState.values()
                .filter { it != NavState.More }
                .associateBy { it.toRouteId() }
        // Route ids that match no NavState are dropped by mapNotNull. Matching screens not already
        // kept are appended in routeIds order, even if the role list or the org exclusions removed
        // them. For a teacher sent "home" and "questionBank", the result is Home, QuestionBank.
        val extra = routeIds
            .mapNotNull { routeId -> allScreenRouteIds[routeId] }
            .filter { it !in filtered && it != NavState.More }
        // The role-ordered screens come first, then the extras taken from the route ids.
        return filtered + extra
    }
}
