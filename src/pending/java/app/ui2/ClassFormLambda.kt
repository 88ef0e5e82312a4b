/*
 * Builds one composable whose mode depends on the secondary constructor used. The class-list
 * constructor sets kind 0 and draws the form fields. The thread constructor sets kind 1 and draws
 * the submit button. Both modes share the same five state objects, so values typed in the fields
 * are the ones the button's FormSubmitAction receives. [target] holds either the class list or the
 * thread and is cast back in the branch that matches [kind].
 */
package app.ui2

import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.SchoolClass
import app.localization.LocaleStrings
import app.school.FormSubmitAction
import app.school.MainViewModel
import app.ui.DateField
import app.ui.SubmitButtonContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * Content of the class form: [kind] 0 draws the scrollable form fields,
 * 1 the submit button, which is disabled while [inputState] is set.
 */
internal class ClassFormLambda private constructor(
    private val kind: Int,
    private val strings: LocaleStrings,
    private val viewModel: MainViewModel,
    private val target: Any,
    private val inputState: MutableState<Boolean>,
    private val classState: MutableState<String?>,
    private val academicYearState: MutableState<String>,
    private val dateState: MutableState<String>,
    private val classTextState: MutableState<String>,
) : @Composable () -> Unit {
    /**
     * The only constructor that sets kind 0, so target is always an ArrayList<SchoolClass> in the
     * form branch.
     */
    constructor(
        strings: LocaleStrings,
        viewModel: MainViewModel,
        classes: ArrayList<SchoolClass>,
        inputState: MutableState<Boolean>,
        classState: MutableState<String?>,
        academicYearState: MutableState<String>,
        dateState: MutableState<String>,
        classTextState: MutableState<String>,
    ) : this(0, strings, viewModel, classes, inputState, classState, academicYearState, dateState, classTextState)

    /**
     * The only constructor that sets kind 1. Here strings comes last, unlike in the primary
     * constructor.
     */
    constructor(
        thread: MessageThread,
        viewModel: MainViewModel,
        inputState: MutableState<Boolean>,
        classState: MutableState<String?>,
        academicYearState: MutableState<String>,
        dateState: MutableState<String>,
        classTextState: MutableState<String>,
        strings: LocaleStrings,
    ) : this(1, strings, viewModel, thread, inputState, classState, academicYearState, dateState, classTextState)

    @Composable
    override fun invoke() {
        when (kind) {
            // The form is capped at 520dp tall, and any fields beyond that height scroll.
            0 -> Column(
                Modifier.heightIn(max = 520.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(if (strings.isPersian()) "سال تحصیلی" else "Academic year")
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    content = remember(viewModel) { ListRowContent(viewModel, inputState, classState, 0) },
                )
                OutlinedTextField(
                    academicYearState.value,
                    remember { StateSetterLambda(academicYearState, classState, 3) },
                    Modifier.fillMaxWidth(),
                    label = FieldLabelContent(26, strings),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                )
                Text(if (strings.isPersian()) "کلاس (اختیاری)" else "Class (optional)")
                @Suppress("UNCHECKED_CAST")
                val classes = target as ArrayList<SchoolClass>
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    content = remember(strings, classes) { ClassListLambda(classes, classState, strings, 2) },
                )
                DateField(
                    value = dateState.value,
                    onValueChange = remember { ValueSetterLambda(28, dateState) },
                    label = if (strings.isPersian()) "تاریخ" else "Date",
                    strings = strings,
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    classTextState.value,
                    remember { ValueSetterLambda(29, classTextState) },
                    Modifier.fillMaxWidth(),
                    label = FieldLabelContent(28, strings),
                )
            }
            else -> {
                // Only the thread constructor sets kind 1, so target is a MessageThread here.
                val thread = target as MessageThread
                Button(
                    onClick = remember(thread, viewModel) {
                        // The action gets the same state objects the fields write into. It is
                        // rebuilt when the thread or viewModel changes.
                        FormSubmitAction(thread, viewModel, inputState, classState, academicYearState, dateState, classTextState, 9)
                    },
                    enabled = !inputState.value,
                    content = SubmitButtonContent(strings, inputState, 24),
                )
            }
        }
    }
}
