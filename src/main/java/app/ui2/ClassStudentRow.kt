/*
 * Shows one student as a tappable row with the display name above the username. Tapping the row
 * passes the student's id to the view model's openStudent.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.User

/** One student of StudentListContent's name search: name and username; a tap opens the student. */
@Composable
fun ClassStudentRow(student: User, viewModel: MainViewModel) {
    // clickable comes before padding, so the padded area also takes the tap and the whole row
    // opens the student.
    Column(Modifier.fillMaxWidth().clickable { viewModel.openStudent(student.id) }.padding(8.dp)) {
        Text(student.displayName, fontWeight = FontWeight.Medium)
        Text(student.username, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}
