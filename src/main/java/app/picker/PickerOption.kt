package app.picker

/** One choice of a picker list, by the value it sets. */
data class PickerOption(val value: String, val label: String = value)
