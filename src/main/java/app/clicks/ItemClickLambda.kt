package app.clicks

import app.ui2.AssignmentViewModel
import ltd.adamcodes.zclass.data.QuestionBankFacetSubject

/** A question bank subject chip's tap (QbChipRowContent): picks the subject, clears the topic and reloads page 1. */
class ItemClickLambda(private val viewModel: AssignmentViewModel, private val kind: Int, private val subject: QuestionBankFacetSubject) : () -> Unit {
    override fun invoke() {
        viewModel.subjectName.value = subject.subject
        viewModel.setTopicName("")
        viewModel.loadPage(true)
    }
}
