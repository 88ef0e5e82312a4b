/*
 * Builds the fee desk for staff and the invoice view for students and parents. PaymentScreen
 * creates all of its form and load state as MutableState values and hands them to app.ui2 helper
 * actions. After each action run, run reloads the desk and refetches any open invoice. A when
 * block shows one view at a time: a delete confirmation first, then an open invoice with its
 * payment, discount and cheque forms, then the chosen tab. StudentInvoicesScreen loads invoices
 * once and, for a parent, filters them to the active child.
 */
package sections

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.theme.AppColorPalette
import app.ui2.AttachmentPicker
import app.ui2.ChequeCoverAction
import app.ui2.CreateFeePlan
import app.ui2.RecordDeleteAction
import app.ui2.DepositChequeCoroutine
import app.ui2.FeeDiscountAction
import app.ui2.FeeLoader
import app.ui2.SaveFormCoroutine
import app.ui2.SubmitAction
import app.ui2.RecordPaymentAction
import app.ui2.FetchFeeInvoice
import app.ui2.LaunchAction3
import app.ui2.MarkChequeBouncedCoroutine
import app.ui2.PaymentCardContent
import app.ui2.PaymentSubmitter
import app.ui2.PaymentTypeSetter
import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.FeeCheque
import ltd.adamcodes.zclass.data.FeeInvoice
import ltd.adamcodes.zclass.data.FeePlan
import ltd.adamcodes.zclass.data.FeeSummary
import ltd.adamcodes.zclass.data.UserRole

/**
 * Paid and overdue each get their own color. Any other status, including unknown ones, uses the
 * primary color.
 */
private fun tint(invoice: FeeInvoice) = when (invoice.status) {
    "paid" -> AppColorPalette.StatusOpen
    "overdue" -> AppColorPalette.error
    else -> AppColorPalette.primary
}

/** One invoice as a card: the card body, then its payments and cheques. */
@Composable
private fun InvoiceCard(invoice: FeeInvoice, strings: LocaleStrings, hideStudent: Boolean, onClick: () -> Unit, extra: @Composable ColumnScope.() -> Unit = {}) {
    // The whole card is clickable, so callers that want no action pass an empty lambda.
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(14.dp)) {
            // The shared body is invoked on this ColumnScope so it lays out inside the padded
            // column. extra then adds the caller's rows below it.
            PaymentCardContent(hideStudent, invoice, strings, tint(invoice)).invoke(this)
            extra()
        }
    }
}

