/*
 * Renders one of two Compose UIs from a single function object. Mode 0 builds four stored
 * callbacks and hands them, with the API client and the pack, to QuestionPackSheet.Content. Mode 1
 * lays out two text fields and a date-time field, then either type and severity chip rows or a
 * description field, and ends with a notify row. The public constructors fix the mode and decide
 * what the untyped fields hold, so every cast in invoke depends on which constructor built the
 * object. Most callbacks wrap the passed-in MutableState objects, so the UI reads and writes its
 * values there.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.compose.ComposerGroups
import app.display.DisplaySettings
import app.layout.NodeUpdates
import app.localization.LocaleStrings
import app.options.OptionChipLabel
import app.questions.QuestionPackSheet
import app.school.MainViewModel
import app.school.SyncStateCallback
import app.ui.DateTimePicker
import ltd.adamcodes.zclass.data.QuestionPack
import ltd.adamcodes.zclass.data.UserRole

/**
 * Composable content with two modes.
 * Mode 0 is the question pack bottom sheet: [viewModel] is a [MainViewModel], [incident] a [QuestionPack],
 * [baseModifier] a [DisplaySettings] and [controller] an [AssignmentViewModel].
 * Mode 1 is the incident form item: [viewModel] is the incident type, [incident] the severity state,
 * [baseModifier] the description state and [controller] the "notify parents" state.
 */
