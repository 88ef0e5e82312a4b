/*
 * Renders the body of an assignment card in one of two modes that are fixed when the object is
 * built. Mode 0 shows the assignment's instructions and, if present, the teacher's attachment.
 * Mode 1 shows a "teacher checked" header, the teacher's feedback and an optional marked copy.
 * Both public constructors take the same four values, only in a different order, so the argument
 * order alone decides the mode. invoke emits its composables into the caller's column in the
 * written order, and each download callback is wrapped in remember so AttachmentItem receives a
 * stable instance across recompositions. Visible labels switch between Persian and English text on
 * task.isPersian.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.question.ui.FileAttachmentItem as AttachmentItem
import app.theme.AppColors
import app.theme.ThemeColors
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.HomeworkItem

/**
 * kind is only ever 0 or 1, because the primary constructor is private and the two public
 * constructors pass those values, so the else branch in invoke means mode 1.
 */
class AssignmentCardContent2 private constructor(
    private val kind: Int,
    private val assignment: HomeworkItem,
    private val task: LocaleStrings,
    private val viewModel: MainViewModel,
    private val palette: ThemeColors,
) {
    // Card body with the assignment's instructions and the teacher's attachment
    constructor(
        task: LocaleStrings,
        palette: ThemeColors,
        assignment: HomeworkItem,
        viewModel: MainViewModel,
    ) : this(0, assignment, task, viewModel, palette)

    // Card body with the teacher's review of the submission
    constructor(
        assignment: HomeworkItem,
        task: LocaleStrings,
        viewModel: MainViewModel,
        palette: ThemeColors,
    ) : this(1, assignment, task, viewModel, palette)

    /**
     * As an operator, an instance can be called like a function from inside a Column, e.g.
     * content(this), and it emits the chosen mode's rows there.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
            0 -> {
                Text(
                    task.instructionsTitle(),
                    color = palette.primary,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(Modifier.height(8.dp))
                val d = assignment.description
                // A null, empty or whitespace-only description, such as "   ", shows the
                // placeholder hint in the primary colour instead of body text.
                if (d.isNullOrBlank()) {
                    val hint =
                        if (task.isPersian) {
                            "دستورالعمل برای دانش‌آموزان (اگر فایل پیوست دارید اختیاری است)"
                        } else {
                            "Instructions for students (optional if you attach a file)"
                        }
                    Text(hint, color = palette.primary)
                } else {
                    Text(d, style = MaterialTheme.typography.bodyLarge)
                }
                val ak = assignment.attachment_key
                // The attachment header and item appear only for a non-blank key. A null
                // attachment_name falls back to task.attachmentLabel().
                if (!ak.isNullOrBlank()) {
                    Spacer(Modifier.height(10.dp))
                    Text(
                        if (task.isPersian) "برگه معلم" else "From the teacher",
                        color = palette.primary,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Spacer(Modifier.height(6.dp))
                    // The !! re-reads attachment_key rather than using ak, and it depends on the
                    // blank check just above having passed.
                    AttachmentItem(
                        client = viewModel.apiClient,
                        s3Key = assignment.attachment_key!!,
                        suggestedName = assignment.attachment_name ?: task.attachmentLabel(),
                        task = task,
                        bubble = palette.contact,

                        downloadFn =
                            remember(viewModel, assignment, task) {
                                // remember keeps one callback per (viewModel, assignment, task)
                                // triple, so a change to any of the three builds a new one while
                                // ordinary recompositions reuse it.
                                CallbackLambda(
                                    viewModel,
                                    assignment,
                                    task,
                                    0,
                                )
                            },
                    )
                }
            }
            else -> {
                // Review header: check icon and label in a row, 8 dp apart and vertically centred;
                // the icon has no contentDescription, so the text carries the meaning for
                // accessibility.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = AppColors.checkedTint)
                    Text(
                        if (task.isPersian) {
                            "معلم بررسی کرد"
                        } else {
                            "Teacher checked"
                        },
                        fontWeight = FontWeight.Medium,
                    )
                }
                // takeIf maps blank feedback to null, so a missing submission, null feedback and
                // whitespace-only feedback all skip both the spacer and the text.
                val fb = assignment.submission?.feedback?.takeIf { it.isNotBlank() }
                if (fb != null) {
                    Spacer(Modifier.height(8.dp))
                    Text(fb)
                }
                // Same blank-to-null rule for the marked copy's key; annKey is non-null inside the
                // block, so no !! is needed here.
                val annKey = assignment.submission?.annotated_key?.takeIf { it.isNotBlank() }
                if (annKey != null) {
                    Spacer(Modifier.height(8.dp))
                    AttachmentItem(
                        client = viewModel.apiClient,
                        s3Key = annKey,

                        suggestedName =
                            assignment.submission?.annotated_name
                                ?: if (task.isPersian) {
                                    "برگه تصحیح‌شده"
                                } else {
                                    "Marked copy"
                                },
                        task = task,
                        bubble = palette.contact,

                        downloadFn =
                            remember(viewModel, annKey, assignment, task) {
                                // annKey is an extra remember key, so a different marked copy key
                                // yields a fresh callback.
                                SubmissionNameSupplier(
                                    viewModel,
                                    annKey,
                                    assignment,
                                    task,
                                    0,
                                )
                            },
                    )
                }
            }
        }
    }
}
