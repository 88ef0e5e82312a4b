package app.ui2

/** A question draft's correct answer: one text (TextValue), several (MultipleValues), true/false (CorrectFlag) or none (Color2). */
interface Poll