class IncidentFormContent private constructor(
    private val mode: Int,
    private val settings: LocaleStrings,
    private val viewModel: Any?,
    private val incident: Any?,
    private val baseModifier: Any?,
    private val controller: Any?,
    private val titleState: MutableState<*>,
    private val dateState: MutableState<*>,
    private val timeState: MutableState<*>,
    private val typeState: MutableState<*>
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Argument order differs from the private constructor. settings moves to second place, and the
     * four typed values fill viewModel, incident, baseModifier and controller in that order.
     */
    constructor(
        viewModel: MainViewModel,
        incident: QuestionPack,
        settings: LocaleStrings,
        baseModifier: DisplaySettings,
        controller: AssignmentViewModel,
        titleState: MutableState<*>,
        dateState: MutableState<*>,
        timeState: MutableState<*>,
        typeState: MutableState<*>
    ) : this(0, settings, viewModel, incident, baseModifier, controller, titleState, dateState, timeState, typeState)

    /**
     * incidentType is stored in the viewModel field. That is why mode 1 later compares viewModel,
     * cast to String, with "incident".
     */
    constructor(
        settings: LocaleStrings,
        incidentType: String,
        titleState: MutableState<*>,
        dateState: MutableState<*>,
        timeState: MutableState<*>,
        typeState: MutableState<*>,
        severityState: MutableState<*>,
        descriptionState: MutableState<*>,
        notifyParentsState: MutableState<*>
    ) : this(
        1,
        settings,
        incidentType,
        severityState,
        descriptionState,
        notifyParentsState,
        titleState,
        dateState,
        timeState,
        typeState
    )

    /**
     * composerArg must be an a0.p_2 and changedArg a Number, or the casts below throw
     * ClassCastException. Every path returns Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // A value read through composer.K() that is this exact object (checked with ===) makes the
        // code build a new callback and pass it to composer.e0. Any other value read is reused as
        // it stands.
        val empty = a0.l_2.a
        val composer = composerArg as a0.p_2
        val changed = (changedArg as Number).toInt()
        // Only bits 0 and 4 of changed are tested. For example, changed = 18 gives 18 and 0x11 =
        // 16, so the method returns early if composer.B() is also true. changed = 17 gives 17 and
        // goes on to the mode switch.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
            return Unit
        }
        when (mode) {
            0 -> {
                val model = viewModel as MainViewModel
                val apiClient = model.apiClient
                // For includeCounts below, a school_admin qualifies whatever the pack's creator.
                // When getCurrentUser() returns null, created_by is compared against null.
                val pack = incident as QuestionPack
                // School admins and the pack's creator may manage it
                val includeCounts = model.currentUserRole() == UserRole.school_admin ||
                    pack.created_by == model.getCurrentUser()?.id

                composer.U(-576865982)
                // This callback is replaced only when the stored value is empty. It therefore
                // keeps the titleState and dateState it captured first, even if later calls pass
                // other states.
                var onFirst = composer.K()
                if (onFirst === empty) {
                    onFirst = StatePairCallback(titleState, dateState, 4)
                    composer.e0(onFirst)
                }
                composer.p(false)

                composer.U(-576863992)
                val sync = controller as AssignmentViewModel
                // onSecond and onThird are also rebuilt whenever composer.h(sync) returns true.
                // They therefore follow a different controller instance, while onFirst and
                // onFourth do not.
                val syncChanged = composer.h(sync)
                var onSecond = composer.K()
                if (syncChanged || onSecond === empty) {
                    onSecond = SyncStateCallback(sync, titleState, timeState, 5)
                    composer.e0(onSecond)
                }
                composer.p(false)

                composer.U(-576860715)
                val syncChangedAgain = composer.h(sync)
                var onThird = composer.K()
                if (syncChangedAgain || onThird === empty) {
                    onThird = SyncCallback(sync, 4)
                    composer.e0(onThird)
                }
                // The stored value for the fourth callback comes from
                // ComposerGroups.endAndStartGroup rather than a separate K() call. It is replaced
                // by a StateCallback over typeState only when that value is empty.
                var onFourth = ComposerGroups.endAndStartGroup(-576859117, composer, false)
                if (onFourth === empty) {
                    onFourth = StateCallback(28, typeState)
                    composer.e0(onFourth)
                }
                composer.p(false)

                // Each stored callback is cast to a function type before the call, so a stored
                // value of another type would throw ClassCastException here.
                QuestionPackSheet.Content(
                    apiClient,
                    pack,
                    includeCounts,
                    settings,
                    baseModifier as DisplaySettings,
                    onFirst as (Any?) -> Any?,
                    onSecond as (Any?) -> Any?,
                    onThird as (Any?) -> Any?,
                    onFourth as (Any?) -> Any?,
                    composer,
                    100859904
                )
            }
            else -> {
                // In mode 1, titleState, dateState and timeState must hold Strings, and each value
                // is cast directly.
                val title = titleState.value as String
                val base = m0.n_2.a
                val titleModifier = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                composer.U(-1475434277)
                // Like every setter in mode 1, this one is built only when empty is read. It stays
                // bound to the state it captured first.
                var onTitleChange = composer.K()
                if (onTitleChange === empty) {
                    onTitleChange = StateSetter(4, titleState)
                    composer.e0(onTitleChange)
                }
                composer.p(false)
                W.r1_2.a(
                    title, onTitleChange as (Any?) -> Any?, titleModifier, false, null,
                    i0.f_2.b(-1612176784, LocalizedLabel(26, settings), composer),
                    null, null, null, null, null, null, false, 0, 0, null, null,
                    composer, 1573296, 0, 0, 8388536
                )

                // The second text field is backed by dateState, while the DateTimeField below
                // reads timeState. The three text fields get LocalizedLabel with the numbers 26,
                // 27 and 28 and the same settings.
                val secondText = dateState.value as String
                val secondModifier = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                composer.U(-1475429311)
                var onSecondChange = composer.K()
                if (onSecondChange === empty) {
                    onSecondChange = StateSetter(5, dateState)
                    composer.e0(onSecondChange)
                }
                composer.p(false)
                W.r1_2.a(
                    secondText, onSecondChange as (Any?) -> Any?, secondModifier, false, null,
                    i0.f_2.b(453743065, LocalizedLabel(27, settings), composer),
                    null, null, null, null, null, null, false, 0, 0, null, null,
                    composer, 1573296, 0, 0, 8388536
                )

                val dateTime = timeState.value as String
                composer.U(-1475424962)
                var onDateTimeChange = composer.K()
                if (onDateTimeChange === empty) {
                    onDateTimeChange = StateSetter(6, timeState)
                    composer.e0(onDateTimeChange)
                }
                composer.p(false)
                // Unlike the text fields, this label is a fixed string chosen by
                // settings.isPersian().
                DateTimePicker.DateTimeField(
                    dateTime,
                    onDateTimeChange as (Any?) -> Any?,
                    if (settings.isPersian()) "\u0632\u0645\u0627\u0646" else "Date and time",
                    settings,
                    null,
                    composer,
                    48
                )

                // Only the incident type "incident" shows the type and severity chip rows. Any
                // other string shows the description field instead, and the notify row follows in
                // both cases.
                if ((viewModel as String) == "incident") {
                    composer.U(1506595086)
                    val spacing = 4f
                    val typeArrangement = D.k_2.g(spacing)
                    val alignment = m0.b_2.o
                    // Row of incident type chips
                    val typeRowPolicy = D.o0_2.b(typeArrangement, alignment, composer, 6)
                    // The same sequence repeats for the severity and notify rows. composer.P is
                    // read before composer.Y(), then composer.O decides between l(factory) and
                    // h0(). setCompositeKeyHash runs only when composer.O is true or the value
                    // from K() differs from that earlier P. Keep the three copies in step when
                    // changing one.
                    val typeRowHash = composer.P
                    val typeRowLocals = composer.m()
                    val typeRowModifier = m0.a_2.c(composer, base)
                    val typeRowFactory = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(typeRowFactory)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, typeRowPolicy, L0.j_2.f)
                    a0.d_2.Y(composer, typeRowLocals, L0.j_2.e)
                    val typeRowSetHash = L0.j_2.g
                    if (composer.O || composer.K() != typeRowHash) {
                        NodeUpdates.setCompositeKeyHash(typeRowHash, composer, typeRowHash, typeRowSetHash)
                    }
                    a0.d_2.Y(composer, typeRowModifier, L0.j_2.d)
                    composer.U(-1587866488)
                    // Three fixed chips are shown. A chip is selected only when typeState.value
                    // equals its string, so any other value, empty included, leaves none selected.
                    for (type in listOf("behavior", "absence", "late")) {
                        val selected = typeState.value == type
                        composer.U(-828473380)
                        // The select callback is also rebuilt whenever composer.f(type) returns
                        // true. Each OptionSelector captures its own chip string together with
                        // typeState.
                        val typeChanged = composer.f(type)
                        var onSelect = composer.K()
                        if (typeChanged || onSelect === empty) {
                            onSelect = OptionSelector(type, typeState, 6)
                            composer.e0(onSelect)
                        }
                        composer.p(false)
                        W.T.a(
                            selected, onSelect as () -> Any?,
                            i0.f_2.b(36144846, OptionChipLabel(settings, type, 6), composer),
                            null, false, null, null, null, null, composer, 384, 4088
                        )
                    }
                    composer.p(false)
                    composer.p(true)

                    // Row of severity chips
                    val severityRowPolicy = D.o0_2.b(D.k_2.g(spacing), alignment, composer, 6)
                    val severityRowHash = composer.P
                    val severityRowLocals = composer.m()
                    val severityRowModifier = m0.a_2.c(composer, base)
                    val severityRowFactory = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(severityRowFactory)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, severityRowPolicy, L0.j_2.f)
                    a0.d_2.Y(composer, severityRowLocals, L0.j_2.e)
                    val severityRowSetHash = L0.j_2.g
                    if (composer.O || composer.K() != severityRowHash) {
                        NodeUpdates.setCompositeKeyHash(severityRowHash, composer, severityRowHash, severityRowSetHash)
                    }
                    a0.d_2.Y(composer, severityRowModifier, L0.j_2.d)
                    composer.U(-1587855064)
                    // These chips work like the type chips but read and write the severity state.
                    // OptionSelector and OptionChipLabel get 7 here instead of 6.
                    for (level in listOf("low", "medium", "high")) {
                        // In mode 1, incident holds the severity state. The cast is repeated for
                        // every level but always yields the same object.
                        val severityState = incident as MutableState<*>
                        val selected = severityState.value == level
                        composer.U(-828461956)
                        val levelChanged = composer.f(level)
                        var onSelect = composer.K()
                        if (levelChanged || onSelect === empty) {
                            onSelect = OptionSelector(level, severityState, 7)
                            composer.e0(onSelect)
                        }
                        composer.p(false)
                        W.T.a(
                            selected, onSelect as () -> Any?,
                            i0.f_2.b(-470154057, OptionChipLabel(settings, level, 7), composer),
                            null, false, null, null, null, null, composer, 384, 4088
                        )
                    }
                    // The severity row is closed by this one call, whereas the type row used
                    // separate composer.p(false) and composer.p(true) calls.
                    ComposerGroups.endGroups(composer, false, true, false)
                } else {
                    composer.U(1507320765)
                    // In mode 1, baseModifier holds the description state, and its value must be a
                    // String.
                    val descriptionState = baseModifier as MutableState<*>
                    val description = descriptionState.value as String
                    val descriptionModifier = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                    composer.U(-1475395842)
                    var onDescriptionChange = composer.K()
                    if (onDescriptionChange === empty) {
                        onDescriptionChange = StateSetter(7, descriptionState)
                        composer.e0(onDescriptionChange)
                    }
                    composer.p(false)
                    W.r1_2.a(
                        description, onDescriptionChange as (Any?) -> Any?, descriptionModifier, false, null,
                        i0.f_2.b(972018508, LocalizedLabel(28, settings), composer),
                        null, null, null, null, null, null, false, 0, 0, null, null,
                        composer, 1573296, 0, 0, 8388536
                    )
                    composer.p(false)
                }

                // Row with the "notify parents" checkbox
                val centerAlignment = m0.b_2.p
                // The notify row uses D.k_2.a, the alignment m0.b_2.p and the flag 48. The chip
                // rows used D.k_2.g(4f), m0.b_2.o and 6.
                val notifyRowPolicy = D.o0_2.b(D.k_2.a, centerAlignment, composer, 48)
                val notifyRowHash = composer.P
                val notifyRowLocals = composer.m()
                val notifyRowModifier = m0.a_2.c(composer, base)
                val notifyRowFactory = L0.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(notifyRowFactory)
                } else {
                    composer.h0()
                }
                a0.d_2.Y(composer, notifyRowPolicy, L0.j_2.f)
                a0.d_2.Y(composer, notifyRowLocals, L0.j_2.e)
                val notifyRowSetHash = L0.j_2.g
                if (composer.O || composer.K() != notifyRowHash) {
                    NodeUpdates.setCompositeKeyHash(notifyRowHash, composer, notifyRowHash, notifyRowSetHash)
                }
                a0.d_2.Y(composer, notifyRowModifier, L0.j_2.d)
                // In mode 1, controller holds the notify state. A non-Boolean value throws at the
                // cast on the next line.
                val notifyState = controller as MutableState<*>
                val notify = notifyState.value as Boolean
                composer.U(-1587837893)
                var onNotifyChange = composer.K()
                if (onNotifyChange === empty) {
                    onNotifyChange = StateSetter(8, notifyState)
                    composer.e0(onNotifyChange)
                }
                composer.p(false)
                W.K_2.a(notify, onNotifyChange as (Any?) -> Any?, null, false, null, composer, 48)
                // The label beside the notify control is a fixed string chosen by
                // settings.isPersian().
                W.h3_2.b(
                    if (settings.isPersian())
                        "\u0627\u0637\u0644\u0627\u0639 \u0628\u0647 \u0648\u0627\u0644\u062f\u06cc\u0646"
                    else "Notify parents",
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 131070
                )
                composer.p(true)
            }
        }
        return Unit
    }
}
