// Stand-in for the school app's backend API: the fees area's routes and records:
// the platform's list of tenant schools with their status, tuition (fee plans, invoices with their
// payments, cheques and discounts, the summary over them) and the school's billing status, which
// only reads the school's subscription: nothing here is bought or turns a school paid.
package standin

import java.time.LocalDate
import kotlinx.serialization.json.*

class FeePlanRec(val id: String, val schoolId: String, val title: String, val amount: Long, val grade: String?)

class FeePaymentRec(val id: String, val amount: Long, val method: String, val paidOn: String, val evidenceKey: String?) {
    var deletedAt: String? = null
    var deletedBy: String? = null
}

class FeeChequeRec(
    val id: String, val invoiceId: String, val amount: Long, val number: String, val bank: String?, val dueOn: String,
    val evidenceKey: String?, val evidenceName: String?,
) {
    var status = "pending"
    var deletedAt: String? = null
    var deletedBy: String? = null
}

class FeeInvoiceRec(val id: String, val schoolId: String, val studentId: String, val title: String, val amount: Long, val dueOn: String) {
    var discount = 0L
    val payments = mutableListOf<FeePaymentRec>()
    val cheques = mutableListOf<FeeChequeRec>()
    val charged get() = maxOf(0L, amount - discount)
    val paid get() = payments.filter { it.deletedAt == null }.sumOf { it.amount } +
        cheques.filter { it.deletedAt == null && it.status == "deposited" }.sumOf { it.amount }
    val pendingCheques get() = cheques.filter { it.deletedAt == null && it.status == "pending" }.sumOf { it.amount }
    val balance get() = charged - paid
    val uncovered get() = balance - pendingCheques
}

/** The school's fee plans and each student's invoices: one tuition invoice a student, the first part-paid. */
class FeeData(store: Store) {
    val plans = mutableListOf<FeePlanRec>()
    val invoices = mutableListOf<FeeInvoiceRec>()
    var seq = 0

    init {
        val due = LocalDate.now().plusDays(30).toString()
        store.users.values.filter { it.role == "student" }.forEach { student ->
            invoices += FeeInvoiceRec("inv-${++seq}", student.schoolId!!, student.id, "Tuition, grade ${student.grade}", 12_000_000, due)
        }
        invoices.first().payments += FeePaymentRec("pay-${++seq}", 2_000_000, "cash", LocalDate.now().toString(), null)
        invoices.first().cheques += FeeChequeRec("chq-${++seq}", invoices.first().id, 3_000_000, "100200", "Melli", due, null, null)
    }
}

private fun Store.fees() = area(FeeData::class.java) { FeeData(it) }

private fun canManageFees(me: UserRec) = me.role == "school_admin" || (me.role == "principal" && "fees.manage" in me.principalPermissions.orEmpty())

/** The invoices [me] may see: the school's for its admins, a student's own, a parent's children's. */
private fun Store.visibleInvoices(me: UserRec): List<FeeInvoiceRec> = fees().invoices.filter { invoice ->
    invoice.schoolId == me.schoolId && when (me.role) {
        "student" -> invoice.studentId == me.id
        "parent" -> me.children.any { it.studentId == invoice.studentId }
        "school_admin" -> true
        "principal" -> me.principalPermissions.orEmpty().any { it == "fees.read" || it == "fees.manage" }
        else -> false
    }
}

private fun Store.invoiceFor(call: Call, write: Boolean = false): FeeInvoiceRec {
    if (write && !canManageFees(call.me)) throw ApiError(403, "forbidden", "Fees are managed by the school's admins")
    return visibleInvoices(call.me).firstOrNull { it.id == call.params["id"] } ?: throw notFound("No such invoice")
}

private fun status(invoice: FeeInvoiceRec) = when {
    invoice.balance <= 0 -> "paid"
    LocalDate.parse(invoice.dueOn).isBefore(LocalDate.now()) -> "overdue"
    invoice.paid > 0 -> "partial"
    else -> "open"
}

private fun Store.chequeJson(cheque: FeeChequeRec): JsonObject = buildJsonObject {
    val invoice = fees().invoices.first { it.id == cheque.invoiceId }
    val student = users[invoice.studentId]
    put("id", cheque.id); put("invoice_id", cheque.invoiceId); put("amount", cheque.amount)
    put("cheque_number", cheque.number); put("bank_name", cheque.bank); put("due_on", cheque.dueOn); put("status", cheque.status)
    put("invoice_title", invoice.title); put("student_first_name", student?.firstName); put("student_last_name", student?.lastName)
    put("evidence_key", cheque.evidenceKey); put("evidence_name", cheque.evidenceName)
    put("deleted_at", cheque.deletedAt); put("deleted_by_name", cheque.deletedBy)
}

