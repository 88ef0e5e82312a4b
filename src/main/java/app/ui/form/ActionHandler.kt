/*
 * Bundles several click actions into one function object: the constructor stores a mode and three
 * loosely typed slots, and invoke() casts those slots to the types that mode expects and runs the
 * matching branch. Modes 0 to 3 write to Compose state, for example passing a chosen country to a
 * callback and closing the picker, or storing a chosen year id, major id or question item. Any
 * other mode opens a knowledge-base material. Callers must pass values of the types the chosen
 * branch casts to, or the click throws a ClassCastException.
 */
package app.ui.form

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.AcademicYear
import ltd.adamcodes.zclass.data.KbMaterial
import ltd.adamcodes.zclass.data.QuestionBankItem

/**
 * Click handler shared by several screens; [mode] selects which action runs.
 */
class ActionHandler : () -> Unit {
    private val receiver: Any?
    private val state: Any?
    private val extra: Any?
    private val mode: Int

    /**
     * The two constructors take state and extra in opposite order: this one takes state second,
     * the other takes extra second. Arguments must follow the order of the overload being called.
     */
    constructor(receiver: Any?, state: MutableState<*>, extra: MutableState<*>, mode: Int) {
        this.mode = mode
        this.receiver = receiver
        this.state = state
        this.extra = extra
    }

    constructor(receiver: Any?, extra: Any?, state: Any?, mode: Int) {
        this.mode = mode
        this.receiver = receiver
        this.extra = extra
        this.state = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                val onSelect = receiver as (Country) -> Unit
                val country = extra as Country
                onSelect.invoke(country)
                (state as MutableState<Boolean>).value = false
            }
            1 -> {
                val year = receiver as AcademicYear
                (state as MutableState<String?>).value = year.id
                val expanded = extra as MutableState<Any?>
                expanded.value = null
            }
            2 -> {
                val majorId = receiver as String
                (state as MutableState<String>).value = majorId
                val gradePickerExpanded = extra as SnapshotStateList<*>
                gradePickerExpanded.clear()
            }
            3 -> {
                val item = receiver as QuestionBankItem
                (state as MutableState<QuestionBankItem>).value = item
                (extra as MutableState<Boolean>).value = true
            }
            else -> {
                val m = receiver as KbMaterial
                val viewModel = extra as MainViewModel
                val l = state as LocaleStrings
                // A file key takes priority over an external URL, and when both are null or blank
                // the click does nothing. A blank title falls back to a fixed label chosen by
                // locale.
                if (!m.file_key.isNullOrBlank()) {
                    val name = if (m.title.isBlank()) (if (l.isPersian()) "\u0645\u0646\u0627\u0628\u0639" else "Materials") else m.title
                    viewModel.openFile(m.file_key!!, name)
                } else if (!m.external_url.isNullOrBlank()) {
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // Application context, not from an Activity.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(m.external_url)).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                    try {
                        viewModel.getApplication<Application>().startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No installed app can open this link, so the click does nothing.
                    }
                }
            }
        }
    }
}
