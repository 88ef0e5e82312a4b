package app.ui2

/** A question draft's correct answer: one text (TextValue) or several (MultipleValues). */
interface Poll
