/*
 * Lays out the cheque entry part of a fee sheet inside FeeSheetScope: number, due date and amount
 * fields, plus buttons to attach a cheque photo and a receipt. Every value lives in a MutableState
 * held by the scope. Edits write straight back to those holders, and recomposition refreshes the
 * checkmarks and the over-limit warning. The uncovered balance is clamped at zero, shown as text,
 * and used as the cap for the amount.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.collections.ScreenUtils

@Composable
internal fun FeeSheetScope.Content() {
    val settings = settings
    val context = context
    val launcher = launcher
    val numberText = numberText
    val dateText = dateText
    val balance = balance
    val amountText = amountText
    val photoUri = photoUri
    val pdfUri = pdfUri
    val receiptUri = receiptUri
    Text(
        if (settings.isPersian()) {
            "هر چک را با شماره، مبلغ و تاریخ سررسید جدا ثبت کنید."
        } else {
            "Add each cheque with number, amount, and due date."
        },
    )
    // KeyboardType.Number only picks the on-screen keyboard, and onValueChange stores whatever is
    // typed unfiltered.
    OutlinedTextField(
        value = numberText.value,
        onValueChange = { numberText.value = it },
        label = { Text(if (settings.isPersian()) "شماره چک" else "Cheque number") },
        modifier = Modifier.fillMaxWidth(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
    // The due date is free text with no keyboard type or single-line limit, kept exactly as
    // entered.
    OutlinedTextField(
        value = dateText.value,
        onValueChange = { dateText.value = it },
        label = { Text(if (settings.isPersian()) "تاریخ سررسید (برای مثال ۱۴۰۵/۰۳/۱۰)" else "Due date (example ۲۰۲۶/۰۵/۳۰)") },
        modifier = Modifier.fillMaxWidth(),
    )
    // A null balance or uncovered value counts as 0, and a negative value is shown as 0. For
    // example, an uncovered value of -500 is displayed as a zero Toman amount.
    Text(
        if (settings.isPersian()) {
            "بدون پوشش: ${settings.tomanAmount(maxOf(0L, balance.value?.uncovered ?: 0L))}"
        } else {
            "Still uncovered: ${settings.tomanAmount(maxOf(0L, balance.value?.uncovered ?: 0L))}"
        },
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    OutlinedTextField(
        value = amountText.value,
        onValueChange = { amountText.value = it },
        label = { Text(if (settings.isPersian()) "مبلغ چک (تومان)" else "Cheque amount (Tomans)") },
        modifier = Modifier.fillMaxWidth(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
    // The same clamped cap is applied here. For example, with uncovered at 1000000, an amount
    // parsed as 1500000 shows the error; with no balance the cap is 0, so any positive amount
    // triggers it. This check only shows text and blocks nothing.
    if (ScreenUtils.parseLongDigits(amountText.value) > maxOf(0L, balance.value?.uncovered ?: 0L)) {
        Text(
            if (settings.isPersian()) {
                "مبلغ چک نمی\u200cتواند از مانده بیشتر باشد."
            } else {
                "Cheque cannot exceed the remaining amount."
            },
            color = MaterialTheme.colorScheme.error,
        )
    }
    // The checkmark appears once photoUri holds a non-null value.
    OutlinedButton(onClick = { ScreenUtils.pickChequePhoto(context, photoUri) }) {
        Text(
            if (settings.isPersian()) {
                if (photoUri.value != null) "عکس چک ✓" else "عکس چک"
            } else {
                if (photoUri.value != null) "Cheque photo ✓" else "Cheque photo"
            },
        )
    }
    // The receipt picker goes through the scope's launcher with pdfUri passed in, while the
    // checkmark in the label follows receiptUri.
    OutlinedButton(onClick = { ScreenUtils.pickReceipt(launcher, pdfUri) }) {
        Text(
            if (settings.isPersian()) {
                if (receiptUri.value != null) "فیش نقدی، حواله یا چک ✓" else "فیش نقدی، حواله یا چک"
            } else {
                if (receiptUri.value != null) "Cash, transfer, or cheque receipt ✓" else "Cash, transfer, or cheque receipt"
            },
        )
    }
    // This note tells the user the receipt attachment is optional; the code in this sheet does not
    // check for it.
    Text(
        if (settings.isPersian()) {
            "اختیاری. عکس یا PDF فیش نقد، حواله یا چک."
        } else {
            "Optional photo or PDF of the cash slip, transfer, or cheque."
        },
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
