/*
 * Draws one of three column layouts from a single class: an editable profile form, a student
 * search picker, or a student's homework submission card with review controls. Each constructor
 * fixes the layout and stores only the state that layout reads; invoke then branches on that
 * choice and draws from those stored objects. The caller owns the MutableState, map and callback
 * values, so edits in the fields and button taps flow back to it or to the view model rather than
 * staying here. Rebuilding an instance is how new plain values such as the query or the submission
 * reach the display.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.components.SelectableListItem
import app.files.isPdfFile
import app.localization.LocaleStrings
import app.question.ui.FileAttachmentItem
import app.school.MainViewModel
import app.theme.DangerColor
import app.theme.InfoColor
import app.theme.MutedColor
import app.theme.SuccessColor
import app.theme.ThemeColors
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.HomeworkSubmissionRow
import ltd.adamcodes.zclass.data.User

/**
 * Column content used in three places: the profile form card (mode 0), the student picker
 * bottom sheet (mode 1) and a student's homework submission card (mode 2).
 */
class SubmissionCardContent {

    /**
     * Set once by whichever constructor ran and read only by the when in invoke. Each constructor
     * fills just the lateinit fields its layout needs, so reading a field from another layout
     * throws UninitializedPropertyAccessException.
     */
    private val mode: Int
    private val strings: LocaleStrings
    private lateinit var viewModel: MainViewModel
    private lateinit var colors: ThemeColors

    private lateinit var fullName: MutableState<String>
    private lateinit var phone: MutableState<String>
    private lateinit var grade: MutableState<String>
    private lateinit var school: MutableState<String>
    private lateinit var city: MutableState<String>
    private lateinit var notes: MutableState<String>

    /**
     * A plain String, not state, so changing it on the caller's side only shows after a new
     * instance is built with the new value.
     */
    private lateinit var submittedQuery: String
    private lateinit var queryText: MutableState<String>
    private lateinit var isSearching: MutableState<Boolean>
    private lateinit var results: MutableState<List<User>>
    private lateinit var searchFailed: MutableState<Boolean>
    private lateinit var onStudentSelected: (String, String) -> Unit

    private lateinit var student: User
    /**
     * Nullable rather than lateinit because a student with no submission is a valid case for the
     * card layout.
     */
    private var submission: HomeworkSubmissionRow? = null
    private lateinit var feedbackDrafts: SnapshotStateMap<String, String>
    private lateinit var annotatingSubmission: MutableState<HomeworkSubmissionRow?>
    private lateinit var homework: HomeworkItem

