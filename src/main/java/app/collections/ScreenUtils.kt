package app.collections

import app.school.MainViewModel
import app.ui.form.toEnglishDigits

/** Helpers that the screens' forms share. */
object ScreenUtils {
    /** The digits of [text], Persian or Latin, as a number; 0 when it has none. */
    fun parseLongDigits(text: String): Long = toEnglishDigits(text).toLongOrNull() ?: 0L

    /** Moves the school's students on to the year [toYearId]. */
    fun rolloverStudents(viewModel: MainViewModel, roles: List<*>, fromYearId: String, toYearId: String, confirm: Boolean, confirmationHash: String) =
        viewModel.apiClient.rolloverStudents(viewModel.currentUser?.school_id.orEmpty(), toYearId)
}
