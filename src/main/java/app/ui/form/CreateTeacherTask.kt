package app.ui.form

import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.SchoolApiClient

/**
 * One step of the account recovery form (RecoverAccountScreen): 0 sends a code to the phone, 1
 * checks it, and the last hands the number and the new password to [onDone]. The loading flag is
 * up while a call runs; a failure shows its message.
 */
@Suppress("UNCHECKED_CAST")
class CreateTeacherTask(
    private val onDone: Function2<*, *, *>,
    private val strings: LocaleStrings,
    private val country: MutableState<*>,
    private val phoneInput: MutableState<*>,
    private val codeInput: MutableState<*>,
    private val confirmPassword: MutableState<*>,
    private val newPassword: MutableState<*>,
    private val api: SchoolApiClient,
    private val step: MutableState<*>,
    private val loading: MutableState<*>,
    private val error: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val phone = toInternational((country.value as Country).dial, phoneInput.value as String)
        val current = step.value as Int
        if (current >= 2) return (onDone as (String, String) -> Unit)(phone, newPassword.value as String)
        (loading as MutableState<Boolean>).value = true
        (error as MutableState<String?>).value = null
        runCatching {
            withContext(Dispatchers.IO) {
                if (current == 0) api.sendPhoneCode(phone) else api.verifyPhone(phone, (codeInput.value as String).trim())
            }
        }.onSuccess { (step as MutableState<Int>).value = current + 1 }.onFailure { error.value = it.message }
        loading.value = false
    }
}
