/*
 * Uploads an optional image, sends chat details to the API, and then applies the same change to
 * the cached thread list and the selected thread. After that it calls onFinished.
 */
package app.school

import app.ui2.StateResetAction3
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.UploadedFile

class UpdateChatAvatarJob(
    private val onFinished: StateResetAction3,
    private val bytes: ByteArray?,
    private val viewModel: MainViewModel,
    private val fileName: String,
    private val displayName: String,
    private val password: String
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Holds the uploaded key. It stays null when no bytes are given, and the API call and
        // updateChat then receive null.
        val objectRef = Ref.ObjectRef<String?>()
        try {
            if (bytes != null) {
                val uploaded = viewModel.runOnIo(
                    action = { viewModel.apiClient.uploadBytes(bytes, fileName, "image/jpeg", "chat_avatar") }
                ) as UploadedFile
                objectRef.element = uploaded.key
            }
            viewModel.runOnIo(
                action = { viewModel.apiClient.updateChatDetails(displayName, password, objectRef.element) }
            )
            val thread = viewModel.messageThreads
            // Every thread is passed through updateChat, so only the one whose id equals
            // displayName changes.
            val updated = thread.copy(
                items = viewModel.messageThreads.items.map { item ->
                    updateChat(displayName, password, objectRef, item)
                }
            )
            viewModel.messageThreads = updated
            val thread7 = viewModel.selectedThread
            val thread8 = if (thread7 != null) {
                updateChat(displayName, password, objectRef, thread7)
            } else {
                null
            }
            viewModel.selectedThread = thread8
        } catch (throwable: Throwable) {
            viewModel.showMessage(viewModel.describeError(throwable))
        }
        // Runs after success and after any caught failure, because the catch takes every
        // Throwable.
        onFinished.invoke()
    }

    companion object {
        private fun updateChat(
            id: String,
            name: String,
            avatarKey: Ref.ObjectRef<String?>,
            student: MessageThread
        ): MessageThread {
            if (student.id != id) {
                return student
            }
            // A blank name keeps class_name, and a null key keeps chat_avatar_key. For example,
            // name "" with key "k" changes only the avatar key.
            return student.copy(
                class_name = if (name.isBlank()) student.class_name else name,
                chat_avatar_key = avatarKey.element ?: student.chat_avatar_key
            )
        }
    }
}
