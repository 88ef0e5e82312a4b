package app.clicks

import app.ui2.AssignmentViewModel
import ltd.adamcodes.zclass.data.QuestionBankFacetSubject

/** A question bank subject chip's tap (QbChipRowContent): picks the subject (the topic clears and page 1 reloads). */
class ItemClickLambda(private val viewModel: AssignmentViewModel, private val kind: Int, private val subject: QuestionBankFacetSubject) : () -> Unit {
    override fun invoke() = viewModel.selectSubject(subject.subject)
}
