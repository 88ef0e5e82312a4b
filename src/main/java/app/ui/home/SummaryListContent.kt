/*
 * Builds the rows of the home summary list inside a LazyListScope, as a function object that reads
 * the view model, locale flags, stats and school given to its constructor. Rows are added in a
 * fixed order: header, summary card, a tutor-only card, the overview, online sessions for
 * institutes, up to four memberships, an attention section, a loading row, a learning health card,
 * up to four guardian entries and the footer. The attention section first collects Task entries
 * from stats thresholds and school fields. It then shows either an empty-state card or one keyed
 * row per task.
 */
package app.ui.home

import androidx.compose.foundation.lazy.LazyListScope
import app.content.ComposeContent
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.School
import ltd.adamcodes.zclass.data.SchoolStats
import app.nav.NavState
import app.school.MainViewModel
import app.theme.ThemeColors
import app.ui2.KeySelector
import app.ui2.LabelProvider
import ui.IndexedItemContent
import ui.ListEntryContent
import ui.LocaleItemContent
import ui.OverviewContent
import ui.SectionHeaderContent
import ui.SummaryCardContent
import ui.ThemedLocaleContent
import ui.ThemedSectionHeaderContent

// Builds the items of the home summary LazyColumn.
class SummaryListContent(
    val columnSpan: Int,
    val viewModel: MainViewModel,
    val locale: LocaleStrings,
    val navigator: ThemeColors,
    val summary: SchoolStats?,
    val layout: School,
    val compact: Boolean
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumnScope: LazyListScope) {
        val stringResource = this.locale
        val labelProvider = LabelProvider(2, stringResource)
        // The header and the footer both use shared content from SummarySingletons and pass no key
        // or content type.
        lazyColumnScope.item(null, null, SummarySingletons.header)
        val closureRef = this.viewModel
        val summaryVal2 = this.summary
        val lambda1 = SummaryCardContent(
            this.navigator,
            this.compact,
            stringResource,
            this.layout,
            closureRef,
            summaryVal2
        )
        // This card is added on every call, even while the summary is still null, so
        // SummaryCardContent receives the nullable stats.
        lazyColumnScope.item { lambda1() }

        if (stringResource.isTutor) {
            val lambda2 = ComposeContent(
                summaryVal2,
                stringResource,
                closureRef, 7
            )
            lazyColumnScope.item { lambda2() }
        }

        val span = this.columnSpan
        val lambda3 = OverviewContent(
            span,
            1,
            stringResource,
            summaryVal2,
            this.navigator,
            closureRef
        )
        lazyColumnScope.item { lambda3() }

        if (stringResource.isInstitute) {
            // Prefers the top-level live count and falls back to the one under learning. For
            // example, top-level null and learning 3 gives 3. The attention check further down
            // reads these two in the reverse order.
            val liveSessions: Int? = summaryVal2?.online_sessions_live ?: summaryVal2?.learning?.online_sessions_live
            val safeLiveSessions = liveSessions ?: 0
            val scheduledSessions: Int? = summaryVal2?.online_sessions_scheduled
            val safeScheduledSessions = scheduledSessions ?: 0

            // One positive count is enough to show the row. For example, 0 live and 2 scheduled
            // still adds it.
            if (safeLiveSessions > 0 || safeScheduledSessions > 0) {
                val lambda4 = OnlineSessionsContent(
                    safeLiveSessions,
                    this.navigator,
                    closureRef,
                    stringResource,
                    labelProvider,
                    safeScheduledSessions
                )
                lazyColumnScope.item { lambda4() }
            }
        }

        if (stringResource.isInstitute && !stringResource.isTutor) {
            // Only the first four items from the flow handler are used. When there are none, both
            // the section header and the rows are skipped.
            val memberships = closureRef.getFlowHandler().items.take(4)
            if (memberships.isNotEmpty()) {
                val lambda5 = ThemedSectionHeaderContent(stringResource, this.navigator, closureRef)
                lazyColumnScope.item { lambda5() }
                val keySelector = KeySelector(25)
                // Each row's key comes from KeySelector applied to the membership. The !! throws
                // if the selector returns null. LazyColumn also rejects duplicate keys.
                lazyColumnScope.items(memberships.size, { keySelector(memberships[it])!! }) { ListEntryContent(memberships, stringResource, closureRef, 11)(it) }
            }
        }

        val schoolInfo = closureRef.school
        // Decides whether the live-sessions task opens the Online screen or falls back to Classes.
        val canNavigate = closureRef.canNavigate(NavState.Online)
        val isTutor = stringResource.isTutor
        val isInstitute = stringResource.isInstitute
        val stringResource2 = LabelProvider(1, stringResource)
        // Tasks are shown in the order they are added here, so the danger and warning entries keep
        // this sequence on screen.
        val attentionItems = ArrayList<Task>()
        val missingWorkCount = summaryVal2?.learning?.students_missing_work
        // A null count or a count of zero adds nothing. The wording depends on the institute and
        // Persian flags. For example, an English institute with 5 gives the formatted label
        // followed by "learners missing work".
        if (!isTutor && missingWorkCount != null && missingWorkCount > 0) {
            var text = (stringResource2.invoke(missingWorkCount) as String)
            if (!stringResource.isTutor) {
                text = if (stringResource.isInstitute) {
                    if (stringResource.isPersian) text + " زبان\u200cآموز دارای کار ناقص"
                    else "$text learners missing work"
                } else {
                    if (stringResource.isPersian) text + " دانش\u200cآموز دارای کار ناقص"
                    else "$text students missing work"
                }
            } else {
                text = if (stringResource.isPersian) text + " شاگرد دارای کار ناقص"
                else "$text students missing work"
            }
            val danger = AlertLevel.Danger
            attentionItems.add(Task("missing", text, NavState.Students, danger))
        }

        val overdueHomeworkCount = summaryVal2?.homework_overdue_open
        // Overdue homework is only reported when the viewer is not an institute. It is a warning,
        // not a danger.
        if (!isInstitute && overdueHomeworkCount != null && overdueHomeworkCount > 0) {
            val text2 = (stringResource2.invoke(overdueHomeworkCount) as String)
            val fullText = if (stringResource.isPersian) "$text2 تکلیف عقب\u200cافتاده" else "$text2 overdue homework items"
            val warning = AlertLevel.Warning
            attentionItems.add(Task("overdue", fullText, NavState.Students, warning))
        }

        val gradingCount = summaryVal2?.pendingGrades
        // Pending grades open the Classes screen, unlike the other count-based tasks, which open
        // Students.
        if (!isTutor && gradingCount != null && gradingCount > 0) {
            var text3 = (stringResource2.invoke(gradingCount) as String)
            text3 += if (stringResource.isPersian) " مورد در انتظار تصحیح" else " items awaiting grading"
            val gradingWarning = AlertLevel.Warning
            attentionItems.add(Task("grading", text3, NavState.Classes, gradingWarning))
        }

        val inactiveCount = summaryVal2?.learning?.students_inactive
        // Hidden for tutors. The suffix is the same whether or not the viewer is an institute.
        if (!isTutor && inactiveCount != null && inactiveCount > 0) {
            var text4 = (stringResource2.invoke(inactiveCount) as String)
            text4 += if (stringResource.isPersian) " دانش\u200cآموز بدون فعالیت" else " inactive students"
            val inactiveWarning = AlertLevel.Warning
            attentionItems.add(Task("inactive", text4, NavState.Students, inactiveWarning))
        }

        val unplacedCount = summaryVal2?.students_without_class
        // This is the only count-based task with no role guard. Tutors, institutes and others each
        // get their own noun.
        if (unplacedCount != null && unplacedCount > 0) {
            var text5 = (stringResource2.invoke(unplacedCount) as String)
            text5 = if (stringResource.isTutor) {
                text5 + (if (stringResource.isPersian) " شاگرد بدون گروه" else " students without a group")
            } else if (stringResource.isInstitute) {
                text5 + (if (stringResource.isPersian) " زبان\u200cآموز بدون گروه" else " learners without a group")
            } else {
                text5 + (if (stringResource.isPersian) " دانش\u200cآموز بدون کلاس" else " students without a class")
            }
            val unplacedWarning = AlertLevel.Warning
            attentionItems.add(Task("unplaced", text5, NavState.Students, unplacedWarning))
        }

        val live = summaryVal2?.learning?.online_sessions_live ?: summaryVal2?.online_sessions_live
        // Here the learning count is tried before the top-level one, which is the reverse of the
        // online-sessions row above.
        if (live != null && live > 0) {
            var formatted = (stringResource2.invoke(live) as String)
            formatted = stringResource.liveClassesMessage(formatted)
            val liveLevel = AlertLevel.Live
            val targetScreen = if (canNavigate) NavState.Online else NavState.Classes
            attentionItems.add(Task("live", formatted, targetScreen, liveLevel))
        }

        val status = schoolInfo?.subscription_status
        val normalizedStatus = (status?.lowercase() ?: "")
        // The status is lowercased first, so "Active" and "GRACE" count as fine. A null or empty
        // status adds nothing. For example, "Suspended" yields "Subscription needs attention
        // (suspended)."
        if (normalizedStatus.isNotEmpty() && normalizedStatus != "active" && normalizedStatus != "grace") {
            var text6 = if (stringResource.isPersian) "اشتراک نیاز به توجه دارد (" else "Subscription needs attention ("
            text6 = text6 + normalizedStatus + ")."
            val subDanger = AlertLevel.Danger
            attentionItems.add(Task("subscription", text6, NavState.Profile, subDanger))
        }

        val credits = schoolInfo?.sms_credits
        // Zero or a negative balance is a danger. Values 1 to 20 are a warning, and null adds
        // nothing. For example, 20 gives sms-low, while 21 gives no task.
        if (credits != null && credits <= 0) {
            val emptySms = if (stringResource.isPersian) "اعتبار پیامک تمام شده است." else "SMS credits are empty."
            val emptySmsDanger = AlertLevel.Danger
            attentionItems.add(Task("sms-empty", emptySms, NavState.Profile, emptySmsDanger))
        } else if (credits != null && credits <= 20) {
            val lowSms = if (stringResource.isPersian) "اعتبار پیامک رو به پایان است." else "SMS credits are running low."
            val lowSmsWarning = AlertLevel.Warning
            attentionItems.add(Task("sms-low", lowSms, NavState.Profile, lowSmsWarning))
        }

        val maxStudents = schoolInfo?.seat_cap
        val currentStudents = summaryVal2?.students
        // A null or zero seat cap skips both seat checks, which also keeps the division below from
        // using zero.
        if (maxStudents != null && maxStudents > 0 && currentStudents != null) {
            if (currentStudents >= maxStudents) {
                val text7 = if (stringResource.isTutor) {
                    if (stringResource.isPersian) "ظرفیت شاگردها تکمیل شده است." else "Student seats are full."
                } else if (stringResource.isInstitute) {
                    if (stringResource.isPersian) "ظرفیت زبان\u200cآموزان تکمیل شده است." else "Learner seats are full."
                } else {
                    if (stringResource.isPersian) "ظرفیت دانش\u200cآموزان تکمیل شده است." else "Student seats are full."
                }
                val dangerSeats = AlertLevel.Danger
                attentionItems.add(Task("seats-full", text7, NavState.Students, dangerSeats))
            } else {
                // Near-full means at least 90 percent. For example, 45 of 50 is 0.9 and warns, 44
                // of 50 is 0.88 and adds nothing, and 50 of 50 took the full branch above.
                val usageRatio = currentStudents.toDouble() / maxStudents.toDouble()
                if (usageRatio >= 0.9) {
                    val text8 = if (stringResource.isTutor) {
                        if (stringResource.isPersian) "ظرفیت شاگردها نزدیک به تکمیل است." else "Student seats are nearly full."
                    } else if (stringResource.isInstitute) {
                        if (stringResource.isPersian) "ظرفیت زبان\u200cآموزان نزدیک به تکمیل است." else "Learner seats are nearly full."
                    } else {
                        if (stringResource.isPersian) "ظرفیت دانش\u200cآموزان نزدیک به تکمیل است." else "Student seats are nearly full."
                    }
                    val warningUsage = AlertLevel.Warning
                    attentionItems.add(Task("seats-near", text8, NavState.Students, warningUsage))
                }
            }
        }

        val lambda6 = LocaleItemContent(23, this.locale)
        // This row is added before the attention section on every call, whether or not any tasks
        // were collected.
        lazyColumnScope.item { lambda6() }
        // The empty-state card needs a loaded summary. Without a summary, the list branch runs
        // even when attentionItems is empty (size 0). Subscription and SMS items can still appear
        // there, because they come from the school.
        if (attentionItems.isEmpty() && (summaryVal2 != null)) {
            val emptyStateContent = ThemedLocaleContent(
                this.navigator,
                locale,
                13
            )
            lazyColumnScope.item { emptyStateContent() }
        } else {
            val keySelector = KeySelector(26)
            // Each collected Task becomes one row keyed through KeySelector and drawn by
            // IndexedItemContent.
            lazyColumnScope.items(attentionItems.size, { keySelector(attentionItems[it])!! }) { IndexedItemContent(attentionItems, 3, viewModel)(it) }
        }

        // The loading row appears only while the device reports online and no summary has arrived
        // yet.
        val isOnline = closureRef.isOnline.value
        if (isOnline && (summaryVal2 == null)) {
            val loadingStateLambda = LocaleItemContent(22, this.locale)
            lazyColumnScope.item { loadingStateLambda() }
        }

        if (!stringResource.isInstitute && (summaryVal2 != null)) {
            val learning = summaryVal2.learning
            if (learning != null) {
                // The homework percentage is kept only when the viewer can act on Homework and at
                // least one homework item is expected. For example, homework_expected of 0 or null
                // gives null.
                val homeworkHealthCardCompletionPct = if (this.viewModel.canAct(NavState.Homework)) {
                    if ((learning.homework_expected ?: 0) > 0) learning.homework_completion_pct else null
                } else {
                    null as Double?
                }
                // The exam percentage follows the same rule, gated on the Exams permission and on
                // exam_expected being above zero.
                val examCompletionPct = if (this.viewModel.canAct(NavState.Exams)) {
                    if ((learning.exam_expected ?: 0) > 0) learning.exam_completion_pct else null
                } else {
                    null as Double?
                }
                val activeTeachers = learning.teachers_active

                // The health card is added when at least one of the three values is non-null.
                // Active teachers alone are enough, even with both percentages hidden.
                if (homeworkHealthCardCompletionPct != null || examCompletionPct != null || activeTeachers != null) {
                    val curriculumContent = SummaryCardContent(
                        this.locale,
                        homeworkHealthCardCompletionPct,
                        examCompletionPct,
                        activeTeachers,
                        learning,
                        this.compact
                    )
                    lazyColumnScope.item { curriculumContent() }
                }
            }
        }

        // Guardian entries are capped at four, like the memberships above. They use their own
        // header and keys from KeySelector.
        val guardianMemberships = closureRef.getGuardianState().items.take(4)
        if (guardianMemberships.isNotEmpty()) {
            val guardianContentLambda = SectionHeaderContent(
                this.locale,
                closureRef,
                20
            )
            lazyColumnScope.item { guardianContentLambda() }
            val keySelector = KeySelector(27)
            lazyColumnScope.items(guardianMemberships.size, { keySelector(guardianMemberships[it])!! }) { ListEntryContent(guardianMemberships, stringResource, closureRef, 10)(it) }
        }

        // The footer is always the last row, whatever sections came before it.
        lazyColumnScope.item(null, null, SummarySingletons.footer)
    }
}
