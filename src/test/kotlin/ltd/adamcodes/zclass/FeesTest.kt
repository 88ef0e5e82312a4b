package ltd.adamcodes.zclass

import app.nav.NavState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The fees and platform jobs, from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeesTest : AppTest() {
    @Test fun platformAdminSeesTheTenantSchoolsWithTheirStatus() {
        openAs("platform", NavState.Schools)
        await("Demo School")
        await("pending_payment \u00b7 active")
    }
}
