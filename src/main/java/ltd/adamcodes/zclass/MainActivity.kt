package ltd.adamcodes.zclass

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.InboxScheduler
import notification.PendingNotification
import app.school.MainViewModel
import app.school.SessionNotifier
import app.school.ViewState
import app.theme.AppTheme

class MainActivity : ComponentActivity() {
    val viewModel: MainViewModel by viewModels()

    // Notification intents are handled right away once the ViewModel is Ready,
    // otherwise buffered in the ViewModel.
    fun handleIntent(intent: Intent?) {
        val extras = intent?.extras ?: return
        val type = extras.getString("type") ?: return
        val payload = buildMap {
            // Only String-valued extras go into the payload, and non-string extras are dropped;
            // the "type" entry itself is included.
            for (key in extras.keySet()) extras.getString(key)?.let { put(key, it) }
        }
        // The target id is stored under id, request_id or class_id
        val notificationId = extras.getString("id")
            ?: extras.getString("request_id")
            ?: extras.getString("class_id")
        // A blank type is neither handled nor buffered, but its extras are still removed below.
        if (type.isNotBlank()) {
            if (viewModel.screenState == ViewState.Ready) {
                viewModel.handleNotification(type, notificationId, payload)
            } else {
                // A newer notification replaces any one already buffered.
                viewModel.pendingNotification =
                    PendingNotification(type, notificationId, payload)
            }
        }
        // Consume the handled extras
        intent.removeExtra("type")
        // With "type" removed, a second pass over this same intent stops at the type check.
        intent.removeExtra("id")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Request POST_NOTIFICATIONS on Android 13+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 41)
        }
        SessionNotifier.ensureChannel(this)
        handleIntent(intent)
        setContent {
            AppTheme {
                App(viewModel)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this intent, so the extras removed in handleIntent are
        // gone from the current intent.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Refresh the current user when the app comes to the foreground,
        // unless a refresh is still running.
        viewModel.currentUser?.let { user ->
            if (viewModel.screenState == ViewState.Ready || viewModel.screenState == ViewState.Blocked) {
                val token = viewModel.session.getToken()
                if (token != null && !token.isNullOrBlank()) {
                    // A new refresh starts only if there is no job or the previous one has
                    // finished, and it is stored so the next onStart sees it.
                    viewModel.refreshJob?.takeIf { it.isActive } ?: run {
                        viewModel.refreshJob = viewModel.viewModelScope.launch { viewModel.refreshUserJob(user) }
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Reset any open dialog when going to the background.
        viewModel.setActiveDialog(null)
        // Start a short burst of inbox polling, only once the app is Ready.
        if (viewModel.screenState == ViewState.Ready) {
            ltd.adamcodes.zclass.data.InboxScheduler.burst(this)
        }
    }
}
