package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.absence.AbsenceSettingsContent
import app.localization.LocaleStrings
import app.school.ActionTask2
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

/** The school's settings as its admin or a principal with settings.manage changes them: the absence notice, then the rest; a changed OTP switch is sent, and the four default numbers go through ActionTask2 kind 2. */
@Composable
fun SettingsRow(viewModel: MainViewModel, strings: LocaleStrings) {
    val fa = strings.isPersian
    val saved = viewModel.schoolSettingsState.value
    val editable = viewModel.hasPermission("settings.manage") && viewModel.canAct()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (saved == null) {
            Text(if (fa) "در حال دریافت…" else "Loading…")
        } else {
            val sms = remember(saved) { mutableStateOf(saved.absence_sms_enabled.toString()) }
            val call = remember(saved) { mutableStateOf(saved.absence_call_enabled.toString()) }
            val credentials = remember(saved) { mutableStateOf(saved.sms_credentials_enabled.toString()) }
            val repeat = remember(saved) { mutableStateOf(saved.absence_call_repeat.toString()) }
            val delay = remember(saved) { mutableStateOf(saved.absence_notify_delay_minutes.toString()) }
            val channel = remember(saved) { mutableStateOf(saved.notify_channel) }
            // The absence notice has its own scrolling form; its intrinsic height lets it sit in this one.
            Box(Modifier.height(IntrinsicSize.Min)) { AbsenceSettingsContent(viewModel, strings, saved, editable, sms, call, repeat, channel, delay, credentials) }
            val otp = remember(saved) { mutableStateOf(saved.sms_otp_enabled) }
            val points = remember(saved) { mutableStateOf(saved.library_default_points?.toString().orEmpty()) }
            val milestone = remember(saved) { mutableStateOf(saved.library_points_milestone_percent?.toString().orEmpty()) }
            val limit = remember(saved) { mutableStateOf(saved.leaderboard_default_limit?.toString().orEmpty()) }
            val duration = remember(saved) { mutableStateOf(saved.online_class_default_duration_minutes?.toString().orEmpty()) }
            val scope = rememberCoroutineScope()
            Text(if (fa) "تنظیمات مدرسه" else "School settings", style = MaterialTheme.typography.titleMedium)
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(if (fa) "پیامک کد ورود" else "SMS sign-in codes", Modifier.weight(1f))
                Switch(otp.value, { otp.value = it }, enabled = editable)
            }
            Field(points, if (fa) "امتیاز پیش\u200cفرض کتاب" else "Library points", editable)
            Field(milestone, if (fa) "درصد مرحله امتیاز کتاب" else "Library milestone (%)", editable)
            Field(limit, if (fa) "تعداد جدول امتیاز" else "Leaderboard limit", editable)
            Field(duration, if (fa) "مدت کلاس آنلاین (دقیقه)" else "Online class length (minutes)", editable)
            if (editable) {
                Button(onClick = {
                    if (otp.value != saved.sms_otp_enabled) viewModel.saveSchoolSettings(buildJsonObject { put("sms_otp_enabled", JsonPrimitive(otp.value)) })
                    ActionTask2(viewModel, scope, points, milestone, limit, duration, 2).invoke()
                }, enabled = !viewModel.savingSettings) {
                    Text(if (fa) "ذخیره تنظیمات" else "Save settings")
                }
            }
        }
        if (viewModel.user?.role == "school_admin") SubjectManagementScreen(viewModel, strings)
    }
}
