package app.ui

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.User

/** One linked child's chip (drawChildSelector's row, ChatCallbacks' last case); picking it makes it the active child. */
@Composable
fun ItemContent(child: User, vm: MainViewModel) {
    FilterChip(
        selected = child.id == vm.activeChild()?.id,
        onClick = { vm.selectChild(child.id) },
        label = { Text(child.first_name.ifBlank { child.displayName }) },
    )
}
