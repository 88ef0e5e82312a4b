package app.ui2

import androidx.compose.runtime.MutableState

/**
 * Toggles the search text (kind 0) or the topic name (any other kind) between [text] and empty,
 * then reloads.
 */
public class ToggleTextAction(
    private val viewModel: AssignmentViewModel,
    private val text: String,
    private val kind: Int
) : () -> Unit {
    public override fun invoke() {
        when (kind) {
            0 -> {
                // Choosing the active text again clears it, so the same tap turns the filter off.
                val next = if (viewModel.searchText.value == text) "" else text
                viewModel.searchText.value = next
                // Every toggle reloads with loadPage(false).
                viewModel.loadPage(false)
            }

            else  -> {
                val topicState: MutableState<String> = viewModel.topicName
                val next = if (topicState.value == text) "" else text
                topicState.value = next
                viewModel.loadPage(false)
            }
        }
    }
}
