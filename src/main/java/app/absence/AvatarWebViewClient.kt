/*
 * Answers the creator page's requests to the asset host with files from the app's assets, adding
 * CORS headers to each answer. Preflight requests get an empty 204, and paths outside the
 * creator's folder or missing assets get a 404. When the main frame fails to load, the bundled
 * index.html is loaded once as data with the boot URL as its base, so relative requests still go
 * to the asset host and come back through shouldInterceptRequest. After every page finish the page
 * is asked to refit twice.
 */
package app.absence

import android.content.Context
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayInputStream
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Serves the avatar creator from the app's assets and, once, loads the bundled page
 * directly when the main frame fails to load.
 */
internal class AvatarWebViewClient(
    private val context: Context,
    private val done: Ref.BooleanRef,
    private val bootUrl: String,
) : WebViewClient() {
    /**
     * The `&&` guard makes the call a no-op when the page defines no window.minabRefit, instead of
     * throwing in the page.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        view?.evaluateJavascript(
            "window.minabRefit&&window.minabRefit()",
            null,
        )

        // Refits once more after the layout has had time to settle.
        view?.postDelayed(
            {
                // This second call runs 350 ms after the first.
                view.evaluateJavascript("window.minabRefit&&window.minabRefit()", null)
            },
            350,
        )
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        // Errors on subresources are ignored. Only the first main-frame failure leads to a
        // fallback, and none happens after the bridge has set `done`.
        if (request.isForMainFrame && !done.element) {
            val html = context.assets
                .readAsset("minab-avatar-creator/index.html")
                ?.toString(Charsets.UTF_8) ?: return
            // Set before posting, so another error arriving before the posted load runs does not
            // queue a second load.
            done.element = true
            // The base URL makes the page's origin the asset host, so its relative and
            // CORS-checked requests still resolve as they would after a normal load.
            view.post { view.loadDataWithBaseURL(bootUrl, html, "text/html", "utf-8", null) }
        }
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        // A trailing dot is trimmed so a fully qualified host still matches; for any other host,
        // null lets the WebView fetch it normally.
        if (request.url?.host?.trimEnd('.') != "appassets.androidplatform.net") return null

        val assets = context.assets
        // Every answer carries these headers, including 404s; "no-store" keeps the WebView from
        // caching asset responses.
        val corsHeaders = mapOf(
            "Access-Control-Allow-Origin" to "*",
            "Access-Control-Allow-Methods" to "GET, HEAD, OPTIONS",
            "Access-Control-Allow-Headers" to "*",
            "Cache-Control" to "no-store",
        )

        // Preflights are answered here without touching assets.
        if (request.method == "OPTIONS") {
            return WebResourceResponse(
                "text/plain",
                "utf-8",
                204,
                "No Content",
                corsHeaders,
                ByteArrayInputStream(ByteArray(0)),
            )
        }

        // Only files inside the creator's asset folder are served.
        val path = request.url?.path?.trimStart('/')?.substringBefore('?').orEmpty()
        // For example, "/minab-avatar-creator/app.js" becomes "minab-avatar-creator/app.js" and is
        // served, while "/other/x.png" or any path containing ".." gets the 404 below.
        val body = path.takeIf {
            it.isNotEmpty() && ".." !in it && "\\" !in it &&
                it.startsWith("minab-avatar-creator/")
        }?.let { assets.readAsset(it) } ?: return WebResourceResponse(
            "text/plain",
            "utf-8",
            404,
            "Not Found",
            corsHeaders + mapOf("Content-Length" to "0"),
            ByteArrayInputStream(ByteArray(0)),
        )

        // Locale.ROOT keeps the match independent of the device language, so "INDEX.HTML" still
        // maps to text/html.
        val lowerPath = path.lowercase(Locale.ROOT)
        // Binary types get a null encoding, so no charset is added to their Content-Type.
        val (mimeType, encoding) = when {
            lowerPath.endsWith(".html") -> "text/html" to "utf-8"
            lowerPath.endsWith(".css") -> "text/css" to "utf-8"
            lowerPath.endsWith(".js") -> "text/javascript" to "utf-8"
            lowerPath.endsWith(".mjs") -> "text/javascript" to "utf-8"
            // Browsers only allow streaming WebAssembly compilation when the type is
            // application/wasm.
            lowerPath.endsWith(".wasm") -> "application/wasm" to null
            lowerPath.endsWith(".svg") -> "image/svg+xml" to "utf-8"
            lowerPath.endsWith(".json") -> "application/json" to "utf-8"
            lowerPath.endsWith(".png") -> "image/png" to null
            lowerPath.endsWith(".woff2") -> "font/woff2" to null
            lowerPath.endsWith(".riv") -> "application/octet-stream" to null
            else -> "application/octet-stream" to null
        }

        // For example, a .css file gets "text/css; charset=utf-8", while a .png file gets just
        // "image/png".
        val contentType = encoding?.let { "$mimeType; charset=$it" } ?: mimeType

        // Content-Length is the full size of the cached asset, since the whole file is always
        // sent.
        return WebResourceResponse(
            mimeType,
            encoding,
            200,
            "OK",
            corsHeaders + mapOf(
                "Content-Type" to contentType,
                "Content-Length" to body.size.toString(),
            ),
            ByteArrayInputStream(body),
        )
    }
}
