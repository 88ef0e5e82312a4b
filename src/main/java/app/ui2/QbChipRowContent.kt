/*
 * Composable row content that draws question-bank filter chips in one of two layouts chosen by
 * kind. Kind 0 draws one chip per subject in the view model's facets, marked as selected when it
 * matches the current subject name. Any other kind draws twelve grade chips, 1 to 12. Each grade
 * chip is marked as selected for the current grade and flagged as empty when the facets list no
 * questions for that grade. Tapping a grade chip runs ActionLambda kind 0, which sets that grade
 * and reloads.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.assignment.QbChip
import app.theme.ThemeColors
import app.clicks.ItemClickLambda
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import ltd.adamcodes.zclass.data.QuestionBankFacetSubject
import ltd.adamcodes.zclass.data.QuestionBankFacets

class QbChipRowContent(val viewModel: AssignmentViewModel, val chipHost: ThemeColors, val kind: Int) {
    @Composable
    operator fun invoke(p0: RowScope) {
        when (kind) {
            0 -> {
                run {
                    val facets: QuestionBankFacets? = viewModel.facets
                    val subjects: Iterable<QuestionBankFacetSubject>? = facets?.subjects
                    // When there are no facets or no subjects, no subject chips are drawn.
                    for (subj in subjects ?: emptyList()) {
                        var label = subj.subject_fa
                        // A blank subject_fa label falls back to the raw subject value, which is
                        // also the value the selection check compares against.
                        if (label.isBlank()) {
                            label = subj.subject
                        }
                        val selected = viewModel.getSubjectName() == subj.subject
                        val host = chipHost
                        val count = subj.count
                        // Each subject has its own remembered click, rebuilt when viewModel or subj changes.
                        val click = remember(viewModel, subj) { ItemClickLambda(viewModel, 17, subj) }
                        QbChip(label, selected, host.accent, count, null, click)
                    }
                }
            }
            else -> {
                run {
                    for (grade in 1..12) {
                        val facets: QuestionBankFacets? = viewModel.facets
                        // Facets are read again on every pass of the loop. With no facets, every
                        // grade chip is shown as empty.
                        val grades: List<List<JsonElement>> = facets?.grades ?: emptyList()

                        // A grade has questions when a [grade, count] pair lists it with a positive count.
                        var hasQ = false
                        if (!grades.isEmpty()) {
                            for (pair in grades) {
                                val first = pair.getOrNull(0)
                                // A missing or non-numeric grade becomes null, and a missing count
                                // becomes 0. For example, [7, 0] leaves grade 7 empty, while [7,
                                // 3] marks it as having questions.
                                val firstInt = (first as? JsonPrimitive)?.content?.toIntOrNull()

                                val second = pair.getOrNull(1)
                                val secondInt = (second as? JsonPrimitive)?.content?.toIntOrNull() ?: 0

                                if (firstInt == null || firstInt != grade || secondInt <= 0) {
                                    continue
                                }
                                hasQ = true
                                break
                            }
                        }

                        val currentGrade = viewModel.getGrade()
                        val selected = currentGrade != null && currentGrade == grade
                        val empty = !hasQ

                        // Remembered per viewModel and grade, so each chip keeps the same
                        // ActionLambda across recompositions. The lambda's return value is dropped
                        // when the chip is clicked.
                        val remembered = remember(viewModel, grade) { ActionLambda(viewModel, grade, 0) }
                        QbChip(grade, selected, empty, chipHost) { remembered() }
                    }
                }
            }
        }
    }
}
