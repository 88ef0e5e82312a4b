package app.ui2

/** A plain text value. */
data class TextValue(
        val value: String
) : Poll {
    /**
     * Overrides the generated form so it prints as Text(value=...).
     */
    override fun toString(): String = "Text(value=$value)"
}
