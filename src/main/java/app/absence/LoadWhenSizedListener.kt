package app.absence

import android.view.ViewTreeObserver
import android.webkit.WebView

/**
 * Loads [url] once the WebView has been laid out at least 8 pixels in each direction,
 * then stops listening.
 */
internal class LoadWhenSizedListener(
    private val webView: WebView,
    private val url: String,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The tag makes a repeat layout pass after loading only detach the listener, never load
        // twice.
        if (webView.tag == LOADED_TAG) {
            // Removing from a dead observer throws, so it is checked for isAlive first.
            webView.viewTreeObserver.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(this)
        } else if (webView.width >= 8 && webView.height >= 8) {
            webView.tag = LOADED_TAG
            webView.viewTreeObserver.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(this)
            webView.loadUrl(url)
        }
    }
    private companion object {
        const val LOADED_TAG = "minab-avatar-loaded"
    }
}
