package ltd.adamcodes.zclass

import app.nav.NavState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Knowledge base, library, points and gallery (issue 14), from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest : AppTest() {
    @Test fun studentSeesPointsByCategoryAndTheLeaderboard() {
        openAs("student", NavState.Points)
        await("Your points")
        await("28")
        await("Homework sent: Fractions")
        await("Exams")
        awaitTrue { vm.leaderboardEntries.value.map { it.name to it.points_balance } == listOf("Sam Student" to 28, "Sina Student" to 12) }
        assertEquals(28, vm.principalOverview.value?.points_balance)
    }
}
