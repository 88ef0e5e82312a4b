package app.classroom

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A row's small action pill: filled green when [selected] marks it as the main action, outlined otherwise. */
@Composable
internal fun SelectableRow(text: String, selected: Boolean, onClick: () -> Any?) {
    val shape = RoundedCornerShape(50)
    Text(text, Modifier.background(if (selected) Color(0xFF16A34A) else Color.Transparent, shape).border(1.dp, Color(0xFF16A34A), shape)
        .clickable { onClick() }.padding(horizontal = 10.dp, vertical = 6.dp), color = Color.White, fontSize = 12.sp)
}
