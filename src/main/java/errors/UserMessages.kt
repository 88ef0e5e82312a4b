package errors

import app.errors.ErrorMapping
import app.localization.LocaleStrings

/** The message that the screens show for this error (ErrorMapping's), in [labels]' language. */
fun Throwable.toUserMessage(labels: LocaleStrings): String = ErrorMapping.errorMessage(this, labels)
