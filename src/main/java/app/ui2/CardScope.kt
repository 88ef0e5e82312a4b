package app.ui2

import androidx.compose.ui.graphics.Color
import app.localization.LocaleStrings

/**
 * What the consents header card (ConsentCardContent's `Content`) draws from: its colours, the strings, whether the
 * reader answers for a child (a parent), and [kind]: 0 the bare row, any other value the row in a ZCard.
 */
internal class CardScope(val request: Colors, val settings: LocaleStrings, val multiChild: Boolean, val kind: Int) {
    /** The icon tile's fill and the description's colour. */
    class Colors(val surface: Color, val subtitleColor: Color)
}