private fun Store.invoiceJson(invoice: FeeInvoiceRec): JsonObject = buildJsonObject {
    val student = users[invoice.studentId]
    put("id", invoice.id); put("student_id", invoice.studentId); put("title", invoice.title); put("amount", invoice.amount)
    put("due_on", invoice.dueOn); put("student_first_name", student?.firstName); put("student_last_name", student?.lastName)
    put("student_grade", student?.grade); put("charged", invoice.charged); put("paid", invoice.paid)
    put("pending_cheques", invoice.pendingCheques); put("balance", invoice.balance); put("uncovered", invoice.uncovered)
    put("status", status(invoice))
    put("payments", JsonArray(invoice.payments.map { payment ->
        buildJsonObject {
            put("id", payment.id); put("amount", payment.amount); put("method", payment.method); put("paid_on", payment.paidOn)
            put("evidence_key", payment.evidenceKey); put("deleted_at", payment.deletedAt); put("deleted_by_name", payment.deletedBy)
        }
    }))
    put("cheques", JsonArray(invoice.cheques.map { chequeJson(it) }))
}

private fun amountOf(call: Call, name: String): Long =
    (call.json[name] as? JsonPrimitive)?.longOrNull?.takeIf { it > 0 } ?: throw badRequest("$name must be a positive amount")