    /**
     * Builds the picker layout. It sets colors but not viewModel, which is fine because the picker
     * branch never touches the view model.
     */
    constructor(
        strings: LocaleStrings,
        colors: ThemeColors,
        submittedQuery: String,
        queryText: MutableState<String>,
        isSearching: MutableState<Boolean>,
        results: MutableState<List<User>>,
        searchFailed: MutableState<Boolean>,
        onStudentSelected: (String, String) -> Unit
    ) {
        mode = 1
        this.strings = strings
        this.colors = colors
        this.submittedQuery = submittedQuery
        this.queryText = queryText
        this.isSearching = isSearching
        this.results = results
        this.searchFailed = searchFailed
        this.onStudentSelected = onStudentSelected
    }

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Any mode other than 0 or 1 falls to the else branch, which only the card constructor
        // produces as 2.
        when (mode) {
            0 -> {
                OutlinedTextField(
                    value = fullName.value,
                    onValueChange = { fullName.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(strings.fullNameLabel) },
                    shape = RoundedCornerShape(14.dp)
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = phone.value,
                    onValueChange = { phone.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(strings.phoneLabel) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    singleLine = true,
                    shape = RoundedCornerShape(14.dp)
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = grade.value,
                    onValueChange = { grade.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(strings.gradeLabel) },
                    shape = RoundedCornerShape(14.dp)
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = school.value,
                    onValueChange = { school.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(strings.schoolLabel) },
                    shape = RoundedCornerShape(14.dp)
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = city.value,
                    onValueChange = { city.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(strings.cityLabel) },
                    shape = RoundedCornerShape(14.dp)
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = notes.value,
                    onValueChange = { notes.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(strings.notesLabel) },
                    shape = RoundedCornerShape(14.dp)
                )
                Spacer(Modifier.height(12.dp))
                // Sends the six current field values to saveProfile in one call. Nothing in this
                // class checks or trims them first.
                Button(
                    onClick = {
                        viewModel.saveProfile(
                            fullName.value,
                            phone.value,
                            grade.value,
                            school.value,
                            city.value,
                            notes.value
                        )
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(strings.saveLabel())
                }
            }
            1 -> {
                // imePadding lifts the content above the on-screen keyboard, and the extra 28dp
                // bottom padding keeps the last row clear of the sheet edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .imePadding()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 28.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Under Persian, tutors and non-tutors get different escaped strings, while
                    // the English text is the same for both. The subtitle below follows the same
                    // pattern.
                    val title = when {
                        strings.isTutor ->
                            if (strings.isPersian) "\u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0627\u06af\u0631\u062f"
                            else "Choose a student"
                        strings.isPersian -> "\u0627\u0646\u062a\u062e\u0627\u0628 \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632"
                        else -> "Choose a student"
                    }
                    Text(
                        text = title,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    val subtitle = when {
                        strings.isTutor ->
                            if (strings.isPersian) "\u0646\u0627\u0645 \u0631\u0627 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f \u0648 \u06cc\u06a9 \u0634\u0627\u06af\u0631\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f."
                            else "Type a name, then choose one student."
                        strings.isPersian -> "\u0646\u0627\u0645 \u0631\u0627 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f \u0648 \u06cc\u06a9 \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f."
                        else -> "Type a name, then choose one student."
                    }
                    Text(
                        text = subtitle,
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    OutlinedTextField(
                        value = queryText.value,
                        onValueChange = { queryText.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(strings.searchLabel) },
                        leadingIcon = {
                            Icon(Icons.Outlined.Search, contentDescription = null, tint = colors.textSecondary)
                        },
                        singleLine = true
                    )
                    // Nothing appears under the field until a query has been submitted. Typing
                    // alone only updates queryText.
                    if (submittedQuery.isNotEmpty()) {
                        // The branches are checked in order: searching with no results, then
                        // failure, then empty, then the list. Because of that order, old results
                        // stay on screen during a new search. For example, isSearching true with 3
                        // old results and searchFailed false shows those 3 rows.
                        if (isSearching.value && results.value.isEmpty()) {
                            Text(text = strings.searching, color = colors.textSecondary)
                        } else if (searchFailed.value) {
                            Text(
                                text = if (strings.isPersian) "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f"
                                else "Something went wrong",
                                color = colors.textSecondary
                            )
                        } else if (results.value.isEmpty()) {
                            Text(
                                text = if (strings.isPersian) "\u06a9\u0633\u06cc \u0628\u0627 \u0627\u06cc\u0646 \u0646\u0627\u0645 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f"
                                else "No one matches that name",
                                color = colors.textSecondary
                            )
                        } else {
                            // The list grows with its rows up to 420dp and then scrolls.
                            // rememberScrollState keeps the scroll position across recompositions.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(max = 420.dp)
                                    .verticalScroll(rememberScrollState()),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                for (student in results.value) {
                                    // A null grade becomes an empty string, so it is hidden. A
                                    // grade of " 7 " trims to "7" and is shown, while a grade
                                    // equal to the display name is dropped and the subtitle is
                                    // empty.
                                    val trimmedGrade = student.grade?.trim() ?: ""
                                    // The grade is only shown when it adds something to the name.
                                    val gradeLabel =
                                        if (trimmedGrade.isNotEmpty() && trimmedGrade != student.displayName) trimmedGrade else null
                                    // Tapping a row passes both the id and the display name to the
                                    // caller's callback, which decides what happens next.
                                    SelectableListItem(
                                        title = student.displayName,
                                        subtitle = gradeLabel ?: "",
                                        onClick = { onStudentSelected(student.id, student.displayName) }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                Text(
                    text = student.displayName,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall
                )
                // Copying the mutable property into a local val lets the null checks below
                // smart-cast it.
                val submission = this.submission
                // An explicit "rejected" or "accepted" status is checked before isReviewed, so
                // status "accepted" reads "Accepted" even when isReviewed is false. A submission
                // with neither status that is not reviewed reads "Submitted".
                val statusLabel = if (submission == null) {
                    if (strings.isPersian) "\u062a\u062d\u0648\u06cc\u0644 \u0646\u062f\u0627\u062f\u0647" else "Not submitted"
                } else if (submission.status == "rejected") {
                    if (strings.isPersian) "\u0631\u062f \u0634\u062f" else "Rejected"
                } else if (submission.status == "accepted") {
                    if (strings.isPersian) "\u067e\u0630\u06cc\u0631\u0641\u062a\u0647 \u0634\u062f" else "Accepted"
                } else if (submission.isReviewed()) {
                    if (strings.isPersian) "\u0628\u0631\u0631\u0633\u06cc \u0634\u062f" else "Checked"
                } else {
                    if (strings.isPersian) "\u062a\u062d\u0648\u06cc\u0644\u200c\u0634\u062f\u0647" else "Submitted"
                }
                // The color checks "rejected" first (danger), then isReviewed (success), and
                // otherwise uses info. An "accepted" status therefore gets the success color only
                // when isReviewed is also true.
                Text(
                    text = statusLabel,
                    color = when {
                        submission == null -> MutedColor
                        submission.status == "rejected" -> DangerColor
                        submission.isReviewed() -> SuccessColor
                        else -> InfoColor
                    },
                    style = MaterialTheme.typography.labelMedium
                )
                // With no submission, the card stops after the name and the "Not submitted" label.
                if (submission != null) {
                    if (!submission.content.isNullOrBlank()) {
                        Text(
                            text = submission.content,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // The attachment row appears only for a non-blank key. The display name falls
                    // back to the localized attachment label when attachment_name is null.
                    if (!submission.attachment_key.isNullOrBlank()) {
                        FileAttachmentItem(
                            viewModel.apiClient,
                            submission.attachment_key!!,
                            submission.attachment_name ?: strings.attachmentLabel(),
                            strings,
                            colors.primary
                        ) {
                            // The resolver is given 0 for the original attachment here and 1 for
                            // the annotated copy further down.
                            AttachmentNameResolver(viewModel, submission, strings, 0).invoke()
                        }
                        // The annotate button is shown only to teachers and only when the
                        // attachment name passes isPdfFile. Tapping it stores this submission in
                        // the shared annotatingSubmission state for the caller to act on.
                        if (viewModel.isTeacher && isPdfFile(submission.attachment_name)) {
                            OutlinedButton(onClick = { annotatingSubmission.value = submission }) {
                                Text(strings.annotate)
                            }
                        }
                    }
                    // The marked copy is listed independently of the original attachment. It uses
                    // a localized fallback name when annotated_name is null.
                    if (!submission.annotated_key.isNullOrBlank()) {
                        FileAttachmentItem(
                            viewModel.apiClient,
                            submission.annotated_key!!,
                            submission.annotated_name
                                ?: if (strings.isPersian) "\u0628\u0631\u06af\u0647 \u062a\u0635\u062d\u06cc\u062d\u200c\u0634\u062f\u0647"
                                else "Marked copy",
                            strings,
                            colors.primary
                        ) {
                            AttachmentNameResolver(viewModel, submission, strings, 1).invoke()
                        }
                    }
                    // A reviewed submission shows a read-only verdict and any stored feedback. An
                    // unreviewed one shows the editor only to teachers, so a non-teacher sees
                    // nothing more here.
                    if (submission.isReviewed()) {
                        Text(
                            text = if (submission.status == "rejected") {
                                if (strings.isPersian) "\u0631\u062f \u0634\u062f" else "Rejected"
                            } else {
                                if (strings.isPersian) "\u067e\u0630\u06cc\u0631\u0641\u062a\u0647 \u0634\u062f" else "Accepted"
                            },
                            color = if (submission.status == "rejected") DangerColor else SuccessColor,
                            fontWeight = FontWeight.Bold
                        )
                        if (!submission.feedback.isNullOrBlank()) {
                            Text(
                                text = submission.feedback,
                                color = colors.textSecondary,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    } else if (viewModel.isTeacher) {
                        // An unsaved draft wins over the feedback stored on the submission.
                        val draft = feedbackDrafts[student.id] ?: submission.feedback ?: ""
                        OutlinedTextField(
                            value = draft,
                            onValueChange = { feedbackDrafts[student.id] = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(strings.feedbackLabel) }
                        )
                        // Each button takes weight 1f, so the two split the row width equally.
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Button(
                                onClick = {
                                    viewModel.reviewSubmission(homework, student, feedbackDrafts, submission, true)
                                },
                                modifier = Modifier.weight(1f)
                            ) {
                                Text(strings.accept)
                            }
                            OutlinedButton(
                                onClick = {
                                    viewModel.reviewSubmission(homework, student, feedbackDrafts, submission, false)
                                },
                                modifier = Modifier.weight(1f)
                            ) {
                                Text(strings.reject)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the profile form layout. It does not set colors, which that branch never reads.
     */
    constructor(
        fullName: MutableState<String>,
        phone: MutableState<String>,
        grade: MutableState<String>,
        school: MutableState<String>,
        city: MutableState<String>,
        notes: MutableState<String>,
        viewModel: MainViewModel,
        strings: LocaleStrings
    ) {
        mode = 0
        this.fullName = fullName
        this.phone = phone
        this.grade = grade
        this.school = school
        this.city = city
        this.notes = notes
        this.viewModel = viewModel
        this.strings = strings
    }

    /**
     * Builds the submission card layout. submission may be null for a student who has not handed
     * anything in.
     */
    constructor(
        student: User,
        submission: HomeworkSubmissionRow?,
        strings: LocaleStrings,
        viewModel: MainViewModel,
        colors: ThemeColors,
        feedbackDrafts: SnapshotStateMap<String, String>,
        annotatingSubmission: MutableState<HomeworkSubmissionRow?>,
        homework: HomeworkItem
    ) {
        mode = 2
        this.student = student
        this.submission = submission
        this.strings = strings
        this.viewModel = viewModel
        this.colors = colors
        this.feedbackDrafts = feedbackDrafts
        this.annotatingSubmission = annotatingSubmission
        this.homework = homework
    }
}