/** The fee desk: the summary, invoices with their payments and cheques, discounts and fee plans. */
@Composable
fun PaymentScreen(viewModel: MainViewModel, strings: LocaleStrings) {
    val fa = strings.isPersian
    val scope = rememberCoroutineScope()
    // The desk's load (settleInvoice): its summary, invoices, cheques, plans and students, as FeeLoader reads them.
    val loading = remember { mutableStateOf<Any?>(false) }
    // Five untyped slots are destructured in order, and readers cast them, for example summary as
    // FeeSummary?. The helper calls below take them in this same order.
    val (summary, invoices, cheques, plans, students) = remember { List(5) { mutableStateOf<Any?>(null) } }
    val selected = remember { mutableStateOf<FeeInvoice?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    val tab = remember { mutableStateOf(0) }
    val planTitle = remember { mutableStateOf("") }
    val planAmount = remember { mutableStateOf("") }
    val payAmount = remember { mutableStateOf("") }
    // The payment date defaults to today as an ISO-8601 string.
    val payDate = remember { mutableStateOf<Any?>(LocalDate.now().toString()) }
    val payMethod = remember { mutableStateOf<Any?>("cash") }
    val payNote = remember { mutableStateOf<Any?>(null) }
    val paying = remember { mutableStateOf(false) }
    val payMessage = remember { mutableStateOf("") }
    val discountInvoice = remember { mutableStateOf("") }
    val discountTarget = remember { mutableStateOf("") }
    val discountStudent = remember { mutableStateOf("") }
    val discountGrade = remember { mutableStateOf("") }
    val discountKind = remember { mutableStateOf("amount") }
    val discountValue = remember { mutableStateOf("") }
    val discountNote = remember { mutableStateOf("") }
    val deleteType = remember { mutableStateOf("payment") }
    val deleteId = remember { mutableStateOf<String?>(null) }
    val deleteNote = remember { mutableStateOf("") }
    val confirmDelete = remember { mutableStateOf(false) }
    val schoolId = viewModel.user?.school_id.orEmpty()
    val context = LocalContext.current
    val pickType = remember { mutableStateOf("cheque") }
    val chequeNumber = remember { mutableStateOf("") }
    val chequeAmount = remember { mutableStateOf("") }
    // The due date defaults to thirty days after today, as an ISO-8601 string.
    val chequeDue = remember { mutableStateOf(LocalDate.now().plusDays(30).toString()) }
    val chequeKey = remember { mutableStateOf<String?>(null) }
    val chequeName = remember { mutableStateOf<String?>(null) }
    val receiptKey = remember { mutableStateOf<String?>(null) }
    val receiptName = remember { mutableStateOf<String?>(null) }
    val chequeMessage = remember { mutableStateOf("") }
    // One shared empty holder is passed to ChequeCoverAction wherever this screen has no field of
    // its own.
    val blank = remember { mutableStateOf("") }
    // The picked file is uploaded at once; the cheque carries its key when it is recorded.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch {
            // The read runs on IO. A null stream throws through !!, is reported like any other
            // read error, and ends the coroutine.
            val bytes = runCatching { withContext(Dispatchers.IO) { context.contentResolver.openInputStream(uri)!!.use { it.readBytes() } } }
                .getOrElse { message.value = viewModel.describeError(it); return@launch }
            // Falls back to cheque.jpg and image/jpeg when the name or type is unknown. The bytes
            // go to PaymentSubmitter along with pickType and the key and name slots.
            PaymentSubmitter(viewModel, bytes, uri.lastPathSegment ?: "cheque.jpg", context.contentResolver.getType(uri) ?: "image/jpeg",
                pickType, chequeKey, chequeName, receiptKey, receiptName, message).submit()
        }
    }

    // Reloads the desk, then refetches the open invoice so its payments and cheques are current. A
    // failed refetch keeps the old invoice.
    suspend fun reload() {
        SubmitAction(viewModel, scope, loading, schoolId, true, true, summary, invoices, cheques, plans, students, message).invoke()
        // With no invoice open, only the desk reload runs.
        val open = selected.value ?: return
        runCatching { withContext(Dispatchers.IO, FetchFeeInvoice(viewModel, open.id, null) as suspend CoroutineScope.() -> FeeInvoice) }
            .onSuccess { selected.value = it }
    }
    // Clears the message, runs the block on IO and reloads on success. A CancellationException is
    // rethrown so that a cancelled scope stops quietly; any other failure becomes the message.
    fun run(block: suspend CoroutineScope.() -> Any?) = scope.launch {
        message.value = null
        runCatching { withContext(Dispatchers.IO, block) }
            .onSuccess { reload() }
            .onFailure { if (it is CancellationException) throw it; message.value = viewModel.describeError(it) }
    }
    // The Unit key runs the desk's first load once, when the screen enters composition.
    LaunchedEffect(Unit, SaveFormCoroutine(viewModel, scope, loading, schoolId, true, true, summary, invoices, cheques, plans, students, message, null)
        as suspend CoroutineScope.() -> Unit)
    // Reloads whenever the cheque message becomes non-empty. Because the message is cleared before
    // each attempt, the same text appearing twice still triggers a reload.
    LaunchedEffect(chequeMessage.value) { if (chequeMessage.value.isNotEmpty()) reload() }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(if (fa) "دفتر شهریه" else "Tuition desk", style = MaterialTheme.typography.titleLarge)
        (summary.value as FeeSummary?)?.let { sum ->
            Text((if (fa) "کل: " else "Charged: ") + strings.formatNumber(sum.charged) + (if (fa) " · پرداخت: " else " · Paid: ") + strings.formatNumber(sum.paid) +
                (if (fa) " · مانده: " else " · Balance: ") + strings.formatNumber(sum.balance))
            Text((if (fa) "چک در انتظار: " else "Pending cheques: ") + strings.formatNumber(sum.pending_cheques) +
                (if (fa) " · فاکتور باز: " else " · Open invoices: ") + strings.numberText(sum.open_count), color = AppColorPalette.textSecondary)
        }
        // Action and load errors show here, above the tabs.
        message.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Tabs 0, 1 and 2 are invoices, cheques and fee plans. Switching tabs also closes any
            // open invoice.
            listOf(if (fa) "فاکتورها" else "Invoices", if (fa) "چک\u200cها" else "Cheques", if (fa) "طرح شهریه" else "Fee plans").forEachIndexed { i, label ->
                FilterChip(tab.value == i, { tab.value = i; selected.value = null }, { Text(label) })
            }
        }
        val open = selected.value
        // Order matters here. The delete confirmation replaces everything, an open invoice comes
        // next whatever the tab, and the tab content shows last.
        when {
            confirmDelete.value -> {
                Text(if (fa) "این مورد حذف شود؟" else "Delete this record?")
                OutlinedTextField(deleteNote.value, { deleteNote.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "دلیل" else "Reason") })
                Row {
                    // Delete hands the chosen type, id and reason to RecordDeleteAction, and is
                    // enabled only while canAct allows it.
                    TextButton(onClick = {
                        RecordDeleteAction(strings, scope, deleteNote, message, deleteType, deleteId, viewModel, confirmDelete, selected, loading,
                            schoolId, true, true, summary, invoices, cheques, plans, students).invoke()
                    }, enabled = viewModel.canAct()) { Text(if (fa) "حذف" else "Delete") }
                    TextButton(onClick = { confirmDelete.value = false }) { Text(if (fa) "انصراف" else "Cancel") }
                }
            }
            open != null -> {
                TextButton(onClick = { selected.value = null }) { Text(if (fa) "بازگشت" else "Back") }
                InvoiceCard(open, strings, false, {})
                for (payment in open.payments) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text((if (fa) "پرداخت " else "Payment ") + strings.formatNumber(payment.amount) + " · " + payment.method + " · " + payment.paid_on +
                            (if (payment.isRemoved) (if (fa) " · حذف شده" else " · removed") else ""), Modifier.weight(1f))
                        // Removed payments stay listed and marked, without a delete button. Delete
                        // records this payment's id through PaymentTypeSetter with 0, while cheque
                        // rows use 1.
                        if (!payment.isRemoved) TextButton(onClick = { PaymentTypeSetter(deleteType, deleteId, deleteNote, confirmDelete, 0).invoke(payment.id) }) {
                            Text(if (fa) "حذف پرداخت" else "Delete payment")
                        }
                    }
                }
                // act(0) runs the deposit action and any other value runs the bounce action. Both
                // go through run, so the desk and the invoice reload afterwards.
                for (cheque in open.cheques) ChequeRow(cheque, strings, viewModel, { run((if (it == 0) DepositChequeCoroutine(viewModel, cheque, null) else MarkChequeBouncedCoroutine(viewModel, cheque, null)) as suspend CoroutineScope.() -> Any?) }) {
                    PaymentTypeSetter(deleteType, deleteId, deleteNote, confirmDelete, 1).invoke(cheque.id)
                }
                OutlinedTextField(payAmount.value, { payAmount.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "مبلغ پرداخت" else "Payment amount") }, singleLine = true)
                // The old result text is cleared first, and the button stays disabled while paying
                // is set.
                OutlinedButton(onClick = {
                    payMessage.value = ""
                    RecordPaymentAction(strings, scope, selected, payAmount, payMessage, viewModel, payDate, paying, payMethod, payNote,
                        loading, schoolId, true, true, summary, invoices, cheques, plans, students).invoke()
                }, enabled = viewModel.canAct() && !paying.value) { Text(if (fa) "ثبت پرداخت" else "Record payment") }
                if (payMessage.value.isNotEmpty()) Text(payMessage.value)
                OutlinedTextField(discountValue.value, { discountValue.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "تخفیف" else "Discount") }, singleLine = true)
                // Only digits count, so "1,500 Rls" becomes 1500, and input with no digits becomes
                // 0. The field is cleared before the call runs.
                OutlinedButton(onClick = {
                    discountInvoice.value = open.id
                    val value = discountValue.value.filter(Char::isDigit).toLongOrNull() ?: 0L
                    discountValue.value = ""
                    run(FeeDiscountAction(viewModel, value, discountInvoice, discountTarget, discountStudent, discountGrade, discountKind, discountNote))
                }, enabled = viewModel.canAct()) { Text(if (fa) "اعمال تخفیف" else "Apply discount") }
                OutlinedTextField(chequeNumber.value, { chequeNumber.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "شماره چک" else "Cheque number") }, singleLine = true)
                OutlinedTextField(chequeAmount.value, { chequeAmount.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "مبلغ چک" else "Cheque amount") }, singleLine = true)
                OutlinedTextField(chequeDue.value, { chequeDue.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "تاریخ سررسید" else "Due date") }, singleLine = true)
                // Opens the picker for a cheque photo. The check mark shows once an upload key is
                // held.
                OutlinedButton(onClick = { AttachmentPicker(picker, pickType, 1).invoke() }) {
                    Text((if (fa) "عکس چک" else "Cheque photo") + if (chequeKey.value != null) " \u2713" else "")
                }
                // Clearing the cheque message first lets the reload effect fire again even if the
                // next result text is the same.
                OutlinedButton(onClick = {
                    chequeMessage.value = ""
                    ChequeCoverAction(strings, scope, selected, chequeAmount, chequeMessage, viewModel, chequeNumber, blank, blank, chequeDue, chequeKey,
                        blank, blank, schoolId, true, true, blank, blank, blank, blank, blank).invoke()
                }, enabled = viewModel.canAct()) { Text(if (fa) "ثبت چک" else "Record cheque") }
                if (chequeMessage.value.isNotEmpty()) Text(chequeMessage.value)
            }
            // Before the first load the slot is null, so nothing renders.
            tab.value == 0 -> for (invoice in (invoices.value as List<FeeInvoice>?).orEmpty()) InvoiceCard(invoice, strings, false, { selected.value = invoice })
            // Rows on the cheque tab have no delete button. Their actions clear the message and go
            // through LaunchAction3 with the tapped index.
            tab.value == 1 -> for (cheque in (cheques.value as List<FeeCheque>?).orEmpty()) ChequeRow(cheque, strings, viewModel,
                { message.value = null; LaunchAction3(scope, viewModel, cheque, loading, schoolId, true, true, summary, invoices, cheques, plans, students, message, it).invoke() }, null)
            else -> {
                for (plan in (plans.value as List<FeePlan>?).orEmpty()) Text(plan.title + " · " + strings.formatNumber(plan.amount))
                OutlinedTextField(planTitle.value, { planTitle.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "عنوان طرح" else "Plan title") }, singleLine = true)
                OutlinedTextField(planAmount.value, { planAmount.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "مبلغ" else "Amount") }, singleLine = true)
                // Create is enabled only when a title is entered; the amount field is passed as
                // typed.
                OutlinedButton(onClick = { run(CreateFeePlan(viewModel, planTitle, planAmount, null) as suspend CoroutineScope.() -> Any?) },
                    enabled = planTitle.value.isNotBlank() && viewModel.canAct()) { Text(if (fa) "ساخت طرح" else "Create plan") }
            }
        }
    }
}

