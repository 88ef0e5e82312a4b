package app.ui2

/** A question draft's correct answer while none is chosen (QuestionDraft's default, RemoveItemAction). */
object Color2 : Poll

/** A true/false question draft's correct answer (SchoolItemUpdater kinds 0 and 1). */
data class CorrectFlag(val value: Boolean) : Poll

/** A number question draft's correct answer, as typed (QuestionSetup starts it empty). */
data class NumberAnswer(val value: String) : Poll
