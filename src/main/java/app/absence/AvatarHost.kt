/*
 * Shows the bundled avatar creator page inside a full-screen dialog, using a WebView built once
 * per host view. The WebView is wired with three helpers: AvatarBridge passes the created avatar
 * bytes back, AvatarWebViewClient serves the page's files from assets, and LoadWhenSizedListener
 * starts loading only after layout. A single `done` flag per WebView is shared between the bridge
 * and the client. readAsset keeps every successfully read asset in a process-wide cache keyed by
 * path.
 */
package app.absence

import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.localization.LocaleStrings
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/**
 * Shared by all callers and threads; entries are never removed, so each asset is read from storage
 * at most once per successful read.
 */
private val assetCache = ConcurrentHashMap<String, ByteArray>()

/**
 * Shows the avatar creator in a full-screen dialog; back closes it, taps outside don't.
 */
@Composable
fun AvatarDialog(
    s: LocaleStrings,
    onClose: () -> Unit,
    onCreated: (ByteArray?) -> Unit,
) {
    val view = LocalView.current
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ChatTokens.CardBackground),
        ) {
            AvatarCreatorScreen(s.locale, onCreated, Modifier.fillMaxSize())
        }
    }
}

/** Hosts the bundled avatar creator page in a WebView. */
@Composable
private fun AvatarCreatorScreen(
    lang: String,
    onCreated: (ByteArray?) -> Unit,
    modifier: Modifier,
) {
    // The bridge is created only once, in the factory, so it reads this state to always call the
    // latest onCreated passed on recomposition.
    val onCreatedState = rememberUpdatedState(onCreated)
    val handler = Handler(Looper.getMainLooper())
    // Requests to this host are answered from assets by AvatarWebViewClient; for lang "de" the
    // query ends in "&lang=de".
    val url = "https://appassets.androidplatform.net/minab-avatar-creator/index.html?embed=1&lang=" + lang
    AndroidView(
        factory = { context ->
            val done = Ref.BooleanRef()
            WebView(context).apply {
                // Needed for the page itself, for the JavaScript interface and for the refit calls
                // made through evaluateJavascript.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // The page reaches the bridge under the global name "AvatarBridge", so this string
                // must match what the page calls.
                addJavascriptInterface(AvatarBridge(handler, done, onCreatedState), "AvatarBridge")
                // The client gets the same `done` flag as the bridge, so its fallback load is
                // skipped once an avatar has been delivered.
                webViewClient = AvatarWebViewClient(context, done, url)
                viewTreeObserver.addOnGlobalLayoutListener(LoadWhenSizedListener(this, url))
            }
        },
        modifier = modifier,
        onRelease = { it.destroy() },
    )
}

/** Reads a bundled asset, caching it; missing, unreadable or empty assets give null. */
internal fun AssetManager.readAsset(path: String): ByteArray? {
    // A cache hit hands every caller the same array instance.
    assetCache[path]?.let { return it }
    val bytes = runCatching { open(path).use { it.readBytes() } }.getOrNull()
    // Empty or failed reads are not cached, so they are retried on the next call.
    if (bytes == null || bytes.isEmpty()) return null
    // putIfAbsent keeps the first array stored if two threads race, and the lookup below returns
    // that shared array.
    assetCache.putIfAbsent(path, bytes)
    return assetCache[path] ?: bytes
}
