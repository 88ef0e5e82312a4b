/*
 * Drives the attendance screen through MainActivity for each role, checking both what the UI shows
 * and what the server kept, by asking it through a separately signed-in client. Tests that depend
 * on timing first call periodOne, which rewrites the server's slot times so the first period is
 * running or over compared with the real clock. The server judges "now" from that same clock. Each
 * test begins with openAs. A test closes its scenario before opening again as another role, so the
 * next openAs launches a new activity.
 */
package ltd.adamcodes.zclass

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import app.nav.NavState
import java.time.ZonedDateTime
import ltd.adamcodes.zclass.data.ApiException
import ltd.adamcodes.zclass.data.AttendanceHistoryRow
import ltd.adamcodes.zclass.data.DailyAttendanceMark
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.AttendanceData
import standin.MarkRec
import standin.ScheduleData

/** Attendance: own and child's record, marking a class period, history, the absence notice. */
@RunWith(RobolectricTestRunner::class)
class AttendanceTest : AppTest() {
    /**
     * Sets the first period, whose lesson 7A has with the teacher every day, running now or, with [running] false, over for the day
     * (the stand-in keeps the real clock, which its tokens need); answers the period's hint label.
     */
    private fun periodOne(running: Boolean): String {
        // The slots are changed in place; the test relies on the server reading these same slot
        // objects on its next request.
        val schedule = server.store.area(ScheduleData::class.java) { ScheduleData(it) }
        // Now is taken in the schedule's own zone, so the hour checks below match the server's day
        // rather than the JVM default zone.
        val now = ZonedDateTime.now(ScheduleData.ZONE)
        val slot = schedule.slots.getValue("slot-1")
        val time = now.toLocalTime()
        if (running) {
            // Sets a window of thirty minutes either side of now, cut to HH:mm by take(5); for
            // example 10:15 gives 09:45–10:45. In the midnight hour minusMinutes could wrap back
            // to the previous evening (00:10 would give 23:40), so the start is pinned to 00:00.
            slot.start = if (time.hour == 0) "00:00" else time.minusMinutes(30).toString().take(5)
            // Likewise, in the last hour of the day the end is pinned to 23:59 so plusMinutes
            // cannot wrap; for example 23:50 would otherwise give 00:20.
            slot.end = if (time.hour == 23) "23:59" else time.plusMinutes(30).toString().take(5)
        } else {
            // No period of the day runs now (the teacher's other lessons too).
            for (other in schedule.slots.values) {
                // Every slot gets a one-minute window that excludes now. After midnight's hour
                // that is 00:00–00:01, which is already over. During the midnight hour 00:00–00:01
                // could still be current, so 23:00–23:01, not yet begun, is used instead.
                other.start = if (time.hour > 0) "00:00" else "23:00"
                other.end = if (time.hour > 0) "00:01" else "23:01"
            }
        }
        // The en dash between the times matches the hint the screen shows; callers embed this
        // label in the expected "Open now:" and "You can mark during" texts.
        return "Mathematics (${slot.start}–${slot.end})"
    }

    /**
     * The parent half is judged from the view model's first history row: its class name, 7A or 8B,
     * tells which child's records loaded after each pick.
     */
    @Test fun studentSeesOwnRecordAndParentEachChilds() {
        openAs("student", NavState.Attendance)
        await("Late")
        await("7A · ")  // the history row's class, period and note (ItemComposable)
        await("Bus was late")
        // Closes first so the next openAs launches a new MainActivity signed in as the parent,
        // against the same server data.
        scenario.close()
        openAs("parent", NavState.Attendance)
        await("Sina")
        rule.onNodeWithText("Sam").performClick()
        awaitTrue { (vm.attendance.items.firstOrNull() as? AttendanceHistoryRow)?.class_name == "7A" }
        rule.onNodeWithText("Sina").performClick()
        awaitTrue { (vm.attendance.items.firstOrNull() as? AttendanceHistoryRow)?.class_name == "8B" }
        await("Late")
    }

