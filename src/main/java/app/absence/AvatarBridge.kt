package app.absence

import android.os.Handler
import android.util.Base64
import android.webkit.JavascriptInterface
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref

/**
 * Receives the avatar from the creator page as a data URL and hands the decoded,
 * non-empty bytes to the current callback on [handler].
 */
internal class AvatarBridge(
    private val handler: Handler,
    private val done: Ref.BooleanRef,
    private val onCreated: State<(ByteArray?) -> Unit>,
) {
    /**
     * Called from page JavaScript on a WebView thread, not the main thread.
     */
    @JavascriptInterface
    fun onAvatar(dataUrl: String) {
        // Keeps only the text after the first comma. With no comma the text is empty, decodes to
        // no bytes and is dropped, like invalid Base64.
        val bytes = dataUrl
            .substringAfter(",", "")
            .let { runCatching { Base64.decode(it, Base64.DEFAULT) }.getOrNull() }
            ?.takeIf { it.isNotEmpty() }
            ?: return
        // done is set on the handler thread before the callback, so a later main-frame error no
        // longer loads the fallback page.
        handler.post {
            done.element = true
            onCreated.value(bytes)
        }
    }
}
