/*
 * Draws the tuition dashboard as one scrolling column: a top bar, a balance summary, an optional
 * error banner, a tab row and the content of the chosen tab, followed by an invoice bottom sheet
 * outside the column. The caller owns all state and passes it in as MutableState holders. This
 * composable reads those holders to decide what to draw and hands them to action objects, so
 * clicks write back into the same holders and the next recomposition reflects the change. The
 * isFeeDesk flag and the viewer's role change the wording, add the fee-plan tab and add the
 * discount card.
 */
package app.ui2

import actions.IntAction
import actions.UnitAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import feecards.OptionList
import feecards.showActionCard
import feecards.showBalanceSummary
import feecards.showChequeCard
import feecards.showFeePlan
import feecards.showInvoice
import icondata.InvoiceIcon
import iconpack.PlanIcon
import iconset.ChequeIcon
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.FeeCheque
import ltd.adamcodes.zclass.data.FeeInvoice
import ltd.adamcodes.zclass.data.FeePlan
import ltd.adamcodes.zclass.data.FeeSummary
import ltd.adamcodes.zclass.data.UserRole
import school.InvoiceAction
import app.school.MainViewModel
import screens.EnrollmentPlaceholder
import screens.ScreenTopBar
import tasks.TaskScope
import theme.BannerBackground
import theme.BannerShape

