package app.forms

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.errors.ErrorMapping
import app.localization.LocaleStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.SchoolApiClient

/**
 * The account recovery's last step (MultiActionLambda kind 2): sets [newPassword] for the verified
 * [phone]. Success shows as a toast and runs [onDone]; a failure fills the error; loading drops either way.
 */
class SchoolFormAction(
    private val strings: LocaleStrings,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val context: Context,
    private val onDone: (() -> Unit)?,
    private val phone: String,
    private val newPassword: String,
    private val apiClient: SchoolApiClient,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { withContext(Dispatchers.IO) { apiClient.resetPassword(phone, newPassword) } }
            .onSuccess { Toast.makeText(context, strings.savedLabel(), Toast.LENGTH_SHORT).show(); onDone?.invoke() }
            .onFailure { error.value = ErrorMapping.errorMessage(it, strings) }
        loading.value = false
    }
}
