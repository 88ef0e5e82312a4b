package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import sections.SubjectManagementScreen

@Composable
private fun Field(state: MutableState<String>, label: String, enabled: Boolean) {
    OutlinedTextField(state.value, { state.value = it }, Modifier.fillMaxWidth(), enabled = enabled, label = { Text(label) }, singleLine = true)
}

/** The school's profile and contact for everyone; its admin edits them. */
@Composable
fun SchoolProfileSection(viewModel: MainViewModel, strings: LocaleStrings) {
    val fa = strings.isPersian
    val school = viewModel.school ?: return
    val editable = viewModel.user?.role == "school_admin"
    val name = remember(school) { mutableStateOf(school.name) }
    val phone = remember(school) { mutableStateOf(school.phone.orEmpty()) }
    val email = remember(school) { mutableStateOf(school.email.orEmpty()) }
    val address = remember(school) { mutableStateOf(school.address.orEmpty()) }
    val hours = remember(school) { mutableStateOf(school.working_hours.orEmpty()) }
    val days = remember(school) { mutableStateOf(school.working_days.orEmpty()) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(school.name, style = MaterialTheme.typography.headlineSmall)
        school.current_academic_year_label?.let { Text((if (fa) "سال تحصیلی: " else "Academic year: ") + it) }
        Field(name, if (fa) "نام" else "Name", editable)
        Field(phone, if (fa) "تلفن" else "Phone", editable)
        Field(email, if (fa) "ایمیل" else "Email", editable)
        Field(address, if (fa) "نشانی" else "Address", editable)
        Field(hours, if (fa) "ساعت کار" else "Working hours", editable)
        Field(days, if (fa) "روزهای کاری" else "Working days", editable)
        if (editable) {
            Button(onClick = { viewModel.saveSchoolContact(name.value, phone.value, email.value, address.value, hours.value, days.value) }, enabled = name.value.isNotBlank()) {
                Text(if (fa) "ذخیره" else "Save")
            }
        }
    }
}

/** The school's settings as its admin or a principal with settings.manage changes them; only changed ones are sent. */
@Composable
fun SettingsRow(viewModel: MainViewModel, strings: LocaleStrings) {
    val fa = strings.isPersian
    val saved = viewModel.schoolSettingsState.value
    val editable = viewModel.hasPermission("settings.manage") && viewModel.canAct()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (saved == null) {
            Text(if (fa) "در حال دریافت…" else "Loading…")
        } else {
            val sms = remember(saved) { mutableStateOf(saved.absence_sms_enabled) }
            val call = remember(saved) { mutableStateOf(saved.absence_call_enabled) }
            val otp = remember(saved) { mutableStateOf(saved.sms_otp_enabled) }
            val repeat = remember(saved) { mutableStateOf(saved.absence_call_repeat.toString()) }
            val delay = remember(saved) { mutableStateOf(saved.absence_notify_delay_minutes.toString()) }
            val duration = remember(saved) { mutableStateOf(saved.online_class_default_duration_minutes?.toString().orEmpty()) }
            Text(if (fa) "تنظیمات مدرسه" else "School settings", style = MaterialTheme.typography.titleMedium)
            for ((label, state) in listOf(
                (if (fa) "پیامک غیبت" else "Absence SMS") to sms,
                (if (fa) "تماس غیبت" else "Absence call") to call,
                (if (fa) "پیامک کد ورود" else "SMS sign-in codes") to otp,
            )) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(label, Modifier.weight(1f))
                    Switch(state.value, { state.value = it }, enabled = editable)
                }
            }
            Field(repeat, if (fa) "تکرار تماس (۰ تا ۵)" else "Call repeats (0-5)", editable)
            Field(delay, if (fa) "تأخیر اعلان (دقیقه)" else "Notice delay (minutes)", editable)
            Field(duration, if (fa) "مدت کلاس آنلاین (دقیقه)" else "Online class length (minutes)", editable)
            if (editable) {
                Button(onClick = {
                    val body = buildJsonObject {
                        if (sms.value != saved.absence_sms_enabled) put("absence_sms_enabled", JsonPrimitive(sms.value))
                        if (call.value != saved.absence_call_enabled) put("absence_call_enabled", JsonPrimitive(call.value))
                        if (otp.value != saved.sms_otp_enabled) put("sms_otp_enabled", JsonPrimitive(otp.value))
                        repeat.value.trim().toIntOrNull()?.takeIf { it != saved.absence_call_repeat }?.let { put("absence_call_repeat", JsonPrimitive(it)) }
                        delay.value.trim().toIntOrNull()?.takeIf { it != saved.absence_notify_delay_minutes }?.let { put("absence_notify_delay_minutes", JsonPrimitive(it)) }
                        duration.value.trim().toIntOrNull()?.takeIf { it != saved.online_class_default_duration_minutes }?.let { put("online_class_default_duration_minutes", JsonPrimitive(it)) }
                    }
                    viewModel.saveSchoolSettings(body)
                }, enabled = !viewModel.savingSettings) {
                    Text(if (fa) "ذخیره تنظیمات" else "Save settings")
                }
            }
        }
        if (viewModel.user?.role == "school_admin") SubjectManagementScreen(viewModel, strings)
    }
}
