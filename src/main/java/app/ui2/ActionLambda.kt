/*
 * Wraps an AssignmentViewModel action as a no-argument function chosen by kind. Kind 0 makes index
 * the selected grade and reloads. Kinds 1 and 2 call moveItem on index with -1 and +1. Any other
 * kind builds a questionBank request from the view model's current filters and returns the result.
 */
package app.ui2

import app.school.MainViewModel

class ActionLambda(val viewModel: AssignmentViewModel, val index: Int, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val newPage: Int? = index
                // The grade is set and the topic is emptied before loadPage(true) is called, so
                // the reload runs only after both changes are in place.
                viewModel.grade.value = newPage
                viewModel.setTopicName("")
                viewModel.loadPage(true)
                return Unit
            }
            1 -> {
                val pos = index
                viewModel.moveItem(pos, -1)
                return Unit
            }
            2 -> {
                val pos = index
                viewModel.moveItem(pos, 1)
                return Unit
            }
            else -> {
                val parent: MainViewModel = viewModel.mainViewModel

                val mine = Difficulty.Mine
                // In the Mine scope no subject is sent, and mine is passed as true instead.
                val subject = if (viewModel.getDifficulty() == mine) null else viewModel.getSubjectName()
                val grade = viewModel.getGrade()
                val searchTextValue = viewModel.getSearchText()
                // An empty search text is passed as null. Topic and tag below follow the same
                // rule.
                val searchText = if (searchTextValue.length == 0) null else searchTextValue

                // Unlike the other text filters, the query is trimmed and sent as a string even
                // when it is empty.
                val query = (viewModel.queryState.value as String).trim()

                val topicValue = viewModel.getTopicName()
                val topic = if (topicValue.length == 0) null else topicValue

                val tagValue = viewModel.tagState.value as String
                val tag = if (tagValue.length == 0) null else tagValue

                // Only these scopes are sent as a source filter.
                val source = if (viewModel.getDifficulty() == Difficulty.Global || viewModel.getDifficulty() == Difficulty.School || viewModel.getDifficulty() == Difficulty.Network) {
                    viewModel.getDifficulty().key
                } else {
                    null
                }

                val isMine = viewModel.getDifficulty() == mine

                // index is passed as the fifth argument. The call's result is returned as it is,
                // while the other kinds return Unit.
                return parent.apiClient.questionBank(
                    subject,
                    grade,
                    searchText,
                    query,
                    index,
                    topic = topic,
                    tag = tag,
                    source = source,
                    mine = isMine
                )
            }
        }
    }
}
