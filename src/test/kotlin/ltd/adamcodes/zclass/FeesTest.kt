/*
 * Covers the fee desk and billing screens for each role. The principal, once granted fees.manage,
 * creates plans, records and deletes payments, applies discounts and handles cheques. Students and
 * parents see only their own or the chosen child's invoices, and the unpaid school's admin can
 * read but not write. The click and type helpers wait for a label and scroll it into view before
 * acting, so the long desk form need not fit the screen. Expected totals follow from the seeded
 * amounts and the step before.
 */
package ltd.adamcodes.zclass

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.nav.NavState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The fees and platform jobs, from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeesTest : AppTest() {
    /**
     * Takes the first clickable match, since labels such as Deposited or Delete can match more
     * than one node.
     */
    private fun click(text: String) {
        await(text)
        rule.onAllNodes(hasText(text) and hasClickAction())[0].performScrollTo().performClick()
    }

    /**
     * Unlike click, onNode needs exactly one editable field with this label.
     */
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
        // The permission is added to the principal's record before launch; orEmpty covers a
        // principal with no permissions set.
        server.store.user("u-principal").apply { principalPermissions = principalPermissions.orEmpty() + "fees.manage" }
        openAs("principal", NavState.Fees)
        // Seeded totals: 24,000,000 charged and 2,000,000 paid leave a balance of 22,000,000.
        await("Charged: 24,000,000 \u00b7 Paid: 2,000,000 \u00b7 Balance: 22,000,000")
        click("Fee plans")
        type("Plan title", "School bus")
        type("Amount", "500000")
        click("Create plan")
        await("School bus \u00b7 500,000")

        click("Invoices")
        click("Tuition, grade 7")
        // Depositing the pending cheque of 3,000,000 raises paid from 2,000,000 to 5,000,000.
        click("Deposited")
        await("Paid: 5,000,000")
        // 8,000,000 is more than the invoice has left, so it is refused with the remaining-balance
        // message.
        type("Payment amount", "8000000")
        click("Record payment")
        await("Cannot record more than the remaining balance.")
        rule.onNode(hasText("Payment amount") and hasSetTextAction()).performTextClearance()
        type("Payment amount", "1000000")
        click("Record payment")
        await("Payment recorded.")
        // Another 1,000,000 takes paid from 5,000,000 to 6,000,000.
        await("Paid: 6,000,000")
        click("Delete payment")
        // The first Delete, without a reason, is rejected; after a reason is typed the removal
        // goes through.
        click("Delete")
        await("Write a reason before removing a financial record.")
        type("Reason", "Entered twice")
        click("Delete")
        // Paid drops by 2,000,000, from 6,000,000 to 4,000,000, so the removed payment is the
        // 2,000,000 one, not the one just recorded.
        await("Paid: 4,000,000")
        type("Discount", "1000000")
        click("Apply discount")
        // A discount of 1,000,000 lowers the charge from 24,000,000 to 23,000,000.
        await("Charged: 23,000,000")
    }

    @Test fun theChequesListMarksAPendingChequeDepositedAndReloadsTheDesk() {
        server.store.user("u-principal").apply { principalPermissions = principalPermissions.orEmpty() + "fees.manage" }
        openAs("principal", NavState.Fees)
        click("Cheques")
        click("Deposited")
        await("Paid: 5,000,000")
        // After the deposit the pending total reads 0 and no Bounced action remains, which shows
        // the desk reloaded.
        await("Pending cheques: 0")
        await("100200 \u00b7 3,000,000")
        assertTrue(rule.onAllNodes(hasText("Bounced")).fetchSemanticsNodes().isEmpty())
    }

    @Test fun aChequeSettledElsewhereIsRefusedAndTheReasonShown() {
        server.store.user("u-principal").apply { principalPermissions = principalPermissions.orEmpty() + "fees.manage" }
        openAs("principal", NavState.Fees)
        click("Cheques")
        await("Bounced")
        // Another client deposits the first cheque while the app still shows it pending, so the
        // app's Bounced request is refused and the pending total stays 3,000,000.
        client("principal").run { updateFeeCheque(feeCheques(null, null).first().id, "deposited") }
        click("Bounced")
        await("already deposited")
        await("Pending cheques: 3,000,000")
    }

    @Test fun principalRecordsAChequeWithAPickedPhoto() {
        server.store.user("u-principal").apply { principalPermissions = principalPermissions.orEmpty() + "fees.manage" }
        openAs("principal", NavState.Fees)
        click("Tuition, grade 7")
        type("Cheque number", "300400")
        type("Cheque amount", "9000000")
        click("Record cheque")
        // 9,000,000 is more than the invoice has left, so the cheque is refused.
        await("Cheque cannot exceed the remaining amount.")
        rule.onNode(hasText("Cheque amount") and hasSetTextAction()).performTextClearance()
        type("Cheque amount", "4000000")
        click("Cheque photo")
        rule.waitForIdle()
        // A picked file that cannot be read is reported, and another can be picked.
        val gone = shadowOf(activity()).nextStartedActivityForResult
        // The picker's result is handed to the activity by hand, pointing at a file that was never
        // written; reading it fails and the error text appears.
        shadowOf(activity()).receiveResult(gone.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(app.cacheDir, "gone.jpg"))))
        await("Could not reach the server.")
        click("Cheque photo")
        rule.waitForIdle()
        // These three bytes are later compared with what reached the server's file store.
        val photo = File(app.cacheDir, "cheque.jpg").apply { writeBytes(byteArrayOf(4, 0, 4)) }
        val picker = shadowOf(activity()).nextStartedActivityForResult
        shadowOf(activity()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        await("Cheque photo \u2713")
        click("Record cheque")
        await("Cheque 300400 \u00b7 4,000,000")
        val cheque = client("principal").feeCheques(null, null).first { it.cheque_number == "300400" }
        // evidence_key links the recorded cheque to the uploaded photo's bytes.
        assertTrue(server.store.files[cheque.evidence_key]!!.bytes.contentEquals(byteArrayOf(4, 0, 4)))
    }

    @Test fun theUnpaidSchoolsAdminReadsTheDeskButItsWritesStayBehindThePaywall() {
        openAs("admin", NavState.Fees)
        await("Charged: 24,000,000")
        click("Fee plans")
        type("Plan title", "Lunch")
        // Create plan must stay disabled for the unpaid school even with a title typed.
        rule.onNode(hasText("Create plan") and hasClickAction()).assertIsNotEnabled()
    }

    @Test fun studentSeesOwnInvoicesWithPayments() {
        openAs("student", NavState.Fees)
        await("Tuition, grade 7")
        await("Payment 2,000,000")
        // Only the student's own invoices show; the grade 8 one must be absent.
        assertTrue(rule.onAllNodes(hasText("Tuition, grade 8")).fetchSemanticsNodes().isEmpty())
    }

    @Test fun parentSeesTheChosenChildsInvoices() {
        openAs("parent", NavState.Fees)
        await("Tuition of Sam")
        await("Tuition, grade 7")
        assertTrue(rule.onAllNodes(hasText("Tuition, grade 8")).fetchSemanticsNodes().isEmpty())
    }

    @Test fun schoolAdminsSubscriptionCardShowsUnpaidAndOpensTheWebPanel() {
        openAs("admin", NavState.Profile)
        await("Pending payment")
        await("SMS credits: 10")
        click("Open web panel")
        // Each button starts a viewing activity with the billing address, which carries the app
        // language en set during setup; the server's subscription status stays unchanged.
        assertEquals("https://web.app.example/billing?lang=en", shadowOf(activity()).nextStartedActivity.dataString)
        click("Buy SMS pack")
        assertEquals("https://web.app.example/billing/sms?lang=en", shadowOf(activity()).nextStartedActivity.dataString)
        assertEquals("pending_payment", server.store.school("school-1").subscriptionStatus)
    }
}
