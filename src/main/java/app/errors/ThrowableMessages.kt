package app.errors

import app.localization.LocaleStrings

/** The message a screen shows for this failure, as ErrorMapping words it. */
fun Throwable.errorMessage(strings: LocaleStrings): String = ErrorMapping.errorMessage(this, strings)
