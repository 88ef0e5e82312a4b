package app.ui

import app.localization.LocaleStrings

/** A score as the server sends it, printed as LocaleStrings.formatNumber does; text that is no number stays as it is, null is blank. */
fun formatNumber(value: String?): String = value?.toDoubleOrNull()?.let(LocaleStrings::formatNumber) ?: value.orEmpty()
