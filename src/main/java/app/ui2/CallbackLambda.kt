/*
 * Wraps a homework's attachment download as a no-argument callback.
 */
package app.ui2

import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.HomeworkItem

/** Opens the teacher's file of [assignment]. */
class CallbackLambda(
    private val viewModel: MainViewModel,
    private val assignment: HomeworkItem,
    private val strings: LocaleStrings,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // A missing key is sent as empty, and a missing name becomes the localized attachment
        // label.
        viewModel.requestFile(assignment.attachment_key.orEmpty(), assignment.attachment_name ?: strings.attachmentLabel())
    }
}
