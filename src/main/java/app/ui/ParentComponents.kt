package app.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.theme.ThemeColors
import ltd.adamcodes.zclass.data.SchoolApiClient

/** Decoded pictures by file name, filled by LoadBitmapCoroutine; at most 32 kept. */
@JvmField val bitmapCache = BitmapMemoryCache(32)

/** The app's card: a rounded surface with padded content, clickable when [onClick] is given. */
@Composable
fun ZCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    containerColor: Color = Color.Unspecified,
    content: @Composable ColumnScope.() -> Unit,
) {
    val color = if (containerColor == Color.Unspecified) MaterialTheme.colorScheme.surface else containerColor
    Card(
        modifier.fillMaxWidth().let { if (onClick != null) it.clickable(onClick = onClick) else it },
        shape = RoundedCornerShape(22.dp),
        colors = CardDefaults.cardColors(containerColor = color),
    ) {
        Column(Modifier.padding(16.dp), content = content)
    }
}

/** A [count] on a badge, in Persian digits when [persianDigits]; nothing while it is 0 (app/ui ParamLambda restarts it). */
@Composable
fun drawCountBadge(count: Int, modifier: Modifier = Modifier, persianDigits: Boolean = false) {
    if (count > 0) androidx.compose.material3.Badge(modifier) { Text(localizeDigits(count.toString(), persianDigits)) }
}

/** A heading card: [title] over an optional [subtitle], with an optional [trailing] text; tinted when [selected], clickable when [onClick] is given. */
@Composable
fun drawSectionHeader(title: String, subtitle: String? = null, trailing: String? = null, selected: Boolean = false, onClick: (() -> Unit)? = null) {
    ZCard(onClick = onClick, containerColor = if (selected) MaterialTheme.colorScheme.primaryContainer else Color.Unspecified) {
        Row {
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleMedium)
                if (!subtitle.isNullOrBlank()) Text(subtitle)
            }
            if (trailing != null) Text(trailing)
        }
    }
}

/** A small rounded label in [color] on a light tint of it. */
@Composable
fun InfoChip(text: String, color: Color, background: Color = Color.Unspecified) {
    Surface(
        shape = RoundedCornerShape(50),
        color = if (background == Color.Unspecified) color.copy(alpha = 0.12f) else background,
    ) {
        Text(text, Modifier.padding(horizontal = 10.dp, vertical = 4.dp), color = color, style = MaterialTheme.typography.labelMedium)
    }
}

/** For a parent with more than one linked child: one chip per child; picking one makes it the active child. */
@Composable
fun drawChildSelector(vm: MainViewModel, s: LocaleStrings, modifier: Modifier?) {
    val children = vm.children
    if (children.size < 2) return
    Row(
        (modifier ?: Modifier).fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (child in children) ItemContent(child, vm)
    }
}

/** A parent links a child by the child's first and last name and key (MainViewModel.linkChild); the child list reloads. */
@Composable
fun LinkChildCard(vm: MainViewModel, s: LocaleStrings) {
    val first = remember { mutableStateOf("") }
    val last = remember { mutableStateOf("") }
    val key = remember { mutableStateOf("") }
    ZCard(Modifier.padding(vertical = 8.dp)) {
        Text(if (s.isPersian) "افزودن فرزند" else "Link a child", style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(first.value, { first.value = it }, Modifier.fillMaxWidth(), label = { Text(if (s.isPersian) "نام" else "First name") })
        OutlinedTextField(last.value, { last.value = it }, Modifier.fillMaxWidth(), label = { Text(if (s.isPersian) "نام خانوادگی" else "Last name") })
        OutlinedTextField(key.value, { key.value = it }, Modifier.fillMaxWidth(), label = { Text(if (s.isPersian) "کد" else "Key") })
        Button(onClick = { vm.linkChild(first.value.trim(), last.value.trim(), key.value.trim()) }, enabled = key.value.isNotBlank()) {
            Text(if (s.isPersian) "افزودن" else "Link")
        }
    }
}

/** A round avatar [size] dp wide: the picture at [imageUrl] once [client] has fetched it (loadBitmapFromUrl), else the [initials]. */
@Composable
fun drawInitialsAvatar(initials: String, modifier: Modifier = Modifier, size: Int, imageUrl: String?, client: SchoolApiClient?) {
    val image = remember(imageUrl) { mutableStateOf(imageUrl?.let { bitmapCache.get(it) as Bitmap? }) }
    LaunchedEffect(imageUrl) { loadBitmapFromUrl(image, imageUrl, client) }
    Box(modifier.size(size.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primary), contentAlignment = Alignment.Center) {
        val bitmap = image.value
        if (bitmap != null) Image(bitmap.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        else Text(initials, color = MaterialTheme.colorScheme.onPrimary)
    }
}

/** A screen's main action: a filled button in the role's accent, with an optional leading icon. */
@Composable
fun PrimaryButton(text: String, enabled: Boolean, theme: ThemeColors, icon: ImageVector? = null, onClick: () -> Unit) {
    Button(onClick, enabled = enabled, colors = ButtonDefaults.buttonColors(containerColor = theme.accent, contentColor = Color.White)) {
        if (icon != null) Icon(icon, contentDescription = null, modifier = Modifier.padding(end = 6.dp).size(18.dp))
        Text(text)
    }
}