/**
 * Every holder parameter is shared with the caller and with the actions built here. Reassigning a
 * holder's value, rather than replacing the holder, is what drives recomposition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardContent(
    viewModel: MainViewModel,
    strings: LocaleStrings,
    isFeeDesk: Boolean,
    showSummary: MutableState<FeeSummary?>,
    message: MutableState<String?>,
    selectedTab: MutableIntState,
    discountTarget: MutableState<String?>,
    showDiscount: MutableState<Boolean>,
    invoices: MutableState<List<FeeInvoice>>,
    isEnrolled: Boolean,
    scope: TaskScope,
    selectedInvoice: MutableState<FeeInvoice?>,
    cheques: MutableState<List<FeeCheque>>,
    schoolId: String,
    editingCheque: MutableState<FeeCheque?>,
    feePlans: MutableState<List<FeePlan>>,
    chequeNotice: MutableState<String?>,
    showNewPlan: MutableState<Boolean>,
    showChequeDialog: MutableState<Boolean>,
    showReceiptDialog: MutableState<Boolean>,
    canPayOnline: Boolean,
    chequeAmount: MutableState<String>,
    chequeBank: MutableState<String>,
    chequeNumber: MutableState<String>,
    chequeDueMs: MutableState<String>,
    chequeNote: MutableState<String>,
    receiptUri: MutableState<String>,
) {
    // Because verticalScroll comes before both padding calls, the padding lies inside the scrolled
    // content. The bottom therefore ends with 16 + 96 = 112dp of space below the last card.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
            .padding(bottom = 96.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        ScreenTopBar(viewModel, strings, null)
        // The summary can be null, and it is passed to showBalanceSummary unchanged.
        val summary = showSummary.value
        val title = if (isFeeDesk) {
            if (strings.isPersian()) "دفتر شهریه" else "Tuition desk"
        } else {
            if (strings.isPersian()) "شهریه" else "Tuition"
        }
        // The branches are checked in order, so a fee-desk session gets the desk subtitle even
        // when viewModel.role is parent. Only a non-desk parent gets the sentence built around the
        // child's display name.
        val subtitle = if (isFeeDesk) {
            if (strings.isPersian()) "فاکتورهای باز، چک\u200cها و وصول مدرسه در یک نگاه." else "Open invoices, cheques, and school collections — at a glance."
        } else if (viewModel.role == UserRole.parent) {
            val childName = viewModel.getChildDisplayName(strings)
            (if (strings.isPersian()) "مانده و فاکتورهای " else "Invoices and balance for ") + childName + "."
        } else {
            if (strings.isPersian()) "فاکتورها، چک\u200cها و مانده را در یک نگاه ببینید." else "Invoices, cheques, and what is still owed — at a glance."
        }
        showBalanceSummary(strings, summary, title, subtitle)
        // The value is read once into a local so the null check smart-casts it. When it is null,
        // no banner is drawn at all.
        val messageText = message.value
        if (messageText != null) {
            Text(
                text = messageText,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(BannerShape)
                    .background(BannerBackground)
                    .padding(12.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The list holds two labels, or three when isFeeDesk is set. Each label's position is the
        // index the when below switches on: 0 for invoices, 1 for cheques and 2 for fee plans.
        val tabs = buildList {
            add(if (strings.isPersian()) "فاکتورها" else "Invoices")
            add(if (strings.isPersian()) "چک\u200cها" else "Cheques")
            if (isFeeDesk) {
                add(if (strings.isPersian()) "طرح شهریه" else "Fee plans")
            }
        }
        // The remember has no keys, so the same action object, holding selectedTab, is reused on
        // every recomposition at this position.
        OptionList(tabs, selectedTab.intValue, remember { IntAction(5, selectedTab) })
        // The discount card sits above the invoice list and appears only for the desk on the
        // invoice tab. Its action gets both discountTarget and showDiscount, and showDiscount is
        // also handed to the invoice sheet.
        if (isFeeDesk && selectedTab.intValue == 0) {
            showActionCard(
                if (strings.isPersian()) "تخفیف" else "Discount",
                if (strings.isPersian()) "بعد از ثبت\u200cنام، درصد یا مبلغ را برای یک دانش\u200cآموز یا کل پایه بزنید." else "After enrollment, take a percent or amount off one student or a whole grade.",
                remember { PairAction(discountTarget, showDiscount, 1) },
            )
        }
        when (selectedTab.intValue) {
            0 -> {
                // The placeholder and the loop are not exclusive. With an empty list the loop
                // draws nothing, and with entries the placeholder is skipped.
                if (invoices.value.isEmpty()) {
                    EnrollmentPlaceholder(
                        InvoiceIcon,
                        if (strings.isPersian()) "فاکتورها" else "Invoices",
                        if (strings.isPersian()) "هنوز فاکتور شهریه\u200cای نیست." else "No tuition invoices yet.",
                    )
                }
                for (invoice in invoices.value) {
                    // The action is keyed on scope, viewModel and the invoice itself. A changed
                    // invoice object therefore gets a fresh action, while an unchanged one keeps
                    // its old action.
                    val onClick = remember(scope, viewModel, invoice) {
                        InvoiceAction(scope, viewModel, invoice, selectedInvoice, message)
                    }
                    showInvoice(invoice, strings, isEnrolled, onClick)
                }
            }
            1 -> {
                if (cheques.value.isEmpty()) {
                    EnrollmentPlaceholder(
                        ChequeIcon,
                        if (strings.isPersian()) "چک\u200cها" else "Cheques",
                        if (strings.isPersian()) "چکی ثبت نشده." else "No cheques recorded.",
                    )
                }
                for (cheque in cheques.value) {
                    // Each cheque gets two actions that differ only in the final argument, 0 or 1.
                    // They receive the summary, invoice, cheque and plan holders, so they can
                    // update those lists. Both actions are rebuilt when any of the six keys
                    // changes.
                    val firstAction = remember(scope, viewModel, cheque, schoolId, isEnrolled, isFeeDesk) {
                        ChequeAction(scope, viewModel, cheque, editingCheque, schoolId, isEnrolled, isFeeDesk, showSummary, invoices, cheques, feePlans, chequeNotice, message, 0)
                    }
                    val secondAction = remember(scope, viewModel, cheque, schoolId, isEnrolled, isFeeDesk) {
                        ChequeAction(scope, viewModel, cheque, editingCheque, schoolId, isEnrolled, isFeeDesk, showSummary, invoices, cheques, feePlans, chequeNotice, message, 1)
                    }
                    showChequeCard(cheque, strings, isFeeDesk, firstAction, secondAction)
                }
            }
            // On this tab the new-plan card always comes first, even when the plan list is empty.
            2 -> {
                showActionCard(
                    if (strings.isPersian()) "طرح جدید" else "New plan",
                    if (strings.isPersian()) "فقط هزینه اضافه (سرویس، ناهار). شهریه پایه از تنظیمات مدرسه است." else "Extra charges only (bus, lunch). Grade tuition is set in Settings.",
                    remember { UnitAction(21, showNewPlan) },
                )
                if (feePlans.value.isEmpty()) {
                    EnrollmentPlaceholder(
                        PlanIcon,
                        if (strings.isPersian()) "طرح شهریه" else "Fee plans",
                        if (strings.isPersian()) "یک طرح با عنوان و مبلغ بسازید." else "Create a fee plan first.",
                    )
                }
                for (feePlan in feePlans.value) {
                    showFeePlan(feePlan, strings)
                }
            }
        }
    }
    // This is read after the Column closes, so the sheet is composed outside the scrolling content
    // rather than inside it.
    val invoice = selectedInvoice.value
    // The invoice sheet stays hidden while a cheque or receipt dialog is open.
    if (invoice != null && !showChequeDialog.value && !showReceiptDialog.value) {
        // The dismiss action is created once around selectedInvoice. Because skipPartiallyExpanded
        // is true, the sheet opens straight to its full height.
        ModalBottomSheet(
            onDismissRequest = remember { UnitAction(22, selectedInvoice) },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        ) {
            // The sheet content receives showChequeDialog and showReceiptDialog. When it sets
            // either one to true, the condition above turns false on the next recomposition and
            // the sheet leaves composition, while selectedInvoice still holds the invoice.
            InvoiceSheetContent(
                invoice,
                strings,
                isFeeDesk,
                canPayOnline,
                isEnrolled,
                discountTarget,
                showDiscount,
                chequeAmount,
                showChequeDialog,
                chequeBank,
                showReceiptDialog,
                chequeNumber,
                chequeDueMs,
                chequeNote,
                receiptUri,
                selectedInvoice,
            )
        }
    }
}
