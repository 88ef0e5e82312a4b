/*
 * A graphics layer block that mirrors content horizontally with scaleX -1, only when both flags
 * are true; otherwise the layer is unchanged.
 */
package app.chat

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class MirrorLayerBlock(
    private val hasClientAttachment: Boolean,
    private val shouldMirror: Boolean
) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? {
        val scope = value as GraphicsLayerScope
        if (hasClientAttachment && shouldMirror) {
            scope.scaleX = -1.0f
        }
        return kotlin.Unit
    }
}
