package app.ui2

import app.localization.LocaleStrings

/** The question bank's labels for a question's fields (QuestionCardContent). */
object QuizTypes {
    /** easy and hard by name; anything else reads as medium, as its colour does. */
    fun difficultyLabel(difficulty: String, strings: LocaleStrings): String = when (difficulty) {
        "easy" -> if (strings.isPersian()) "\u0622\u0633\u0627\u0646" else "Easy"
        "hard" -> if (strings.isPersian()) "\u0633\u062e\u062a" else "Hard"
        else -> if (strings.isPersian()) "\u0645\u062a\u0648\u0633\u0637" else "Medium"
    }
}
