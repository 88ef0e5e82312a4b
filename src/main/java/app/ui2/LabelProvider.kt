package app.ui2

import app.localization.LocaleStrings

/** Writes a count in the locale's digits for the managers' home (kinds 1 and 2 alike). */
class LabelProvider(val kind: Int, val strings: LocaleStrings) : (Any?) -> Any? {
    override fun invoke(count: Any?): Any? = strings.numberText(count as Int)
}
