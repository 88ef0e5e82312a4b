/*
 * Loads one class in two IO-dispatched steps and then calls ChequeComposables.launchForSchool.
 * FetchClassCoroutine runs first with the title, subtitle, detail, count and time states. Only if
 * it completes without throwing are the loading flag and those fields reset, the roster fetched
 * into dataState and the launch made. Otherwise the exception message goes into sixthState.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.errors.ChequeComposables
import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadClassData(
    rosterViewModel: MainViewModel,
    classId: String,
    requestId: Long,
    titleState: MutableState<String>,
    subtitleState: MutableState<String>,
    detailState: MutableState<String>,
    countState: MutableState<Any?>,
    timeState: MutableState<Any?>,
    loadingFlagState: MutableState<Any?>,
    descriptionState: MutableState<String>,
    dataState: MutableState<Any?>,
    scope: CoroutineScope,
    statusState: MutableState<String>,
    codeLabel: String,
    showDetails: Boolean,
    showHeader: Boolean,
    firstState: MutableState<Any?>,
    secondState: MutableState<Any?>,
    thirdState: MutableState<Any?>,
    fourthState: MutableState<Any?>,
    fifthState: MutableState<Any?>,
    sixthState: MutableState<Any?>,
) {
    // runCatching turns anything the class fetch throws into a failed result, so the else branch
    // handles it instead of the caller.
    val classResult = runCatching { withContext(Dispatchers.IO, FetchClassCoroutine(rosterViewModel, classId, requestId, titleState, subtitleState, detailState, countState, timeState, null)) }
    if (classResult.isSuccess) {
        loadingFlagState.value = false
        titleState.value = ""
        subtitleState.value = ""
        descriptionState.value = ""
        detailState.value = ""
        countState.value = null
        timeState.value = null
        // This roster fetch is not wrapped, so an exception here propagates out of loadClassData
        // after the fields above have already been cleared.
        dataState.value = withContext(Dispatchers.IO, FetchRosterCoroutine(rosterViewModel, classId, null))
        ChequeComposables.launchForSchool(
            rosterViewModel,
            scope,
            statusState,
            codeLabel,
            showDetails,
            showHeader,
            firstState,
            secondState,
            thirdState,
            fourthState,
            fifthState,
            sixthState,
        )
    } else {
        val error = classResult.exceptionOrNull()
        if (error != null) {
            // The message may itself be null, and then sixthState is set to null.
            sixthState.value = error.message
        }
    }
}
