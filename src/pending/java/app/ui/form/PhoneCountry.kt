package app.ui.form

/**
 * Equality and hashing cover all five fields.
 */
data class PhoneCountry(
    val iso: String,
    val dial: String,
    val flag: String,
    val en: String,
    val fa: String,
)
