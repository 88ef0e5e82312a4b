package app.errors

import app.localization.LocaleStrings

/**
 * The text of a status message that has no fixed wording (statusMessageCoroutine words the known keys). The view model's
 * messages other than those keys are already worded for the reader (describeError), so they show as they are.
 */
fun localizedStatusMessage(message: String, code: String?, field: String?, strings: LocaleStrings, fallback: String?): String = message