    /**
     * After the teacher saves an absence in a running period, the parent must find the absent mark
     * and an absence notification on the server. Then, in the app, tapping that notification must
     * land the parent on attendance.
     */
    @Test fun teacherMarksAnAbsenceDuringThePeriodAndTheParentIsTold() {
        val period = periodOne(running = true)
        openAs("teacher", NavState.Attendance)
        await("Open now: $period")
        await("Sam Student")
        rule.onNodeWithText("Absent").performClick()
        rule.onNodeWithText("Save").performClick()
        val parent = client("parent")
        // Polls the server directly for up to 10 seconds, since the app sends the save
        // asynchronously.
        rule.waitUntil(10_000) { parent.getChildAttendance("u-student").firstOrNull()?.status == "absent" }
        assertEquals("absence", parent.listNotifications().first().kind)
        scenario.close()
        openAs("parent")
        rule.onNodeWithContentDescription("Notifications").performClick()
        await("Absence")
        rule.onNodeWithText("Absence").performClick()
        awaitTrue { vm.currentDestination == NavState.Attendance }
        await("Absent")
    }

    /**
     * Outside the period both sides refuse: no Save control is composed, and a direct
     * saveAttendance call fails with HTTP 403.
     */
    @Test fun outsideThePeriodTheTeacherCannotMark() {
        val period = periodOne(running = false)
        openAs("teacher", NavState.Attendance)
        await("You can mark during $period.")
        assertEquals(0, rule.onAllNodes(hasText("Save")).fetchSemanticsNodes().size)
        val refused = assertThrows(ApiException::class.java) {
            client("teacher").saveAttendance("class-7a", "slot-1", listOf(Triple("u-student", "absent", null)), true)
        }
        assertEquals(403, refused.status)
    }

    @Test fun principalMarksAnyPeriodTodayAndReadsPastDays() {
        openAs("principal", NavState.Attendance)
        await("Period 1")
        await("Sam Student")
        rule.onNodeWithText("Excused").performClick()
        rule.onNodeWithText("Save").performClick()
        // Polled through a client signed in as the student until the excused mark the principal
        // saved is returned.
        rule.waitUntil(10_000) { client("student").getMyAttendance(vm.user!!).firstOrNull()?.status == "excused" }
        // Each past day shows another mark (the seed's late one three days ago), so each step waits for its own day's answer.
        val twoDaysAgo = ZonedDateTime.now(ScheduleData.ZONE).toLocalDate().minusDays(2).toString()
        // The extra absent mark two days back is added while holding the store's lock.
        synchronized(server.store) { server.store.area(AttendanceData::class.java) { AttendanceData(it) }.marks += MarkRec("class-7a", "slot-1", twoDaysAgo, "u-student", "absent", null, "u-teacher") }
        // Each press goes back one day. Yesterday has no mark (null), two days ago shows the
        // absent mark added above, and three days ago shows the seed's late mark.
        for (status in listOf(null, "absent", "late")) {
            rule.onNodeWithContentDescription("Previous day").performClick()
            awaitTrue { (vm.attendance.items.firstOrNull() as? DailyAttendanceMark)?.status == status }
        }
        // After walking back, the shown day must be read-only with no Save control at all.
        await("This day is read-only")
        assertEquals(0, rule.onAllNodes(hasText("Save")).fetchSemanticsNodes().size)
    }

    /**
     * For an unpaid school, the admin's settings form is read-only with Save disabled. Once the
     * subscription is active, a delay of 61 disables Save. A delay of 15 with the Call channel is
     * saved, then confirmed in the view model and on the server.
     */
    @Test fun absenceNoticeIsReadOnlyForTheUnpaidAdminAndKeptOncePaid() {
        val save = hasText("Save") and hasClickAction()
        openAs("admin", NavState.Settings)
        await("Read-only access")
        rule.onNode(save).assertIsNotEnabled()
        scenario.close()
        server.store.setSubscription("school-1", "active")
        openAs("admin", NavState.Settings)
        await("Notice delay (0-60 minutes)")
        val delay = rule.onNode(hasSetTextAction() and hasText("Notice delay (0-60 minutes)"))
        // 61 is one past the 0–60 range named in the label, so Save must stay disabled.
        delay.performTextReplacement("61")
        rule.onNode(save).assertIsNotEnabled()
        delay.performTextReplacement("15")
        rule.onNodeWithText("Call").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNode(save).performSemanticsAction(SemanticsActions.OnClick)
        awaitTrue { vm.schoolSettingsState.value?.absence_notify_delay_minutes == 15 }
        val kept = client("admin").schoolSettings("school-1").school!!
        // Compared as a pair so one assertion covers both stored fields, delay 15 and channel
        // call.
        assertEquals(15 to "call", kept.absence_notify_delay_minutes to kept.notify_channel)
    }
}
