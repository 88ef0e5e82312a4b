/*
 * Requests a homework attachment through viewModel.requestFile. A non-zero attachmentType fetches
 * the annotated copy by annotated_key, and zero fetches the original by attachment_key. Each falls
 * back to a default name when the stored name is null.
 */
package app.ui2

import ltd.adamcodes.zclass.data.HomeworkSubmissionRow
import app.localization.LocaleStrings
import app.school.MainViewModel

class AttachmentNameResolver(
    private val viewModel: MainViewModel,
    private val attachment: HomeworkSubmissionRow,
    private val defaultName: LocaleStrings,
    private val attachmentType: Int
) : () -> Unit {

    override fun invoke() {
        if (attachmentType != 0) {
            // The key used on either path must be non-null, because !! throws NullPointerException
            // otherwise. The fixed fallback label is chosen by defaultName.isPersian().
            val key = attachment.annotated_key!!
            val displayName = attachment.annotated_name
                ?: if (defaultName.isPersian()) "\u0628\u0631\u06af\u0647 \u062a\u0635\u062d\u06cc\u062d\u200c\u0634\u062f\u0647" else "Marked copy"
            viewModel.requestFile(key, displayName)
            return
        }

        val key = attachment.attachment_key!!
        viewModel.requestFile(key, attachment.attachment_name ?: defaultName.attachmentLabel())
    }
}