/**
 * One cheque line shows its number, amount, due date, status or "removed", and the student name
 * when it is present. Pending cheques that are not removed get Deposited (0) and Bounced (1)
 * buttons, plus a delete button when onDelete is given.
 */
@Composable
private fun ChequeRow(cheque: ltd.adamcodes.zclass.data.FeeCheque, strings: LocaleStrings, viewModel: MainViewModel, act: (Int) -> Unit, onDelete: (() -> Unit)?) {
    val fa = strings.isPersian
    Column {
        Text((if (fa) "چک " else "Cheque ") + cheque.cheque_number + " · " + strings.formatNumber(cheque.amount) + " · " + cheque.due_on + " · " +
            (if (cheque.isRemoved) (if (fa) "حذف شده" else "removed") else cheque.status) + (if (cheque.studentName.isNotBlank()) " · " + cheque.studentName else ""))
        if (cheque.status == "pending" && !cheque.isRemoved) Row {
            TextButton(onClick = { act(0) }, enabled = viewModel.canAct()) {
                Text(if (fa) "وصول شد" else "Deposited")
            }
            TextButton(onClick = { act(1) }, enabled = viewModel.canAct()) {
                Text(if (fa) "برگشت خورد" else "Bounced")
            }
            if (onDelete != null) TextButton(onClick = onDelete) { Text(if (fa) "حذف چک" else "Delete cheque") }
        }
    }
}

