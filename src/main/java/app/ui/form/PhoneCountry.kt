/*
 * Describes a country entry and picks its Persian or English name by locale.
 */
package app.ui.form

data class Country(
    val iso: String,
    val dial: String,
    val flag: String,
    val en: String,
    val fa: String,
) {
    fun name(s: app.localization.LocaleStrings): String = if (s.isPersian) fa else en
}
