package app.collections

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.TaskAlt
import androidx.compose.ui.graphics.vector.ImageVector
import app.school.MainViewModel
import app.ui.form.toEnglishDigits

/** Helpers that the screens' forms share. */
object ScreenUtils {
    /** The search icon (the chat's IconComposable draws it). */
    @JvmStatic val searchIcon: ImageVector get() = Icons.Filled.Search

    /** The consents header card's icon. */
    val taskAlt: ImageVector get() = Icons.Filled.TaskAlt

    /** The digits of [text], Persian or Latin, as a number; 0 when it has none. */
    fun parseLongDigits(text: String): Long = toEnglishDigits(text).toLongOrNull() ?: 0L

    /** Moves the school's students on from [fromYearId] to the year [toYearId], with the confirmation and its hash. */
    fun rolloverStudents(viewModel: MainViewModel, roles: List<*>, fromYearId: String, toYearId: String, confirm: Boolean, confirmationHash: String) =
        viewModel.apiClient.rolloverStudents(viewModel.currentUser?.school_id.orEmpty(), toYearId, fromYearId, confirm, confirmationHash)
}
