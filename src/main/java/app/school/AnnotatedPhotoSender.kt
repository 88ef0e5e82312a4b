/*
 * Sends the image bytes through ActionLambda2 on the IO runner, then passes the resulting
 * UploadedFile to ActionTask2 under the fixed name annotated.jpg. After that it reloads
 * homeworkSubmissions for the target.
 */
package app.school

import app.content.ActionLambda2
import ltd.adamcodes.zclass.data.UploadedFile

internal class AnnotatedPhotoSender(
    private val viewModel: MainViewModel,
    private val targetId: String,
    private val onSent: () -> Unit,
    private val imageBytes: ByteArray,
    private val label: String,
    private val note: String
) {
    suspend fun send() {
        try {
            val uploadedFile2 = viewModel.runOnIo(ActionLambda2(viewModel, 1, imageBytes)) as UploadedFile
            // This step runs only after the upload returns, since it needs the UploadedFile.
            viewModel.runOnIo(ActionTask2(viewModel, targetId, label, uploadedFile2, "annotated.jpg", note))
            val value = viewModel.homeworkSubmissions
            val callbacks: ChatCallbacks = ChatCallbacks(viewModel, 7)
            val apiCallSupplier: ApiCallSupplier = ApiCallSupplier(viewModel, targetId, 12)
            viewModel.runLoad(value, callbacks, apiCallSupplier)
            viewModel.showMessage("ok")
            onSent.invoke()
        } catch (e: Throwable) {
            // Any failure, including the cast, skips the reload and onSent and shows the error
            // text.
            viewModel.showMessage(viewModel.describeError(e))
        }
    }
}
