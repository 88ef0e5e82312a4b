/*
 * A click callback that asks MainViewModel for a message's attachment file, using a fallback label
 * when attachment_name is null.
 */
package app.chat

import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.ChatMessage

internal class AttachmentNameUpdater(
    private val context: MainViewModel,
    private val initialName: ChatMessage,
    private val strings: LocaleStrings,
    private val variant: Int
) : () -> Any? {
    override operator fun invoke(): Any? {
        when (variant) {
            // attachment_key must be non-null, or !! throws. Variant 0 falls back to the localized
            // attachment label; other variants use a fixed label when isPersian() is true, else
            // Photo.
            0 -> context.requestFile(
                initialName.attachment_key!!,
                initialName.attachment_name ?: strings.attachmentLabel()
            )
            else -> context.requestFile(
                initialName.attachment_key!!,
                initialName.attachment_name ?: if (strings.isPersian()) "\u0639\u06a9\u0633" else "Photo"
            )
        }
        return kotlin.Unit
    }
}
