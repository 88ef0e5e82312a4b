/*
 * Uploads a picked receipt or cheque photo on the IO dispatcher. On success it stores the returned
 * file key and name in the pair of Compose states that matches the payment type. On failure it
 * stores the error message instead. The states are the only output.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.UploadedFile

internal class PaymentSubmitter(
    private val repository: MainViewModel,
    private val receiptBytes: ByteArray,
    private val defaultName: String,
    private val searchKey: String,
    private val typeState: MutableState<String>,
    private val chequeKeyState: MutableState<String?>,
    private val chequeNameState: MutableState<String?>,
    private val keyState: MutableState<String?>,
    private val nameState: MutableState<String?>,
    private val errorState: MutableState<String?>,
) {
    suspend fun submit() {
        val upload = runCatching {
            withContext(Dispatchers.IO) {
                uploadReceiptFile(repository, receiptBytes, defaultName, searchKey)
            }
        }
        upload.onSuccess { uploaded ->
            if (typeState.value == "cheque") {
                chequeKeyState.value = uploaded.key
                // Falls back to the picked file name when the upload returns no name.
                chequeNameState.value = uploaded.name ?: defaultName
            } else {
                keyState.value = uploaded.key
                nameState.value = uploaded.name ?: defaultName
            }
        }.onFailure { problem ->
            errorState.value = problem.message
        }
    }
}

/** Uploads a picked receipt or cheque photo as the fees' evidence. */
internal fun uploadReceiptFile(viewModel: MainViewModel, bytes: ByteArray, fileName: String, mimeType: String): UploadedFile =
    viewModel.apiClient.uploadBytes(bytes, fileName, mimeType, "fee_evidence")
