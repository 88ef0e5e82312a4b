/*
 * Holds a chosen attachment's bytes, display name, MIME type and kind.
 */
package app.chat

internal data class PendingAttachment(
    val bytes: ByteArray,
    val name: String,
    val mimeType: String,
    val kind: String,
) {
    /**
     * Every byte is printed, so the text grows with the attachment.
     */
    override fun toString(): String =
        "PendingChatAttach(bytes=${bytes.contentToString()}, name=$name, mime=$mimeType, kind=$kind)"
}
