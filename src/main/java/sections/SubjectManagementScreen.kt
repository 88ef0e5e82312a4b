package sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.localization.LocaleStrings
import app.school.MainViewModel

/** The school's subjects: the list, a new one, and removing one. */
@Composable
fun SubjectManagementScreen(viewModel: MainViewModel, strings: LocaleStrings) {
    val fa = strings.isPersian
    val name = remember { mutableStateOf("") }
    LaunchedEffect(Unit) { viewModel.loadSchoolSubjects() }
    Column(Modifier.fillMaxWidth()) {
        Text(if (fa) "درس‌ها" else "Subjects", style = MaterialTheme.typography.titleMedium)
        for (subject in viewModel.schoolSubjects.value) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(subject.name, Modifier.weight(1f))
                TextButton(onClick = { viewModel.deleteSchoolSubject(subject.id) }, enabled = viewModel.canAct()) {
                    Text(if (fa) "حذف ${subject.name}" else "Remove ${subject.name}")
                }
            }
        }
        OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "درس تازه" else "New subject") }, singleLine = true)
        OutlinedButton(onClick = { viewModel.addSchoolSubject(name.value); name.value = "" }, enabled = name.value.isNotBlank() && viewModel.canAct()) {
            Text(if (fa) "افزودن درس" else "Add subject")
        }
    }
}
