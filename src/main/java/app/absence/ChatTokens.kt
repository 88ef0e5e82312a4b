package app.absence

import androidx.compose.ui.graphics.Color

/** Colours of the chat-style cards and dialogs. */
object ChatTokens {
    val CardBackground = Color(0xFFFFFFFF)
}
