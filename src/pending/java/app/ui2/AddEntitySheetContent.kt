/*
 * Implements a three-argument function that draws the body of an add-student form: a column with a
 * title, a description, a set of inputs that depends on the mode, an optional error line and two
 * buttons. The mode comes from the LocaleStrings flags, and isPersian picks between each English
 * string and its alternative. Each input shows the current value of one of the constructor's state
 * holders. Its change handler is built once and afterwards taken back from the composer. Saving
 * goes through a SubmitAction that receives the holders themselves rather than copies of their
 * values.
 */
package app.ui2

import app.localization.LocaleStrings
import app.question.ui.ComposablesKt
import app.school.MainViewModel
import app.school.SchoolFormActions
import app.screens.ScreenComponentsKt
import app.theme.AppTheme
import app.theme.ThemeColors

/**
 * Holder use follows the code, not the names. topicState holds the topic in private-lessons mode
 * and the language in language-school mode. languageState holds the level, the grade or the year
 * depending on the mode. classState backs the phone input in every mode except tutor. gradeState
 * is given to the class chips and the year handler. levelState and instructorState feed the
 * instructor chips. focusManager is handed to every text field and phone field in the argument
 * slot the body calls shape.
 */
class AddEntitySheetContent(
    val form: LocaleStrings,
    val colors: ThemeColors,
    val focusManager: L.d_2,
    val classList: ArrayList<*>,
    val loading: Boolean,
    val viewState: MainViewModel,
    val onSubmit: Function0<Unit>,
    val nameState: a0.W_2,
    val yearState: a0.W_2,
    val topicState: a0.W_2,
    val classState: a0.W_2,
    val languageState: a0.W_2,
    val levelState: a0.W_2,
    val instructorState: a0.W_2,
    val gradeState: a0.W_2,
    val guardianNameState: a0.W_2,
    val guardianPhoneState: a0.W_2,
    val guardianEmailState: a0.W_2,
    val createAccountState: a0.W_2,
    val sendSmsState: a0.W_2,
    val selectedStudentsState: a0.W_2,
    val selectedSetState: a0.W_2,
    val errorVisibleState: a0.W_2
) : Function3<D.z_2, a0.p_2, Int, Unit> {
    /**
     * card is not read here. All drawing goes through composer, and changed is only consulted for
     * the skip test that opens the method.
     */
    override operator fun invoke(card: D.z_2, composer: a0.p_2, changed: Int) {
        // The skip path needs bit 0x10 set and bit 0x01 clear. With changed = 16, 16 and 0x11 =
        // 16, so composer.B() decides whether to skip. With changed = 17 the masked value is 17
        // and the form is always drawn.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            val companion = m0.n_2.a
            val columnModifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.a_2.m(
                    i.g_2.y(
                        D.b_2.h(androidx.compose.foundation.layout.d_2.e(companion, 1.0f)),
                        i.g_2.u(composer)
                    ),
                    20f, 0.0f, 2
                ),
                0.0f, 0.0f, 0.0f, 28f, 7
            )
            val measurePolicy = D.w_2.a(D.k_2.g(12f), m0.b_2.r, composer, 6)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val materialized = m0.a_2.c(composer, columnModifier)
            val constructor = L0.j_2.b
            // Column node: create or reuse, then apply measure policy, locals and modifier
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            a0.d_2.Y(composer, measurePolicy, L0.j_2.f)
            a0.d_2.Y(composer, localMap, L0.j_2.e)
            val setCompositeKeyHash = L0.j_2.g
            // This runs when composer.O is true (the same flag that chose l over h0 just above),
            // or when K() returns something other than the compositeKeyHash read at the start.
            if (composer.O || composer.K() != compositeKeyHash) {
                c.t_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            a0.d_2.Y(composer, materialized, L0.j_2.d)

            // The title tests isTutor first, then isPrivateLessons, then isLanguageSchool, and
            // treats any other form as the school case. All four English titles are the same, so
            // only the alternative strings differ.
            val form = this.form
            val formTitle = if (form.isTutor()) {
                if (form.isPersian()) {
                    "\u0627\u0641\u0632\u0648\u062f\u0646 \u062f\u0627\u0646\u0634\u062c\u0648"
                } else {
                    "Add student"
                }
            } else if (form.isPrivateLessons()) {
                if (form.isPersian()) {
                    "\u0627\u0641\u0632\u0648\u062f\u0646 \u0634\u0627\u06af\u0631\u062f"
                } else {
                    "Add student"
                }
            } else if (form.isLanguageSchool()) {
                if (form.isPersian()) {
                    "\u0627\u0641\u0632\u0648\u062f\u0646 \u0632\u0628\u0627\u0646\u200c\u0622\u0645\u0648\u0632"
                } else {
                    "Add student"
                }
            } else if (form.isPersian()) {
                "\u0627\u0641\u0632\u0648\u062f\u0646 \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632"
            } else {
                "Add student"
            }
            val fontFamily = AppTheme.fontFamily
            val typographyLocal = W.p3_2.a
            val titleStyle = (composer.k(typographyLocal) as W.o3_2).g
            val semiBold = Z0.t_2.m
            val colors = this.colors
            W.h3_2.b(
                formTitle, null, colors.primaryText, 0L, semiBold, fontFamily, 0L, null, 0L, 0, false, 0, 0,
                titleStyle, composer, 1769472, 0, 65434
            )
            // The description follows the same test order as the title, so the two texts always
            // describe the same mode.
            val description = if (form.isTutor()) {
                if (form.isPersian()) {
                    "\u0646\u0627\u0645\u060c \u0633\u0627\u0644 \u06f1 \u062a\u0627 \u06f4 \u0648 \u06a9\u0644\u0627\u0633. \u0627\u0648\u0644\u06cc\u0627 \u0648 \u0634\u0647\u0631\u06cc\u0647 \u0627\u06cc\u0646\u062c\u0627 \u0646\u06cc\u0633\u062a."
                } else {
                    "Name, year 1\u20134, and class. No guardian and no fees."
                }
            } else if (form.isPrivateLessons()) {
                if (form.isPersian()) {
                    "\u0646\u0627\u0645 \u0648 \u0645\u0648\u0636\u0648\u0639. \u0634\u0645\u0627 \u0627\u0633\u062a\u0627\u062f \u0647\u0633\u062a\u06cc\u062f."
                } else {
                    "Name and topic. You are the instructor."
                }
            } else if (form.isLanguageSchool()) {
                if (form.isPersian()) {
                    "\u0646\u0627\u0645\u060c \u0632\u0628\u0627\u0646\u060c \u0633\u0637\u062d \u0648 \u0627\u0633\u062a\u0627\u062f \u0647\u0645\u0627\u0646 \u0632\u0628\u0627\u0646."
                } else {
                    "Name, language, level, and the instructor for that language."
                }
            } else if (form.isPersian()) {
                "\u0646\u0627\u0645\u060c \u067e\u0627\u06cc\u0647 \u0648 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0648\u0644\u06cc."
            } else {
                "Name, grade, and guardian details."
            }
            val bodyStyle = (composer.k(typographyLocal) as W.o3_2).k
            W.h3_2.b(
                description, null, colors.secondaryText, 0L, null, fontFamily, 0L, null, 0L, 0, false, 0, 0,
                bodyStyle, composer, 1572864, 0, 65466
            )

            // empty is the sentinel that every cached handler below is compared against by
            // identity (===), never by equals.
            val empty = a0.l_2.a
            // The same focusManager object goes to every text field and phone field in this form,
            // so changing it affects all of them at once.
            val shape = focusManager

            // Each holder's value is cast with a plain as, so a holder that contains null or
            // another type throws here. The string holders must contain String, the two checkbox
            // holders and errorVisibleState must contain Boolean, selectedStudentsState a List and
            // selectedSetState a Set.
            val name = nameState.value as String
            val nameModifier = androidx.compose.foundation.layout.d_2.e(companion, 1.0f)
            composer.U(-1754667594)
            // Cache pattern repeated for every handler: when K() returns the empty sentinel, a new
            // SetStateAction bound to nameState is built and passed to e0. Any other result is
            // cast and reused. Each U call is matched by p(false) once the handler is obtained.
            var nameChange = composer.K()
            if (nameChange === empty) {
                nameChange = SetStateAction(11, nameState)
                composer.e0(nameChange)
            }
            val onNameChange = nameChange as Function1<*, *>
            composer.p(false)
            // The label is a separate lambda built from FieldLabel and form, wrapped by i0.f_2.b
            // with its own fixed key.
            val nameLabel = i0.f_2.b(1379295023, FieldLabel(18, form), composer)
            W.r1_2.a(
                name, onNameChange, nameModifier, false, null, nameLabel, null, null, null, null, null, null, false,
                0, 0, shape, null, composer, 1573296, 0, 48, 6291384
            )

            // The name and year text fields come before the mode branch, so they appear in every
            // mode. The tutor mode adds a second, dropdown-based year input that is backed by
            // languageState.
            val year = yearState.value as String
            val yearModifier = androidx.compose.foundation.layout.d_2.e(companion, 1.0f)
            composer.U(-1754663147)
            var yearChange = composer.K()
            if (yearChange === empty) {
                yearChange = SetStateAction(22, yearState)
                composer.e0(yearChange)
            }
            val onYearChange = yearChange as Function1<*, *>
            composer.p(false)
            W.r1_2.a(
                year, onYearChange, yearModifier, false, null, i0.f_2.b(2083548646, FieldLabel(19, form), composer),
                null, null, null, null, null, null, false, 0, 0, shape, null, composer, 1573296, 0, 48, 6291384
            )

            val ltr = g1.k_2.Ltr
            // The field section checks isPrivateLessons, then isLanguageSchool, then !isTutor, and
            // reaches the tutor fields only when all three fail. If a form reports both isTutor
            // and isPrivateLessons, it gets the tutor title but the private-lessons fields. Each
            // branch opens with its own U key and closes with p(false), and the code keeps these
            // balanced around the inner handler groups.
            if (form.isPrivateLessons()) {
                composer.U(1440174649)
                val topic = topicState.value as String
                val topicModifier = androidx.compose.foundation.layout.d_2.e(companion, 1.0f)
                composer.U(-1754656103)
                var topicChange = composer.K()
                if (topicChange === empty) {
                    topicChange = SetStateAction(12, topicState)
                    composer.e0(topicChange)
                }
                val onTopicChange = topicChange as Function1<*, *>
                composer.p(false)
                W.r1_2.a(
                    topic, onTopicChange, topicModifier, false, null,
                    i0.f_2.b(-1494493174, FieldLabel(20, form), composer), null, null, null, null, null, null, false,
                    0, 0, shape, null, composer, 1573296, 0, 48, 6291384
                )
                // Phone field is always laid out left-to-right
                a0.d_2.a(
                    M0.q0_2.l.a(ltr),
                    i0.f_2.b(19175472, LtrPhoneField(shape, classState, form, 2), composer),
                    composer, 56
                )
                // This p(false) closes the private-lessons branch group opened by U(1440174649).
                // The inner pair for the topic handler was already closed.
                composer.p(false)
            } else if (form.isLanguageSchool()) {
                composer.U(1441037534)
                val languageLabel = form.languageLabel()
                // The language choices are a fixed English list. The dropdown is handed
                // topicState's current string, which may be a value that is not in this list, for
                // example an empty string before any choice is made.
                val languages = listOf("English", "French", "German", "Persian", "Arabic", "Spanish")
                val language = topicState.value as String
                composer.U(-1754628807)
                var languageChange = composer.K()
                if (languageChange === empty) {
                    languageChange = SetStateAction(13, topicState)
                    composer.e0(languageChange)
                }
                val onLanguageChange = languageChange as Function1<*, *>
                composer.p(false)
                ScreenComponentsKt.OptionDropdown(languageLabel, languages, language, onLanguageChange, composer, 3072)
                val levelLabel = if (form.isPersian()) {
                    "\u0633\u0637\u062d"
                } else {
                    "Level"
                }
                val levels = listOf("A1", "A2", "B1", "B2", "C1", "C2")
                // In this mode languageState stores the selected level (one of A1 to C2), not a
                // language. The language itself lives in topicState.
                val level = languageState.value as String
                composer.U(-1754626026)
                var levelChange = composer.K()
                if (levelChange === empty) {
                    levelChange = SetStateAction(14, languageState)
                    composer.e0(levelChange)
                }
                val onLevelChange = levelChange as Function1<*, *>
                composer.p(false)
                ScreenComponentsKt.OptionDropdown(levelLabel, levels, level, onLevelChange, composer, 3072)
                val instructorTitle = if (form.isPersian()) "\u0627\u0633\u062a\u0627\u062f" else "Instructor"
                val labelStyle = (composer.k(typographyLocal) as W.o3_2).m
                W.h3_2.b(
                    instructorTitle, null, 0L, 0L, Z0.t_2.l, null, 0L, null, 0L, 0, false, 0, 0, labelStyle,
                    composer, 196608, 0, 65502
                )
                val chipSpacing = D.k_2.g(8f)
                composer.U(-1754619169)
                var instructorContent = composer.K()
                if (instructorContent === empty) {
                    // The instructor chip content depends on levelState and instructorState only.
                    // Because no change check guards it, it is built only when the slot still
                    // holds the sentinel.
                    instructorContent = PairedStateAction(levelState, instructorState, 1)
                    composer.e0(instructorContent)
                }
                val instructorChips = instructorContent as Function1<*, *>
                composer.p(false)
                android.support.v4.media.session.b_2.h(
                    null, null, null, chipSpacing, null, null, false, instructorChips, composer, 100687872, 239
                )
                // Same phone field as in the private-lessons branch, bound to classState, but with
                // the last argument 0 instead of 2.
                a0.d_2.a(
                    M0.q0_2.l.a(ltr),
                    i0.f_2.b(382852185, LtrPhoneField(shape, classState, form, 0), composer),
                    composer, 56
                )
                composer.p(false)
            } else if (!form.isTutor()) {
                // School branch. It is reached for any form that is not private lessons, not a
                // language school and not a tutor form.
                composer.U(1443701736)
                val grade = languageState.value as String
                val gradeKeyboard = M.Z_2(3, 0, 123)
                val gradeModifier = androidx.compose.foundation.layout.d_2.e(companion, 1.0f)
                composer.U(-1754544508)
                var gradeChange = composer.K()
                if (gradeChange === empty) {
                    // The grade handler is a PairedStateAction over languageState, which holds the
                    // grade text shown above, and gradeState. That is the holder the class chips
                    // below also receive.
                    gradeChange = PairedStateAction(languageState, gradeState, 2)
                    composer.e0(gradeChange)
                }
                val onGradeChange = gradeChange as Function1<*, *>
                composer.p(false)
                W.r1_2.a(
                    grade, onGradeChange, gradeModifier, false, null,
                    i0.f_2.b(-1770453549, FieldLabel(13, form), composer), null, null, null, null, gradeKeyboard,
                    null, true, 0, 0, shape, null, composer, 1573296, 12779520, 48, 6127544
                )
                val guardianName = guardianNameState.value as String
                val guardianNameKeyboard = M.Z_2(3, 0, 123)
                val guardianNameModifier = androidx.compose.foundation.layout.d_2.e(companion, 1.0f)
                composer.U(-1754529192)
                var guardianNameChange = composer.K()
                if (guardianNameChange === empty) {
                    guardianNameChange = SetStateAction(15, guardianNameState)
                    composer.e0(guardianNameChange)
                }
                val onGuardianNameChange = guardianNameChange as Function1<*, *>
                composer.p(false)
                W.r1_2.a(
                    guardianName, onGuardianNameChange, guardianNameModifier, false, null,
                    i0.f_2.b(-512725622, FieldLabel(14, form), composer), null, null, null, null,
                    guardianNameKeyboard, null, true, 0, 0, shape, null, composer, 1573296, 12779520, 48, 6127544
                )
                val classTitle = if (form.isPersian()) {
                    "\u06a9\u0644\u0627\u0633 (\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc)"
                } else {
                    "Class (optional)"
                }
                val labelStyle = (composer.k(typographyLocal) as W.o3_2).m
                W.h3_2.b(
                    classTitle, null, 0L, 0L, Z0.t_2.l, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer,
                    196608, 0, 65502
                )
                val chipSpacing = D.k_2.g(8f)
                composer.U(-1754509404)
                // Kotlin's or does not short-circuit, so both composer.f(form) and
                // composer.h(classList) run on every pass. ClassChips is rebuilt when either
                // returns true or when nothing is cached yet, which keeps the chips in step with a
                // new form or class list.
                val classesChanged = composer.f(form) or composer.h(classList)
                var classContent = composer.K()
                if (classesChanged || classContent === empty) {
                    classContent = ClassChips(classList, form, gradeState, 1)
                    composer.e0(classContent)
                }
                val classChips = classContent as Function1<*, *>
                composer.p(false)
                android.support.v4.media.session.b_2.h(
                    null, null, null, chipSpacing, null, null, false, classChips, composer, 24576, 239
                )
                val guardianPhone = guardianPhoneState.value as String
                val guardianPhoneModifier = androidx.compose.foundation.layout.d_2.e(companion, 1.0f)
                composer.U(-1754497159)
                var guardianPhoneChange = composer.K()
                if (guardianPhoneChange === empty) {
                    guardianPhoneChange = SetStateAction(16, guardianPhoneState)
                    composer.e0(guardianPhoneChange)
                }
                val onGuardianPhoneChange = guardianPhoneChange as Function1<*, *>
                composer.p(false)
                W.r1_2.a(
                    guardianPhone, onGuardianPhoneChange, guardianPhoneModifier, false, null,
                    i0.f_2.b(1650576587, FieldLabel(15, form), composer), null, null, null, null, null, null, false,
                    0, 0, shape, null, composer, 1573296, 0, 48, 6291384
                )
                val guardianEmail = guardianEmailState.value as String
                val guardianEmailModifier = androidx.compose.foundation.layout.d_2.e(companion, 1.0f)
                composer.U(-1754491235)
                var guardianEmailChange = composer.K()
                if (guardianEmailChange === empty) {
                    guardianEmailChange = SetStateAction(17, guardianEmailState)
                    composer.e0(guardianEmailChange)
                }
                val onGuardianEmailChange = guardianEmailChange as Function1<*, *>
                composer.p(false)
                W.r1_2.a(
                    guardianEmail, onGuardianEmailChange, guardianEmailModifier, false, null,
                    i0.f_2.b(-481088500, FieldLabel(16, form), composer), null, null, null, null, null, null, false,
                    0, 0, shape, null, composer, 1573296, 0, 48, 6291384
                )
                // In school mode the phone is an ordinary text field on classState, with its own
                // keyboard options, rather than the LtrPhoneField used by the other modes.
                val phone = classState.value as String
                val phoneKeyboard = M.Z_2(4, 0, 123)
                val phoneModifier = androidx.compose.foundation.layout.d_2.e(companion, 1.0f)
                composer.U(-1754484234)
                var phoneChange = composer.K()
                if (phoneChange === empty) {
                    phoneChange = SetStateAction(18, classState)
                    composer.e0(phoneChange)
                }
                val onPhoneChange = phoneChange as Function1<*, *>
                composer.p(false)
                W.r1_2.a(
                    phone, onPhoneChange, phoneModifier, false, null,
                    i0.f_2.b(1682213709, FieldLabel(17, form), composer), null, null, null, null, phoneKeyboard,
                    null, true, 0, 0, shape, null, composer, 1573296, 12779520, 48, 6127544
                )
                val createAccountText = if (form.isPersian()) {
                    "\u0633\u0627\u062e\u062a \u062d\u0633\u0627\u0628 \u0648\u0627\u0644\u062f"
                } else {
                    "Create parent account"
                }
                // The two checkboxes read Boolean holders. Their SetStateAction handlers, like the
                // others, are created once and not rebuilt if the holder changes.
                val isAuto = createAccountState.value as Boolean
                composer.U(-1754469987)
                var createAccountChange = composer.K()
                if (createAccountChange === empty) {
                    createAccountChange = SetStateAction(19, createAccountState)
                    composer.e0(createAccountChange)
                }
                val onCreateAccountChange = createAccountChange as Function1<*, *>
                composer.p(false)
                ScreenComponentsKt.CheckableRow(createAccountText, isAuto, onCreateAccountChange, composer, 384)
                val sendSmsText = if (form.isPersian()) {
                    "\u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645\u06a9 \u0648\u0631\u0648\u062f"
                } else {
                    "Send sign-in SMS"
                }
                val smsAuto = sendSmsState.value as Boolean
                composer.U(-1754466376)
                var sendSmsChange = composer.K()
                if (sendSmsChange === empty) {
                    sendSmsChange = SetStateAction(20, sendSmsState)
                    composer.e0(sendSmsChange)
                }
                val onSendSmsChange = sendSmsChange as Function1<*, *>
                composer.p(false)
                ScreenComponentsKt.CheckableRow(sendSmsText, smsAuto, onSendSmsChange, composer, 384)
                // The header is given the loaded student list together with languageState's
                // current text, which in this branch is the grade entered above.
                ComposablesKt.StudentListHeader(
                    form, selectedStudentsState.value as List<*>, languageState.value as String, composer, 0
                )
                val loaded = selectedStudentsState.value as List<*>
                val selectedSet = selectedSetState.value as Set<*>
                composer.U(-1754457651)
                var selectionChange = composer.K()
                if (selectionChange === empty) {
                    selectionChange = SetStateAction(21, selectedSetState)
                    composer.e0(selectionChange)
                }
                val onSelectionChange = selectionChange as Function1<*, *>
                composer.p(false)
                // saveChanges gets both the loaded list and the selected set. Selection updates go
                // through the handler bound to selectedSetState, while selectedStudentsState is
                // only read here.
                ComposablesKt.saveChanges(form, loaded, selectedSet, onSelectionChange, composer, 3072)
                // This closes the school branch group opened by U(1443701736).
                composer.p(false)
            } else {
                composer.U(1442216278)
                val yearLabel = form.yearLabel()
                // Each raw year string "1" to "4" is passed through form.yearOption, so the
                // dropdown shows the form's wording for the years, in the same order.
                val years = listOf("1", "2", "3", "4").map { form.yearOption(it) }
                // yearOption is called even for a blank value, but its result is discarded. For
                // example, "3" gives yearOption("3"), while "" or "  " gives "". The test is on
                // languageState's raw text, not on the mapped value.
                val selectedYear = form.yearOption(languageState.value as String)
                    .takeUnless { (languageState.value as String).isBlank() } ?: ""
                composer.U(-1754588792)
                val formChanged = composer.f(form)
                var yearSelect = composer.K()
                // SchoolFormActions takes form, languageState and gradeState. It is rebuilt
                // whenever composer.f(form) returns true, so a new form replaces the cached year
                // handler.
                if (formChanged || yearSelect === empty) {
                    yearSelect = SchoolFormActions(form, languageState, gradeState, 2)
                    composer.e0(yearSelect)
                }
                val onYearSelect = yearSelect as Function1<*, *>
                composer.p(false)
                ScreenComponentsKt.OptionDropdown(yearLabel, years, selectedYear, onYearSelect, composer, 0)
                val classTitle = if (form.isPersian()) {
                    "\u06a9\u0644\u0627\u0633 (\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc)"
                } else {
                    "Class (optional)"
                }
                val labelStyle = (composer.k(W.p3_2.a) as W.o3_2).m
                W.h3_2.b(
                    classTitle, null, 0L, 0L, Z0.t_2.l, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer,
                    196608, 0, 65502
                )
                val chipSpacing = D.k_2.g(8f)
                composer.U(-1754576092)
                val classesChanged = composer.f(form) or composer.h(classList)
                var classContent = composer.K()
                if (classesChanged || classContent === empty) {
                    // Same chip builder as in the school branch, but with the last argument 0
                    // instead of 1.
                    classContent = ClassChips(classList, form, gradeState, 0)
                    composer.e0(classContent)
                }
                val classChips = classContent as Function1<*, *>
                composer.p(false)
                android.support.v4.media.session.b_2.h(
                    null, null, null, chipSpacing, null, null, false, classChips, composer, 24576, 239
                )
                // Tutor mode uses the phone field with the last argument 1, still bound to
                // classState.
                a0.d_2.a(
                    M0.q0_2.l.a(ltr),
                    i0.f_2.b(828389496, LtrPhoneField(shape, classState, form, 1), composer),
                    composer, 56
                )
                composer.p(false)
            }

            // The group is opened and closed outside the visibility test, so its U and p(false)
            // pair runs on every pass whether or not the error text is drawn.
            composer.U(-1754451933)
            val errorVisible = errorVisibleState.value as Boolean
            // The error line appears only when errorVisibleState holds true and loading is false.
            // While loading, it stays hidden even if the flag is set. Its wording follows the same
            // mode order as the title.
            if (errorVisible && !loading) {
                W.h3_2.b(
                    if (form.isTutor()) {
                        if (form.isPersian()) {
                            "\u0646\u0627\u0645 \u0648 \u0633\u0627\u0644 \u0631\u0627 \u06a9\u0627\u0645\u0644 \u06a9\u0646\u06cc\u062f."
                        } else {
                            "Enter the name and academic year."
                        }
                    } else if (form.isPrivateLessons()) {
                        if (form.isPersian()) {
                            "\u0646\u0627\u0645 \u0648 \u0645\u0648\u0636\u0648\u0639 \u0631\u0627 \u06a9\u0627\u0645\u0644 \u06a9\u0646\u06cc\u062f."
                        } else {
                            "Enter the name and topic."
                        }
                    } else if (form.isLanguageSchool()) {
                        if (form.isPersian()) {
                            "\u0646\u0627\u0645\u060c \u0632\u0628\u0627\u0646\u060c \u0633\u0637\u062d \u0648 \u0627\u0633\u062a\u0627\u062f \u0631\u0627 \u06a9\u0627\u0645\u0644 \u06a9\u0646\u06cc\u062f."
                        } else {
                            "Enter the name, language, level, and instructor."
                        }
                    } else if (form.isPersian()) {
                        "\u0646\u0627\u0645\u060c \u067e\u0627\u06cc\u0647\u060c \u0634\u0646\u0627\u0633\u0647 \u0648 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0636\u0631\u0648\u0631\u06cc \u0648\u0644\u06cc \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f."
                    } else {
                        "Check names, grade, ID and required guardian details."
                    },
                    null, (composer.k(W.W_2.a) as W.U).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 131066
                )
            }
            composer.p(false)

            val viewModel = viewState
            // The save button is enabled only while loading is false.
            val enabled = !loading
            val buttonModifier = androidx.compose.foundation.layout.d_2.e(companion, 1.0f)
            val buttonShape = AppTheme.buttonShape
            val contentColor = t0.w_2.c
            val accent = colors.accent
            // Both content colors are the same value, and the third color is derived from accent
            // together with 0.4f.
            val buttonColors = W.z_2.a(accent, contentColor, t0.w_2.b(0.4f, accent), contentColor, composer, 0)
            composer.U(-1754444226)
            // SubmitAction is replaced only when one of these four checks returns true or nothing
            // is cached. The holders are not in the check because SubmitAction holds the holders,
            // not their values. Because or does not short-circuit, all four checks run on every
            // pass.
            val submitChanged = composer.g(loading) or composer.f(form) or composer.h(viewModel) or
                composer.f(onSubmit)
            var submit = composer.K()
            if (submitChanged || submit === empty) {
                submit = SubmitAction(
                    loading, form, viewModel, onSubmit, errorVisibleState, nameState, yearState, languageState,
                    guardianNameState, gradeState, guardianPhoneState, guardianEmailState, classState,
                    createAccountState, sendSmsState, selectedSetState, topicState, instructorState
                )
                composer.e0(submit)
            }
            val onSave = submit as Function0<*>
            composer.p(false)
            // The save button runs the cached SubmitAction, and enabled turns it off while loading
            // is true.
            W.C0_2.b(
                onSave, buttonModifier, enabled, buttonShape, buttonColors, null, null, null,
                i0.f_2.b(994865669, SheetButtonText(12, form), composer), composer, 805309488, 480
            )
            // The second button passes onSubmit directly as its action instead of going through
            // SubmitAction. Its label comes from SecondaryButtonText with form and colors.
            W.C0_2.i(
                onSubmit, androidx.compose.foundation.layout.d_2.e(companion, 1.0f), false, null, null, null,
                i0.f_2.b(1376047698, SecondaryButtonText(form, colors, 0), composer), composer, 805306416, 508
            )
            // This is the only p(true) call here. It pairs with the Y() call made before the node
            // was created or reused.
            composer.p(true)
        }
    }
}
