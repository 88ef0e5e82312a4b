/*
 * Words a failure as the text a screen shows, in Persian or English.
 */
package app.errors

import app.localization.LocaleStrings
import java.io.IOException
import ltd.adamcodes.zclass.data.ApiException

object ErrorMapping {
    /**
     * ApiException is tested first, so it keeps its own message; an I/O failure gets the fixed
     * unreachable-server text, whatever its message.
     */
    fun errorMessage(error: Throwable, strings: LocaleStrings): String = when (error) {
        is ApiException -> error.message ?: if (strings.isPersian) "\u062e\u0637\u0627" else "Something went wrong."
        is IOException -> if (strings.isPersian) "\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f." else "Could not reach the server."
        else -> error.message ?: if (strings.isPersian) "\u062e\u0637\u0627" else "Something went wrong."
    }
}