internal fun SchoolServer.feeRoutes() {
    // The platform admin's tenants, each with its subscription and lifecycle status.
    val tenants = { call: Call ->
        if (call.me.role != "platform_admin") throw ApiError(403, "forbidden", "Only the platform's admin lists schools")
        JsonArray(store.schools.values.map(store::schoolJson))
    }
    route("GET", "/schools", handler = tenants)
    route("GET", "/sections", handler = tenants)

    route("GET", "/fees/summary") { call ->
        val invoices = store.visibleInvoices(call.me)
        val cheques = invoices.flatMap { it.cheques }.filter { it.deletedAt == null }
        buildJsonObject {
            put("charged", invoices.sumOf { it.charged }); put("paid", invoices.sumOf { it.paid })
            put("pending_cheques", invoices.sumOf { it.pendingCheques }); put("balance", invoices.sumOf { it.balance })
            put("uncovered", invoices.sumOf { it.uncovered }); put("invoice_count", invoices.size)
            put("open_count", invoices.count { it.balance > 0 }); put("overdue_count", invoices.count { status(it) == "overdue" })
            put("upcoming_cheques", cheques.count { it.status == "pending" }); put("bounced_count", cheques.count { it.status == "bounced" })
        }
    }
    route("GET", "/fees/invoices") { call ->
        val wanted = call.query["status"]
        JsonArray(store.visibleInvoices(call.me).filter { wanted == null || (wanted == "open" && it.balance > 0) || status(it) == wanted }.map { store.invoiceJson(it) })
    }
    route("GET", "/fees/invoices/{id}") { call -> store.invoiceJson(store.invoiceFor(call)) }
    route("GET", "/fees/cheques") { call ->
        JsonArray(store.visibleInvoices(call.me).flatMap { it.cheques }.map { store.chequeJson(it) })
    }
    route("GET", "/fees/plans") { call ->
        if (store.visibleInvoices(call.me).isEmpty() && !canManageFees(call.me)) throw ApiError(403, "forbidden", "No access to fee plans")
        JsonArray(store.fees().plans.filter { it.schoolId == call.me.schoolId }.map { plan ->
            buildJsonObject { put("id", plan.id); put("title", plan.title); put("amount", plan.amount); put("grade", plan.grade); put("is_active", true) }
        })
    }
    route("POST", "/fees/plans") { call ->
        if (!canManageFees(call.me)) throw ApiError(403, "forbidden", "Fees are managed by the school's admins")
        val title = call.str("title")?.trim()?.takeIf { it.isNotEmpty() } ?: throw badRequest("title is required")
        val plan = FeePlanRec("plan-${++store.fees().seq}", call.me.schoolId!!, title, amountOf(call, "amount"), call.str("grade"))
        store.fees().plans += plan
        buildJsonObject { put("id", plan.id); put("title", plan.title); put("amount", plan.amount); put("grade", plan.grade); put("is_active", true) }
    }
    route("POST", "/fees/invoices/{id}/payments") { call ->
        val invoice = store.invoiceFor(call, write = true)
        val amount = amountOf(call, "amount")
        if (amount > invoice.balance) throw badRequest("Cannot record more than the remaining balance")
        invoice.payments += FeePaymentRec("pay-${++store.fees().seq}", amount, call.str("method") ?: "cash",
            call.str("paid_on")?.takeIf { it.isNotBlank() } ?: LocalDate.now().toString(), call.str("evidence_key"))
        store.invoiceJson(invoice)
    }
    route("POST", "/fees/invoices/{id}/cheques") { call ->
        val invoice = store.invoiceFor(call, write = true)
        val amount = amountOf(call, "amount")
        if (amount > invoice.uncovered) throw badRequest("Cheque cannot exceed the remaining amount")
        val number = call.str("cheque_number")?.takeIf { it.isNotBlank() } ?: throw badRequest("cheque_number is required")
        val due = call.str("due_on")?.takeIf { runCatching { LocalDate.parse(it) }.isSuccess } ?: throw badRequest("due_on must be a date")
        invoice.cheques += FeeChequeRec("chq-${++store.fees().seq}", invoice.id, amount, number, call.str("bank_name"), due,
            call.str("evidence_key"), call.str("evidence_name"))
        store.invoiceJson(invoice)
    }
    route("PATCH", "/fees/cheques/{id}") { call ->
        if (!canManageFees(call.me)) throw ApiError(403, "forbidden", "Fees are managed by the school's admins")
        val cheque = store.visibleInvoices(call.me).flatMap { it.cheques }.firstOrNull { it.id == call.params["id"] && it.deletedAt == null }
            ?: throw notFound("No such cheque")
        val next = call.required("status")
        if (next !in setOf("deposited", "bounced")) throw badRequest("status must be deposited or bounced")
        if (cheque.status != "pending") throw ApiError(409, "conflict", "The cheque is already ${cheque.status}")
        cheque.status = next
        store.chequeJson(cheque)
    }
    // A deleted payment or cheque stays on the invoice, marked with who removed it, and counts no more.
    route("DELETE", "/fees/invoices/{id}/payments/{item}") { call ->
        val invoice = store.invoiceFor(call, write = true)
        val payment = invoice.payments.firstOrNull { it.id == call.params["item"] && it.deletedAt == null } ?: throw notFound("No such payment")
        payment.deletedAt = store.now().toString(); payment.deletedBy = "${call.me.firstName} ${call.me.lastName}"
        store.invoiceJson(invoice)
    }
    route("DELETE", "/fees/invoices/{id}/cheques/{item}") { call ->
        val invoice = store.invoiceFor(call, write = true)
        val cheque = invoice.cheques.firstOrNull { it.id == call.params["item"] && it.deletedAt == null } ?: throw notFound("No such cheque")
        cheque.deletedAt = store.now().toString(); cheque.deletedBy = "${call.me.firstName} ${call.me.lastName}"
        store.invoiceJson(invoice)
    }
    // A discount on one invoice, one student's open invoices or a whole grade's: a percent of each charge or an amount.
    route("POST", "/fees/discounts") { call ->
        if (!canManageFees(call.me)) throw ApiError(403, "forbidden", "Fees are managed by the school's admins")
        val invoiceId = call.str("invoice_id"); val studentId = call.str("student_id"); val grade = call.str("grade")
        if (invoiceId == null && studentId == null && grade == null) throw badRequest("Choose an invoice, a student or a grade")
        val value = amountOf(call, "value")
        val percent = call.str("kind") == "percent"
        if (percent && value > 100) throw badRequest("A percent is at most 100")
        val targets = store.visibleInvoices(call.me).filter { invoice ->
            invoice.balance > 0 && (invoiceId == null || invoice.id == invoiceId) && (studentId == null || invoice.studentId == studentId) &&
                (grade == null || store.users[invoice.studentId]?.grade == grade)
        }
        targets.forEach { it.discount += minOf(it.balance, if (percent) it.amount * value / 100 else value) }
        buildJsonObject { put("updated", targets.size) }
    }

    // The school's billing as the admins see it; the subscription is whatever the school's record holds.
    route("GET", "/billing/status") { call ->
        val me = call.me
        if (me.role != "school_admin" && me.role != "principal") throw ApiError(403, "forbidden", "Only the school's admins see billing")
        val school = store.school(me.schoolId!!)
        buildJsonObject {
            put("billing_mode", school.billingMode); put("subscription_status", school.subscriptionStatus)
            put("seat_cap", school.seatCap); put("students_used", store.users.values.count { it.schoolId == school.id && it.role == "student" })
            put("sms_credits", school.smsCredits); put("pay_enabled", false)
            put("pending_payment", school.subscriptionStatus in setOf("pending", "pending_payment")); put("tenant_type", school.tenantType)
        }
    }
}
