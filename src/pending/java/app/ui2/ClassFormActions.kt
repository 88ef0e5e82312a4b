/*
 * Runs one of four button callbacks, chosen by [kind], on three untyped state slots whose types
 * change per kind. Kind 0 reads three Strings, kind 1 a String? name and String notes, kind 2 a
 * ChatMessage? name, String draft and ChatMessage? notes, and any other kind String draft and
 * notes. A slot holding another type makes its cast throw.
 */
package app.ui2

import ltd.adamcodes.zclass.data.ChatMessage
import app.school.MainViewModel
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Button callbacks of the section screens that share one shape; [kind]
 * selects the callback.
 */
internal class ClassFormActions(
    private val viewModel: MainViewModel,
    private val name: MutableState<Any?>,
    private val draft: MutableState<Any?>,
    private val notes: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Creates a class from the trimmed name and the optional non-blank extras.
            0 -> {
                val cls = (name.value as String).trim()
                val subject = (draft.value as String).takeIf { it.isNotBlank() }
                val room = (notes.value as String).takeIf { it.isNotBlank() }
                // Without a current user or school id the callback returns without creating
                // anything. The inputs above are already read and cast by then.
                val uid = viewModel.currentUser?.school_id ?: return
                // Creation needs both canAct() and the classes.create permission. It runs in
                // viewModelScope, so the job is not tied to the composable.
                if (viewModel.canAct() && viewModel.hasPermission("classes.create")) {
                    viewModel.viewModelScope.launch { viewModel.createClassJob(uid, cls, subject, room) }
                }
            }
            1 -> {
                // A null name makes this kind do nothing.
                val value = name.value as String?
                if (value != null) {
                    // draft is cleared before navigate, and navigate's callback writes its result
                    // back into draft.
                    draft.value = null
                    viewModel.navigate(value, true, notes.value as String) { draft.value = it }
                    // Clearing name afterwards makes a repeated press a no-op until name is set
                    // again.
                    name.value = null
                }
            }
            // Edits the message being edited, otherwise sends a new one; the draft clears either way.
            2 -> {
                (name.value as ChatMessage?)?.let { target ->
                    val text = (draft.value as String).trim()
                    // An empty trimmed text skips the edit, but the edit target is still cleared
                    // below.
                    if (viewModel.canAct() && text.isNotEmpty()) {
                        viewModel.viewModelScope.launch { viewModel.editMessage(target.id, text) }
                    }
                    name.value = null
                } ?: viewModel.sendMessage(
                    prompt = draft.value as String,
                    replyTo = notes.value as ChatMessage?,
                )
                // These resets run after both the edit and the send paths.
                draft.value = ""
                notes.value = null
            }
            else -> {
                // name is cleared before the student is created, and an empty string is passed as
                // the third argument.
                name.value = null
                viewModel.createStudent(draft.value as String, notes.value as String, "")
            }
        }
    }
}
