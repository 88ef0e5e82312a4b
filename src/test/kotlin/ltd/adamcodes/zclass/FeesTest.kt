package ltd.adamcodes.zclass

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.nav.NavState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The fees and platform jobs, from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeesTest : AppTest() {
    private fun click(text: String) {
        await(text)
        rule.onAllNodes(hasText(text) and hasClickAction())[0].performScrollTo().performClick()
    }

    private fun type(label: String, value: String) {
        await(label)
        rule.onNode(hasText(label) and hasSetTextAction()).performScrollTo().performTextInput(value)
    }

    @Test fun platformAdminSeesTheTenantSchoolsWithTheirStatus() {
        openAs("platform", NavState.Schools)
        await("Demo School")
        await("pending_payment \u00b7 active")
    }

    @Test fun principalWithFeesManageRunsTheTuitionDesk() {
        server.store.user("u-principal").apply { principalPermissions = principalPermissions.orEmpty() + "fees.manage" }
        openAs("principal", NavState.Fees)
        await("Charged: 24,000,000 \u00b7 Paid: 2,000,000 \u00b7 Balance: 22,000,000")
        click("Fee plans")
        type("Plan title", "School bus")
        type("Amount", "500000")
        click("Create plan")
        await("School bus \u00b7 500,000")

        click("Invoices")
        click("Tuition, grade 7")
        click("Deposited")
        await("Paid: 5,000,000")
        type("Payment amount", "8000000")
        click("Record payment")
        await("Cannot record more than the remaining balance.")
        rule.onNode(hasText("Payment amount") and hasSetTextAction()).performTextClearance()
        type("Payment amount", "1000000")
        click("Record payment")
        await("Paid: 6,000,000")
        click("Delete payment")
        click("Delete")
        await("Paid: 4,000,000")
        type("Discount", "1000000")
        click("Apply discount")
        await("Charged: 23,000,000")
    }

    @Test fun theUnpaidSchoolsAdminReadsTheDeskButItsWritesStayBehindThePaywall() {
        openAs("admin", NavState.Fees)
        await("Charged: 24,000,000")
        click("Fee plans")
        type("Plan title", "Lunch")
        rule.onNode(hasText("Create plan") and hasClickAction()).assertIsNotEnabled()
    }

    @Test fun studentSeesOwnInvoicesWithPayments() {
        openAs("student", NavState.Fees)
        await("Tuition, grade 7")
        await("Payment 2,000,000")
        assertTrue(rule.onAllNodes(hasText("Tuition, grade 8")).fetchSemanticsNodes().isEmpty())
    }

    @Test fun parentSeesTheChosenChildsInvoices() {
        openAs("parent", NavState.Fees)
        await("Tuition of Sam")
        await("Tuition, grade 7")
        assertTrue(rule.onAllNodes(hasText("Tuition, grade 8")).fetchSemanticsNodes().isEmpty())
    }
}