/** The student's own invoices, or the chosen child's for a parent, each with its payments. */
@Composable
fun StudentInvoicesScreen(viewModel: MainViewModel, strings: LocaleStrings) {
    val fa = strings.isPersian
    val invoices = remember { mutableStateOf<List<FeeInvoice>?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    // A parent with no children loaded triggers loadChildren before the invoices load once on IO.
    LaunchedEffect(Unit) {
        if (viewModel.role == UserRole.parent && viewModel.children.isEmpty()) viewModel.loadChildren()
        runCatching { withContext(Dispatchers.IO) { FeeLoader(viewModel, viewModel.user?.school_id.orEmpty(), "", true, false) } }
            .onSuccess { invoices.value = it.feeInvoices }
            .onFailure { message.value = viewModel.describeError(it) }
    }
    // Only parents filter by a child; every other role sees all loaded invoices.
    val child = if (viewModel.role == UserRole.parent) viewModel.activeChild() else null
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(if (child != null) (if (fa) "شهریه " else "Tuition of ") + child.first_name else if (fa) "شهریه" else "Tuition", style = MaterialTheme.typography.titleLarge)
        message.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // A null child shows every invoice. Otherwise only invoices whose student_id matches the
        // child remain.
        val shown = invoices.value.orEmpty().filter { child == null || it.student_id == child.id }
        // The empty note shows only after a load has returned. It does not show while loading or
        // after a failure, since invoices then stay null.
        if (invoices.value != null && shown.isEmpty()) Text(if (fa) "هنوز فاکتور شهریه\u200cای نیست." else "No tuition invoices yet.")
        // Students see cards without the student name, and removed payments are left out of the
        // list.
        for (invoice in shown) InvoiceCard(invoice, strings, viewModel.role == UserRole.student, {}) {
            for (payment in invoice.payments.filterNot { it.isRemoved }) {
                Text((if (fa) "پرداخت " else "Payment ") + strings.formatNumber(payment.amount) + " · " + payment.paid_on, color = AppColorPalette.textSecondary)
            }
        }
    }
}
