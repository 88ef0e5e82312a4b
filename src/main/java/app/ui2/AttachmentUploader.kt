/*
 * Opens a homework item's attachment through the view model when invoked, labelling it with the
 * attachment name or, if that is null, the localized attach label.
 */
package app.ui2

import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.HomeworkItem

class AttachmentUploader(
    private val uploader: MainViewModel,
    private val attachment: HomeworkItem,
    private val strings: LocaleStrings,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        // The key must be non-null, or this throws; wire this callback only to items that carry an
        // attachment.
        val attachmentKey = attachment.attachment_key!!
        val attachmentName = attachment.attachment_name
        val label = attachmentName ?: strings.attachLabel
        uploader.openFile(attachmentKey, label)
    }
}
