package app.ui2

import app.errors.ChequeComposables
import app.localization.LocaleStrings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import ltd.adamcodes.zclass.data.QuestionBankItem
import ltd.adamcodes.zclass.data.SchoolApiClient

suspend fun loadQuiz(question: QuestionBankItem, course: SchoolApiClient, jsonBody: JsonObject, resultState: a0.W_2<QuestionBankItem?>, onLoaded: (QuestionBankItem, Boolean) -> Unit, reportStatus: Boolean, errorContext: LocaleStrings, errorMessage: a0.W_2<String?>, loadingState: a0.W_2<Boolean>) {
    // runCatching catches every Throwable; coroutine cancellation is rethrown, and any other
    // failure becomes errorMessage instead of propagating.
    val result = runCatching {
        withContext(Dispatchers.IO) {
            saveQuestion(question, course, jsonBody, resultState)
        }
    }
    result.onSuccess {
        onLoaded(it, reportStatus)
    }
    result.onFailure {
        if (it is CancellationException) throw it
        errorMessage.value = ChequeComposables.errorMessage(it, errorContext)
    }
    // The loading flag is cleared after both success and non-cancellation failure.
    loadingState.value = false
}
