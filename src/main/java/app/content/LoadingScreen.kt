/*
 * Draws the startup screen and a forced-update dialog. LoadingScreen shows a pulsing logo inside a
 * tinted circle, two text lines, an indeterminate progress bar and a status line, with sizes
 * chosen by the large flag. MainScreen asks the API client for release info once. When some is
 * returned, it shows a dialog whose only button passes the release and context to ActionLambda2
 * case 0, which opens the store page.
 */
package app.content

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.klassyn.android.R
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.SchoolApiClient

@Composable
fun LoadingScreen(large: Boolean) {
	// Scales between 0.96 and 1.04 over 1350 ms, then reverses. A full grow-and-shrink cycle
	// therefore takes 2700 ms and repeats for as long as the screen stays composed.
	val pulse = rememberInfiniteTransition().animateFloat(
		initialValue = 0.96f,
		targetValue = 1.04f,
		animationSpec = infiniteRepeatable(tween(1350), RepeatMode.Reverse),
	)
	// The halo is always 64 dp wider than the logo, which leaves a 32 dp tinted ring on each side
	// in both sizes.
	val haloSize = if (large) 176.dp else 144.dp
	val logoSize = if (large) 112.dp else 88.dp
	Column(
		modifier = Modifier.fillMaxSize().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally,
		verticalArrangement = Arrangement.Center){
		Box(
			modifier = Modifier.size(haloSize).clip(CircleShape)
				.background(MaterialTheme.colorScheme.primary.copy(alpha = 0.08f)),
			contentAlignment = Alignment.Center,
		) {
			Image(
				painter = painterResource(R.mipmap.ic_launcher),
				contentDescription = null,
				modifier = Modifier.size(logoSize).graphicsLayer {
					scaleX = pulse.value
					scaleY = pulse.value
				},
			)
		}
		Spacer(modifier = Modifier.height(if (large) 24.dp else 20.dp))
		Text(
			text = "مدرسه نمونه",
			color = MaterialTheme.colorScheme.primary,
			fontWeight = FontWeight.Black,
			style = MaterialTheme.typography.headlineLarge,
		)
		Spacer(modifier = Modifier.height(6.dp))
		Text(
			text = "کلاس، خانواده، آینده",
			color = MaterialTheme.colorScheme.onSurfaceVariant,
			style = MaterialTheme.typography.bodyMedium,
		)
		Spacer(modifier = Modifier.height(if (large) 34.dp else 28.dp))
		// No progress value is given, so the bar runs in indeterminate mode.
		LinearProgressIndicator(
			modifier = Modifier.width(if (large) 300.dp else 230.dp).height(7.dp)
				.shadow(8.dp, CircleShape).clip(CircleShape),
			color = MaterialTheme.colorScheme.primary,
			trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.14f),
		)
		Spacer(modifier = Modifier.height(10.dp))
		Text(
			text = "در حال آماده\u200cسازی\u2026",
			color = MaterialTheme.colorScheme.onSurfaceVariant,
			style = MaterialTheme.typography.bodySmall,
		)
	}
}

// Shows a non-dismissable dialog when a newer release is required.
@Composable
fun MainScreen(apiClient: SchoolApiClient, strings: LocaleStrings) {
	val context = LocalContext.current
	// The value is null until the check finishes, and it stays null if checkRelease returns null.
	var updateInfo by remember { mutableStateOf<SchoolApiClient.ReleaseCheck?>(null) }
	// Keyed on Unit, so the check runs once while this composable stays composed, not on each
	// recomposition.
	LaunchedEffect(Unit) { updateInfo = apiClient.checkRelease() }
	// While there is no release info, the function returns before composing anything, so no dialog
	// is shown.
	val release = updateInfo ?: return
	AlertDialog(
		onDismissRequest = {},
		confirmButton = {
			TextButton(onClick = { ActionLambda2(release, 0, context).invoke() }) {
				// An empty onDismissRequest, together with the disabled back-press and
				// outside-click dismissal, leaves the button as the dialog's only action. The
				// dialog stays open after the store opens.
				Text(text = strings.updateAction())
			}
		},
		title = { Text(text = strings.updateTitle()) },
		text = { Text(text = strings.updateMessage(release)) },
		properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
	)
}
