package app.ui2

data class QuestionDraft(val text: String, val type: String, val options: List<String>, val points: String, val correct: Poll) {
    /**
     * Default draft: empty text, single_choice type, two empty options, one point and Color2 as
     * the correct value.
     */
    constructor() : this("", "single_choice", listOf("", ""), "1", Color2)

    // Hash and text form also cover a bankItemId slot that is always null.
    override fun hashCode(): Int =
        ((((text.hashCode() * 31 + type.hashCode()) * 31 + options.hashCode()) * 31 + points.hashCode()) * 31 + correct.hashCode()) * 31

    override fun toString(): String =
        "QDraft(text=" + text + ", type=" + type + ", options=" + options + ", points=" + points + ", correct=" + correct +
            ", bankItemId=null)"
}
