package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ltd.adamcodes.zclass.data.User

/** The user's handle, "@" and the user name, across the width (as TitleContent's last variant draws it). */
@Composable
fun TitleContent(user: User) {
    Text("@" + user.username, Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
}
