/*
 * Draws one row of a lazy list of students: the student's name and two buttons, one to allow
 * speaking and one to revoke it. Each button runs a LaunchStageAction built from the same client,
 * join response, strings and state holders plus the row's student. The two actions differ only in
 * their last argument, 0 for allow and 1 for revoke.
 */
package app.classroom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.ApiClient
import ltd.adamcodes.zclass.data.ClassHand
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class StudentSpeakItemContent(
    private val students: List<ClassHand>,
    private val strings: LocaleStrings,
    private val coroutineScope: CoroutineScope,
    private val apiClient: ApiClient,
    private val joinResponse: JoinResponse,
    private val allowedState: MutableState<Boolean>,
    private val revokeState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within students, or this throws; the LazyItemScope parameter is not used.
        val student = students[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.08f))
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Missing names become empty and trim removes the leftover space, so a student with
            // only a first name shows just that name; with neither name, the text is empty.
            val displayName = ("${student.student_first_name ?: ""} ${student.student_last_name ?: ""}").trim()
            // weight(1f) gives the name all the width left after the two buttons.
            Text(text = displayName, modifier = Modifier.weight(1f), color = Color.White, fontSize = 14.sp)
            val allowLabel = if (strings.isPersian()) "اجازه صحبت" else "Allow speak"
            // remember keeps one action per set of keys, so recomposition reuses it until the
            // scope, client, join response or student changes.
            val onAllow = remember(coroutineScope, apiClient, joinResponse, student) {
                LaunchStageAction(coroutineScope, apiClient, joinResponse, student, strings, allowedState, revokeState, 0)
            }
            // The allow button is always drawn selected and revoke unselected; neither flag
            // follows allowedState or revokeState.
            SelectableRow(text = allowLabel, selected = true, onClick = onAllow)
            Spacer(modifier = Modifier.width(6.dp))
            val revokeLabel = if (strings.isPersian()) "قطع صدا" else "Revoke"
            val onRevoke = remember(coroutineScope, apiClient, joinResponse, student) {
                LaunchStageAction(coroutineScope, apiClient, joinResponse, student, strings, allowedState, revokeState, 1)
            }
            SelectableRow(text = revokeLabel, selected = false, onClick = onRevoke)
        }
    }
}
